/*
 * Listens for two broadcasts on behalf of one SoftWallDetailActivity. When data for that
 * activity's adId finishes loading, it reloads the ad item and refreshes the view. When an image
 * finishes loading, it stores the local path as the icon or the banner path and posts message 0 to
 * the activity's handler. Broadcasts for other ids are only logged, or in the image case they
 * trigger a direct refresh.
 */
package com.talvifen.media.ad.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvifen.media.util.Logger;

/**
 * 详细信息加载监听
 */
final class DetailLoadReceiver extends BroadcastReceiver {
	final SoftWallDetailActivity activity;

	DetailLoadReceiver(SoftWallDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String id = null;
		String action = intent.getAction();
		if (action.equals("com.android_comment.data_load_finish")) {
			id = intent
					.getStringExtra("data_load_finish_id");
			if ((id != null) && (id.equals(activity.adId))) {// 这里加载好了！
				activity.adItem = activity.loadAdItem();
				activity.refreshView();
			} else {
				Logger.log("", "下面的关联APK加载OK");
			}
		} else if (action.equals("com.android_comment.pic_load_finish")) {
			id = intent
					.getStringExtra("pic_load_finish_id");
			if ((id != null) && (id.equals(activity.adId))) {
				// With no "which" extra the default is 1, so the image is treated as the icon.
				int which = intent.getIntExtra("which", 1);
				if (which == 1) {
					// ICON加载好了
					activity.iconPicPath = intent.getStringExtra("localpath");
				} else {
					// banner加载好了
					activity.bannerPicPath = intent.getStringExtra("localpath");
				}
				// The refresh goes through the handler rather than being called here.
				activity.handler.sendEmptyMessage(0);
			} else {
				Logger.log("", "下面的关联ICON加载OK");
				activity.refreshView();
			}
		}
	}
}
