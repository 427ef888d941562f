/*
 * Background task that asks AdHttpLoader for soft data on the activity's adId, passing the
 * activity as the context; it returns no result.
 */
package com.talvifen.media.ad.ui;

import android.os.AsyncTask;

import com.talvifen.media.ad.util.AdHttpLoader;

final class DetailReportTask extends AsyncTask<String, String, String> {
	final SoftWallDetailActivity activity;
	DetailReportTask(SoftWallDetailActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	protected String doInBackground(String... arg1) {
		AdHttpLoader.requestSoftData("http://adserver.example:6969/adv_platform/servicedata.do?serviceid=soft&softid=", activity.adId,
				activity);
		return null;
	}
}
