/*
 * Describes one download with six string fields matching the columns of soft_down_err_table. A
 * picture download sets only url and local path; an app download sets the other five and leaves
 * localPath null until setLocalPath is called.
 */
package com.talvifen.media.ad.net;

/**
 * 下载请求: 应用安装包或图片
 */
public final class DownloadRequest {
	private String advId;
	private String showName;
	private String softId;
	private String localPath;
	private String packageName;
	private String url;

	/**
	 * Leaves every field null for the setters to fill.
	 */
	public DownloadRequest() {
	}

	/**
	 * 图片下载: fileName is kept as the local path.
	 */
	public DownloadRequest(String url, String fileName) {
		this.url = url;
		// The other four fields stay null for a picture download.
		this.localPath = fileName;
	}

	/**
	 * 应用下载: the ad's id is the soft id, the list tag the adv id.
	 */
	public DownloadRequest(String softId, String advId, String url, String showName,
			String packageName) {
		this.softId = softId;
		this.advId = advId;
		this.url = url;
		this.showName = showName;
		this.packageName = packageName;
	}

	public final String getAdvId() {
		return advId;
	}

	public final void setAdvId(String advId) {
		this.advId = advId;
	}

	public final String getShowName() {
		return showName;
	}

	public final void setShowName(String showName) {
		this.showName = showName;
	}

	public final String getSoftId() {
		return softId;
	}

	public final void setSoftId(String softId) {
		this.softId = softId;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
