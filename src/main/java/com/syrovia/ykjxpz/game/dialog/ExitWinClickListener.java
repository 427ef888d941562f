/*
 * The win dialog's exit button posts the same action code 4 that LevelWinDialog posts when no
 * level remains, then dismisses the dialog.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class ExitWinClickListener implements View.OnClickListener {
	final LevelWinDialog owner;

	ExitWinClickListener(LevelWinDialog levelWinDialog) {
		this.owner = levelWinDialog;
	}

	@Override
	public final void onClick(View view) {
		Activity_YKJXPZ.postAction(4);
		this.owner.dialog.dismiss();
	}
}
