/*
 * Shows one stored ad found by the intent's ADVERTISEMENT_ID. onCreate keeps an order: the ad is
 * read, the banner set as content and filled by refreshView, then the receiver is registered for
 * the two load-finish actions. refreshView can run again after adItem or iconPicPath change.
 */
package com.talvifen.media.ad.ui;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.talvifen.media.ad.db.AdDatabase;
import com.talvifen.media.ad.db.IconCacheDao;
import com.talvifen.media.ad.model.AdInfo;

/**
 * 应用详情: the stored ad in an AdAppBannerLayout; an ad without download url is asked of the
 * server, and DetailLoadReceiver refreshes the screen when its data or pictures arrive.
 */
public final class SoftWallDetailActivity extends Activity {
	String adId;
	AdInfo adItem;
	String iconPicPath;
	String bannerPicPath;
	DetailUpdateHandler handler;
	private AdAppBannerLayout banner;
	private DetailLoadReceiver receiver;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adId = getIntent().getStringExtra("ADVERTISEMENT_ID");
		handler = new DetailUpdateHandler(this);
		receiver = new DetailLoadReceiver(this);
		// Must come before refreshView, which reads adItem.
		adItem = loadAdItem();
		banner = new AdAppBannerLayout(this);
		setContentView(banner);
		refreshView();
		IntentFilter filter = new IntentFilter("com.android_comment.data_load_finish");
		filter.addAction("com.android_comment.pic_load_finish");
		// From API 33 the flag form is used, so only this app's broadcasts reach the receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		if (adItem.getDownloadUrl() == null) {
			new DetailReportTask(this).execute(new String[] { "" });
		}
	}

	@Override
	protected final void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Expects a stored row for adId; with none, the empty list makes get(0) throw.
	 */
	final AdInfo loadAdItem() {
		return (AdInfo) AdDatabase.queryById(this, adId).get(0);
	}

	final void refreshView() {
		banner.getTitleView().setText(adItem.getName());
		banner.getNameView().setText(adItem.getName());
		banner.getDescView().setText(adItem.getDescription());
		banner.getSummaryView().setText(adItem.getPackageName());
		banner.getSizeView().setText(adItem.getSize());
		// A path in iconPicPath wins over the icon cache; with neither, the icon view is left as
		// it was.
		String iconPath = iconPicPath != null ? iconPicPath : IconCacheDao.getIconPath(this, adItem.getIconUrl());
		if (iconPath != null) {
			banner.getIconView().setImageBitmap(BitmapFactory.decodeFile(iconPath));
		}
	}
}
