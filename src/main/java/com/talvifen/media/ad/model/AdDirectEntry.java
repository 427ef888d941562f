/*
 * A notification ad that adds the url kept in notificationUrl to NotificationAd's fields.
 */
package com.talvifen.media.ad.model;

/**
 * 直接跳转url的广告
 */
public final class AdDirectEntry extends NotificationAd {
	private String notificationUrl;

	public final String getNotificationUrl() {
		return notificationUrl;
	}

	public final void setNotificationUrl(String notificationUrl) {
		this.notificationUrl = notificationUrl;
	}
}
