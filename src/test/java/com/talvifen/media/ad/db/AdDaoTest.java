/*
 * Round-trips records through four DAOs backed by the test application's storage: icon paths,
 * notifications, download info and download errors. Each test writes records, reads them back by
 * their key and checks the fields. Where the DAO can delete, the test then removes the records and
 * expects an empty result.
 */
package com.talvifen.media.ad.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvifen.media.ad.model.AdDirectEntry;
import com.talvifen.media.ad.model.AdEntry;
import com.talvifen.media.ad.model.NotificationAd;
import com.talvifen.media.ad.model.SoftDownInfo;
import com.talvifen.media.ad.net.DownloadRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDaoTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void iconPathRoundTrip() {
		// An unsaved URL reads back as null.
		assertNull(IconCacheDao.getIconPath(context, "http://a/i.png"));
		IconCacheDao.saveIconPath(context, "/data/i.png", "http://a/i.png");
		assertEquals("/data/i.png", IconCacheDao.getIconPath(context, "http://a/i.png"));
	}

	@Test
	public void notificationsRoundTrip() {
		AdEntry pushed = new AdEntry();
		pushed.setAdvId("n1");
		pushed.setAdId("ad1");
		pushed.setTitle("t1");
		pushed.setGone(true);
		AdDirectEntry direct = new AdDirectEntry();
		direct.setAdvId("n2");
		direct.setNotificationUrl("http://a/page");
		// The list mixes an AdEntry and an AdDirectEntry; reading back keeps each one's type and
		// the save order.
		NotificationDao.saveNotifications(context, Arrays.asList(pushed, direct));

		List all = NotificationDao.getNotifications(context);
		assertEquals(2, all.size());
		AdEntry first = (AdEntry) all.get(0);
		assertEquals("ad1", first.getAdId());
		assertEquals("t1", first.getTitle());
		assertTrue(first.isGone());
		// The direct entry was never marked gone, so it reads false.
		assertEquals(false, ((NotificationAd) all.get(1)).isGone());
		assertEquals("http://a/page",
				((AdDirectEntry) NotificationDao.getNotificationsByAdvId(context, "n2").get(0)).getNotificationUrl());

		// The reset is keyed by ad id "ad1", but the entry is read by adv id "n1"; its push count
		// becomes -1.
		NotificationDao.resetPushCount(context, "ad1");
		assertEquals(-1, ((NotificationAd) NotificationDao.getNotificationsByAdvId(context, "n1").get(0)).getPushCount());

		NotificationDao.clearNotifications(context);
		assertEquals(0, NotificationDao.getNotifications(context).size());
	}

	@Test
	public void softDownInfoRoundTrip() {
		SoftDownInfo info = new SoftDownInfo();
		info.setPackageName("com.example.app");
		info.setAdvId("adv");
		info.setSoftId("soft");
		SoftDownDao.saveSoftDownInfo(context, info);
		SoftDownInfo read = SoftDownDao.getSoftDownInfo(context, "com.example.app");
		assertEquals("adv", read.getAdvId());
		assertEquals("soft", read.getSoftId());
		// A package with no saved info reads back as null.
		assertNull(SoftDownDao.getSoftDownInfo(context, "com.other"));
	}

	@Test
	public void downloadErrorsSavedListedDeleted() {
		DownloadRequest err = new DownloadRequest("s1", "wall", "http://a/app.apk", "App", "com.example.app");
		SoftDownErrDao.saveSoftDownErr(context, err);
		List errs = SoftDownErrDao.getSoftDownErrs(context);
		assertEquals(1, errs.size());
		assertEquals("http://a/app.apk", ((DownloadRequest) errs.get(0)).getUrl());
		assertEquals("com.example.app", ((DownloadRequest) errs.get(0)).getPackageName());
		// Errors are deleted by package name.
		SoftDownErrDao.deleteSoftDownErr(context, "com.example.app");
		assertEquals(0, SoftDownErrDao.getSoftDownErrs(context).size());
	}
}
