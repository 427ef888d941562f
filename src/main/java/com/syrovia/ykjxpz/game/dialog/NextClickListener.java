package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;

/**
 * Loads currentLevel, which show() has already advanced, only when levelWon is set. The flag
 * is then cleared either way.
 */
final class NextClickListener implements View.OnClickListener {
	final LevelWinDialog owner;

	NextClickListener(LevelWinDialog levelWinDialog) {
		this.owner = levelWinDialog;
	}

	@Override
	public final void onClick(View view) {
		if (Activity_YKJXPZ.levelWon) {
			Activity_YKJXPZ.selectLevel(Activity_YKJXPZ.currentLevel);
			GameView.getGameEngine().getBoard().resetState();
			GameView.getGameEngine().refreshPending = true;
		}
		Activity_YKJXPZ.levelWon = false;
		Activity_YKJXPZ.playGameMusic();
		this.owner.dialog.dismiss();
	}
}
