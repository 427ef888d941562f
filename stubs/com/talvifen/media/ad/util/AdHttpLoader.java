package com.talvifen.media.ad.util;

import android.content.Context;
import android.content.Intent;

import com.talvifen.media.util.Logger;

/**
 * Stand-in for the ad server's client, which cannot be had here: logs the request and at once
 * broadcasts "com.android_comment.data_load_finish" for the id, as the client does when the
 * data has arrived. No network I/O.
 */
public final class AdHttpLoader {
	public static void requestSoftData(String url, String id, Context context) {
		Logger.log("AdHttpLoader", "requestSoftData " + url + id);
		Intent intent = new Intent("com.android_comment.data_load_finish");
		intent.putExtra("data_load_finish_id", id);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
