package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;

/**
 * Reloads the level and resets the panel at once, rather than flagging the engine.
 */
final class RestartClickListener implements View.OnClickListener {
	final LevelFailDialog owner;

	RestartClickListener(LevelFailDialog levelFailDialog) {
		this.owner = levelFailDialog;
	}

	@Override
	public final void onClick(View view) {
		// The board is reloaded before the panel is reset, and both happen before the game screen
		// is shown.
		GameView.getGameEngine().getBoard().restartMap();
		GameView.getGameEngine().getPanel().resetState();
		Activity_YKJXPZ.playGameMusic();
		this.owner.dialog.dismiss();
	}
}
