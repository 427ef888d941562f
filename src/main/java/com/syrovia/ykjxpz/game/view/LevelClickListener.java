package com.syrovia.ykjxpz.game.view;

import android.os.Message;
import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class LevelClickListener implements View.OnClickListener {
	final LevelUnlock level;

	LevelClickListener(LevelUnlock level) {
		this.level = level;
	}

	@Override
	public final void onClick(View v) {
		// A locked level does nothing; an unlocked one starts through action 5.
		if (this.level.isUnlocked()) {
			Message msg = new Message();
			// arg1 selects the action; arg2 is the level's grid position, counted from 0.
			msg.arg1 = 5;
			msg.arg2 = this.level.getIndex();
			Activity_YKJXPZ.postMessage(msg);
		}
	}
}
