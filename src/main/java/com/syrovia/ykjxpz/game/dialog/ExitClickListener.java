/*
 * The fail dialog's exit button posts action code 4 to the activity, then dismisses its owning
 * dialog.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.view.View;

import com.syrovia.game.Activity_YKJXPZ;

final class ExitClickListener implements View.OnClickListener {
	final LevelFailDialog owner;

	ExitClickListener(LevelFailDialog levelFailDialog) {
		this.owner = levelFailDialog;
	}

	@Override
	public final void onClick(View view) {
		Activity_YKJXPZ.postAction(4);
		this.owner.dialog.dismiss();
	}
}
