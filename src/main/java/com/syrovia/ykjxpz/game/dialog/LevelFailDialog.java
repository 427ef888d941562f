/*
 * Shows the level-failed layout and wires its undo, restart and exit buttons to listeners that
 * each hold this dialog so they can dismiss it. Back and outside touches are disabled, so the
 * player must pick a button.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.app.Activity;
import android.widget.Button;

import com.alveria.zqdnd.R;

public final class LevelFailDialog extends BaseDialog {

	public LevelFailDialog(Activity activity) {
		super(activity);
	}
	
	public final void show() {
		this.dialog.setContentView(R.layout.level_fail);
		Button button_undo_last = (Button)this.dialog.findViewById(R.id.end_undo_last);
		Button button_restart = (Button)this.dialog.findViewById(R.id.end_restart);
		Button button_exit = (Button)this.dialog.findViewById(R.id.end_exit);
		button_undo_last.setOnClickListener(new UndoClickListener(this));
		button_restart.setOnClickListener(new RestartClickListener(this));
		button_exit.setOnClickListener(new ExitClickListener(this));
		resetPosition();
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
	}
}
