/*
 * A Toast needs a thread with a prepared Looper, so this thread prepares one, shows the crash
 * message and keeps looping.
 */
package com.syrovia.ykjxpz.base.app;

import android.os.Looper;
import android.widget.Toast;

final class ToastThread extends Thread {

	final CrashHandler owner;

	ToastThread(CrashHandler crashhandler) {
		super();
		owner = crashhandler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		Toast.makeText(owner.context, "Sorry,there is an error.", Toast.LENGTH_LONG).show();
		Looper.loop();
	}

}
