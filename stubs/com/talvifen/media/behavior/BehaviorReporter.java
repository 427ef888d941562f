package com.talvifen.media.behavior;

import android.content.Context;

import com.talvifen.media.util.Logger;

/**
 * Stand-in for the ad server's client, which cannot be had here: a user action is only logged.
 */
public final class BehaviorReporter {
	public static void recordBehavior(Context context, String op, String info, String tag) {
		Logger.log("BehaviorReporter", op + " " + info + " " + tag);
	}
}
