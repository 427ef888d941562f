package com.talvifen.media.ad.net;

import android.os.AsyncTask;

import com.talvifen.media.util.Logger;

/**
 * Stand-in for the ad server's client, which cannot be had here: the picture download only logs
 * the request. No network I/O.
 */
public final class ImageLoadTask extends AsyncTask<String, String, String> {
	private final DownloadRequest request;
	private final int which;
	private final String id;

	public ImageLoadTask(DownloadRequest request, int which, String id) {
		this.request = request;
		this.which = which;
		this.id = id;
	}

	@Override
	protected String doInBackground(String... params) {
		Logger.log("ImageLoadTask", "load " + request.getUrl() + " which " + which + " id " + id);
		return null;
	}
}
