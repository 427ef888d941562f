/*
 * Handles a row's download button. It looks up the ad by id through AdDatabase, and if at least
 * one record comes back it resets that ad's push count and starts a DownloadTask. The task is
 * built from the first record's download URL, name and package name, tagged with the adapter's
 * listTag. An op_download behavior is then recorded. A null or empty result does nothing.
 */
package com.talvifen.media.ad.ui;

import android.view.View;

import com.talvifen.media.ad.db.AdDatabase;
import com.talvifen.media.ad.db.NotificationDao;
import com.talvifen.media.ad.model.AdInfo;
import com.talvifen.media.ad.net.DownloadRequest;
import com.talvifen.media.ad.net.DownloadTask;
import com.talvifen.media.behavior.BehaviorReporter;

import java.util.List;

final class DownloadClickListener implements View.OnClickListener {
	final SoftWallViewHolder holder;
	private final String adId;

	DownloadClickListener(SoftWallViewHolder holder, String adId) {
		this.holder = holder;
		this.adId = adId;
	}


	@Override
	public final void onClick(View v) {
		List list = AdDatabase.queryById(holder.adapter.context, adId);
		if (list != null && list.size() > 0) {
			NotificationDao.resetPushCount(holder.adapter.context, adId);
			// Only the first match is used; any further records with the same id are ignored.
			AdInfo info = (AdInfo) list.get(0);
			DownloadTask downApkTask = new DownloadTask(new DownloadRequest(adId,
					holder.adapter.listTag, info.getDownloadUrl(), info.getName(), info.getPackageName()));
			downApkTask.execute(new String[] {""});
			
			BehaviorReporter.recordBehavior(holder.adapter.context, "op_download", "info_data_softdetail", holder.adapter.listTag);
			
		}
	}
}
