package com.syrovia.ykjxpz.game.view;

import android.view.View;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.base.sound.SoundManager;

final class SoundToggleListener implements View.OnClickListener {
	final MainMenuView menu;

	SoundToggleListener(MainMenuView mainMenuView) {
		this.menu = mainMenuView;
	}

	@Override
	public final void onClick(View v) {
		Activity_YKJXPZ.getDataManager();
		boolean enabled = !SoundManager.isEnabled();
		Activity_YKJXPZ.getDataManager();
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
