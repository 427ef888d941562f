package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

final class RestartWinClickListener implements View.OnClickListener {
	final LevelWinDialog owner;

	RestartWinClickListener(LevelWinDialog levelWinDialog) {
		this.owner = levelWinDialog;
	}

	@Override
	public final void onClick(View view) {
		if (Activity_YKJXPZ.levelWon) {
			// Steps back to the level just won, undoing the advance made in show(). Level 1 wraps
			// to 20, the last level of the previous pack, which show() left for the next one.
			if (Activity_YKJXPZ.currentLevel == 1) {
				Activity_YKJXPZ.currentLevel = 20;
				LevelSelectView.currentPack = -1 + LevelSelectView.currentPack;
			} else {
				Activity_YKJXPZ.currentLevel = -1 + Activity_YKJXPZ.currentLevel;
			}
			GameView.getGameEngine().restartPending = true;
			Activity_YKJXPZ.playGameMusic();
		}
		// Cleared even when the flag was false, so this dialog only dismisses in that case.
		Activity_YKJXPZ.levelWon = false;
		this.owner.dialog.dismiss();
	}
}
