/*
 * Selects pack 0, which is always accepted, then rebuilds the grid with its levels and clears the
 * chooser's view reference.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

final class Pack1ClickListener implements View.OnClickListener {
	
	final LevelSelectView chooser;
	
	Pack1ClickListener(LevelSelectView levelSelectView) {
		this.chooser = levelSelectView;
	}
	
	@Override
	public final void onClick(View v) {
		this.chooser.selectPack(0);
		this.chooser.showPackLevels(0);
		this.chooser.view = null;
	}
}
