package com.syrovia.game;

/**
 * 在指定时间后取消温馨提示
 * 
 */
final class DialogDismissThread
	extends Thread {

	@Override
	public final void run() {

		try {
			Thread.sleep(3000L);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even when sleep is interrupted; the dialog is dismissed from this background
			// thread.
			Activity_YKJXPZ.tipDialog.dismiss();
			Activity_YKJXPZ.tipDialog = null;
		}
	}
}
