/*
 * Background task that requests soft data for the ad shown by an AdCheckableView, using the item's
 * id and the view's context; AdCheckableView starts it from onDraw when the item has no download
 * URL.
 */
package com.talvifen.media.ad.ui;

import android.os.AsyncTask;

import com.talvifen.media.ad.util.AdHttpLoader;

final class SoftDataReportTask extends AsyncTask<String, String, String> {
	final AdCheckableView adView;
	SoftDataReportTask(AdCheckableView adView) {
		super();
		this.adView = adView;
	}
	@Override
	protected String doInBackground(String... arg) {
		AdHttpLoader.requestSoftData("http://adserver.example:6969/adv_platform/servicedata.do?serviceid=soft&softid=", adView.item.getId(),
				adView.getContext());
        return null;
	}
}
