/*
 * Passes each message to Android's debug log under the given tag.
 */
package com.talvifen.media.util;

import android.util.Log;

public final class Logger {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
