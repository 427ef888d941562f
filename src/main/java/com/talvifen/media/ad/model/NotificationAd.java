/*
 * Base for AdEntry and AdDirectEntry: plain fields for a notification ad's text, picture path,
 * visibility, push count and removal time. The fields line up with columns of
 * notification_info_table, whose ad_id and notification_url columns match the fields the two
 * subclasses add.
 */
package com.talvifen.media.ad.model;

/**
 * 通知栏广告的公共部分
 */
public class NotificationAd {
	private String advId;
	private String message;
	private String picPath;
	private String title;
	private boolean gone;
	private int pushCount;
	/**
	 * A string, like the text column advremovetime; nothing here parses it.
	 */
	private String advRemoveTime;
	private int id;

	public final String getAdvId() {
		return advId;
	}

	public final void setAdvId(String advId) {
		this.advId = advId;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getPicPath() {
		return picPath;
	}

	public final void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final boolean isGone() {
		return gone;
	}

	public final void setGone(boolean gone) {
		this.gone = gone;
	}

	public final int getPushCount() {
		return pushCount;
	}

	public final void setPushCount(int pushCount) {
		this.pushCount = pushCount;
	}

	public final String getAdvRemoveTime() {
		return advRemoveTime;
	}

	public final void setAdvRemoveTime(String advRemoveTime) {
		this.advRemoveTime = advRemoveTime;
	}

	public final void setId(int id) {
		this.id = id;
	}
}
