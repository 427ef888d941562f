/*
 * Click handler for the main menu's help button; it posts action code 2 to the activity.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class HelpListener implements View.OnClickListener {
	final MainMenuView menu;

	HelpListener(MainMenuView mainMenuView) {
		this.menu = mainMenuView;
	}

	@Override
	public final void onClick(View v) {
		Activity_YKJXPZ.postAction(2);
	}
}
