/*
 * Sleeps three seconds on its own thread, then dismisses one tip dialog; showTip starts one such
 * thread per tip.
 */
package com.syrovia.game;

import android.app.Dialog;

/**
 * 在指定时间后取消温馨提示
 * 
 */
final class DialogDismissThread
	extends Thread {

	// 本线程要取消的提示
	private final Dialog dialog;

	DialogDismissThread(Dialog dialog) {

		this.dialog = dialog;
	}

	@Override
	public final void run() {

		try {
			Thread.sleep(3000L);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dialog.dismiss();
			// Clears the static only if no newer tip has replaced it, so a later tip's reference
			// is kept.
			if (Activity_YKJXPZ.tipDialog == dialog) {
				Activity_YKJXPZ.tipDialog = null;
			}
		}
	}
}
