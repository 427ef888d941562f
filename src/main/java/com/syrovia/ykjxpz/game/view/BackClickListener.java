/*
 * Back button handler for the level chooser: it posts action code 4 to the activity and clears the
 * chooser's view reference.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class BackClickListener implements View.OnClickListener {

	final LevelSelectView chooser;

	BackClickListener(LevelSelectView levelSelectView) {
		this.chooser = levelSelectView;
	}

	@Override
	public final void onClick(View v) {
		Activity_YKJXPZ.postAction(4);
		this.chooser.view = null;
	}
}
