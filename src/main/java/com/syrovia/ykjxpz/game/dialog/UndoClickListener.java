/*
 * Sets the engine's undoPending flag rather than undoing directly, then restarts the game music
 * and dismisses the fail dialog.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;

final class UndoClickListener implements View.OnClickListener {
	final LevelFailDialog owner;

	UndoClickListener(LevelFailDialog levelFailDialog) {
		this.owner = levelFailDialog;
	}

	@Override
	public final void onClick(View view) {
		GameView.getGameEngine().undoPending = true;
		Activity_YKJXPZ.playGameMusic();
		this.owner.dialog.dismiss();
	}
}
