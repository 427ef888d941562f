package com.talvifen.media.ad.net;

import android.os.AsyncTask;

import com.talvifen.media.util.Logger;

/**
 * Stand-in for the ad server's client, which cannot be had here: the app download only logs the
 * request. No network I/O.
 */
public final class DownloadTask extends AsyncTask<String, String, String> {
	private final DownloadRequest request;

	public DownloadTask(DownloadRequest request) {
		this.request = request;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.log("DownloadTask", "download " + request.getUrl() + " soft " + request.getSoftId()
				+ " package " + request.getPackageName());
		return null;
	}
}
