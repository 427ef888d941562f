/*
 * Handler that refreshes its SoftWallDetailActivity on every message, whatever its what value;
 * DetailLoadReceiver posts message 0 here after storing an image path.
 */
package com.talvifen.media.ad.ui;

import android.os.Handler;
import android.os.Message;

final class DetailUpdateHandler extends Handler {
	final SoftWallDetailActivity activity;

	DetailUpdateHandler(SoftWallDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.refreshView();
		super.handleMessage(msg);
	}
}
