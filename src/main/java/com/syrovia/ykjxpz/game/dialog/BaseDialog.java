/*
 * BaseDialog wraps a Dialog built with the createroom style and keeps its window and layout
 * params. Subclasses set the content and call resetPosition() before show(), so each dialog opens
 * at zero x/y offset.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import com.alveria.zqdnd.R;

public class BaseDialog {
	protected Activity activity;
	protected Dialog dialog;
	protected Window window = null;
	protected WindowManager.LayoutParams layoutParams = null;

	public BaseDialog(Activity activity) {
		this.activity = activity;
		this.dialog = new Dialog(this.activity, R.style.createroom);
		this.window = this.dialog.getWindow();
		this.layoutParams = this.window.getAttributes();
	}

	public final boolean isShowing() {
		return this.dialog.isShowing();
	}

	/**
	 * The changed params only take effect through setAttributes.
	 */
	public final void resetPosition() {
		this.layoutParams.x = 0;
		this.layoutParams.y = 0;
		this.window.setAttributes(this.layoutParams);
	}
}
