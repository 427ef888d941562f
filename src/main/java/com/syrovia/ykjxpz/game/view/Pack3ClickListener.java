/*
 * Selects pack 2, which may post a tip or start a payment, and still rebuilds the grid with pack
 * 2's ten levels.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

final class Pack3ClickListener implements View.OnClickListener {
	final LevelSelectView chooser;
	Pack3ClickListener(LevelSelectView levelSelectView) {
		this.chooser = levelSelectView;
	}

	@Override
	public final void onClick(View v) {
		this.chooser.selectPack(2);
		this.chooser.showPackLevels(2);
		this.chooser.view = null;
	}
}
