/*
 * Selects pack 1, which may start a payment, and rebuilds the grid with its levels at once, before
 * any payment result arrives.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

final class Pack2ClickListener implements View.OnClickListener {
	final LevelSelectView chooser;
	Pack2ClickListener(LevelSelectView levelSelectView) {
		this.chooser = levelSelectView;
	}

	@Override
	public final void onClick(View v) {
		this.chooser.selectPack(1);
		this.chooser.showPackLevels(1);
		this.chooser.view = null;
	}
}
