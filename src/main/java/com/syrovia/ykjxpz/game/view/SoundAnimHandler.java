/*
 * Restarts the main menu's sound animation from its first frame on every message; soundAnimation
 * must be set before any message arrives.
 */
package com.syrovia.ykjxpz.game.view;

import android.os.Handler;
import android.os.Message;

final class SoundAnimHandler extends Handler {
	final MainMenuView menu;

	SoundAnimHandler(MainMenuView mainMenuView) {
		this.menu = mainMenuView;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.menu.soundAnimation.stop();
		this.menu.soundAnimation.start();
	}
}
