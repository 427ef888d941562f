package com.umeng.a.b;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which cannot be had here: each call only writes a log line.
 */
public final class a {

	private static final String TAG = "Analytics";

	public static void a(String event) {
		Log.i(TAG, "level " + event);
	}

	public static void b() {
		Log.i(TAG, "start");
	}

	public static void c(Context context) {
		Log.i(TAG, "init");
	}

	public static void a(Context context) {
		Log.i(TAG, "pause");
	}

	public static void b(Context context) {
		Log.i(TAG, "resume");
	}

	public static void b(String event) {
		Log.i(TAG, "event " + event);
	}
}
