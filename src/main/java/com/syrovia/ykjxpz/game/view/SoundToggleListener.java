/*
 * Flips the global sound setting on each click, resuming or pausing music to match, and swaps the
 * menu's sound button between its on and off icons.
 */
package com.syrovia.ykjxpz.game.view;

import android.view.View;

import com.alveria.zqdnd.R;
import com.syrovia.ykjxpz.base.sound.SoundManager;

final class SoundToggleListener implements View.OnClickListener {
	final MainMenuView menu;

	SoundToggleListener(MainMenuView mainMenuView) {
		this.menu = mainMenuView;
	}

	@Override
	public final void onClick(View v) {
		boolean enabled = !SoundManager.isEnabled();
		SoundManager.setEnabled(enabled);
		
		if (enabled) {
			SoundManager.resumeMusic();
			this.menu.soundButton.setBackgroundResource(R.drawable.sound_on);
		} else {
			SoundManager.pauseMusic();
			this.menu.soundButton.setBackgroundResource(R.drawable.sound_off);
		}
	}
}
