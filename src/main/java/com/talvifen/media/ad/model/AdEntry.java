/*
 * A notification ad that adds one field, the ad id, to NotificationAd.
 */
package com.talvifen.media.ad.model;

/**
 * 推送的广告
 */
public final class AdEntry extends NotificationAd {
	private String adId;

	public final String getAdId() {
		return adId;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}
}
