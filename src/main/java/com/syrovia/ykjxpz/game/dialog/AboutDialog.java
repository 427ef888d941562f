/*
 * Shows the about layout at zero window offset; it closes by Back but not by a touch outside.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.app.Activity;

import com.alveria.zqdnd.R;

public final class AboutDialog extends BaseDialog {

	public AboutDialog(Activity activity) {
		super(activity);
	}
	
	public final void show() {
		this.dialog.setContentView(R.layout.about);
		resetPosition();
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.show();
	}
}
