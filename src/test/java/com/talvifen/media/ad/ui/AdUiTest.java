/*
 * Builds the ad views and activities in the test application and checks what they show and start.
 * The banner layout's children are checked, as is the checkable view toggling its AdInfo. The wall
 * adapter's row and its download button are tested, then the wall list opening the detail screen
 * with the ad id. Last, the detail screen reloads when a data_load_finish broadcast names its ad.
 * AdDatabase.save seeds the ads that the adapter and the activities read. The runTasksInline setup
 * makes every AsyncTask run on the calling thread.
 */
package com.talvifen.media.ad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvifen.media.ad.db.AdDatabase;
import com.talvifen.media.ad.db.NotificationDao;
import com.talvifen.media.ad.model.AdEntry;
import com.talvifen.media.ad.model.NotificationAd;
import com.talvifen.media.ad.model.AdInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdUiTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void runTasksInline() {
		// the stand-in tasks run on the calling thread, so none outlives its test
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * An ad whose description is its name plus " desc" and whose package is "com.example." plus
	 * the id.
	 */
	private static AdInfo ad(String id, String name, String url) {
		AdInfo ad = new AdInfo();
		ad.setId(id);
		ad.setName(name);
		ad.setDescription(name + " desc");
		ad.setDownloadUrl(url);
		ad.setPackageName("com.example." + id);
		ad.setSize("2M");
		return ad;
	}

	@Test
	public void bannerBuildsItsChildren() {
		AdAppBannerLayout banner = new AdAppBannerLayout(context);
		// Eight children: index 6 is the stars view and index 7 the footer, which holds the badge
		// and the size text.
		assertEquals(8, banner.getChildCount());
		assertTrue(banner.getChildAt(6) instanceof LoveStarsView);
		RelativeLayout footer = (RelativeLayout) banner.getChildAt(7);
		assertTrue(footer.getChildAt(0) instanceof SafetyBadgeView);
		assertEquals(banner.getSizeView(), footer.getChildAt(1));
		assertTrue(banner.getDownloadButton().getBackground() instanceof StateListDrawable);
		assertTrue(banner.getIconView().getDrawable() != null);
	}

	@Test
	public void checkableViewTogglesOnClick() {
		AdInfo item = ad("c1", "Check", "http://a/c.apk");
		AdCheckableView view = new AdCheckableView(context, item);
		// A new checkable view starts with its item checked, and each click flips it.
		assertTrue(item.isChecked());
		view.performClick();
		assertFalse(item.isChecked());
		view.performClick();
		assertTrue(item.isChecked());
		// an icon url that is missing or has no slash draws the asset icon
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		item.setIconUrl("icon.png");
		view.draw(canvas);
	}

	@Test
	public void adapterRowShowsAdAndItsButtonStartsTheDownload() {
		// Seeds ad s1 and a notification (adv id n1) that points at it.
		AdDatabase.save(context, Arrays.asList(ad("s1", "Soft One", "http://a/s1.apk")));
		AdEntry notification = new AdEntry();
		notification.setAdvId("n1");
		notification.setAdId("s1");
		NotificationDao.saveNotifications(context, Arrays.asList(notification));

		SoftWallAdapter adapter = new SoftWallAdapter(AdDatabase.queryAll(context), context, "wall");
		View row = adapter.getView(0, null, new ListView(context));
		SoftWallViewHolder holder = (SoftWallViewHolder) row.getTag();
		assertEquals("Soft One", holder.titleView.getText().toString());
		assertEquals("Soft One desc", holder.subtitleView.getText().toString());

		holder.actionButton.performClick();
		// The download button resets the push count of the notification whose ad id matches, so it
		// reads -1.
		assertEquals(-1, ((NotificationAd) NotificationDao.getNotificationsByAdvId(context, "n1").get(0)).getPushCount());
	}

	@Test
	public void wallItemClickOpensTheDetail() {
		AdDatabase.save(context, Arrays.asList(ad("w1", "First", "u1"), ad("w2", "Second", "u2")));
		SoftWallActivity wall = Robolectric.buildActivity(SoftWallActivity.class).setup().get();
		ListView list = (ListView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second seeded ad, so the started detail carries id "w2".
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(wall).getNextStartedActivity();
		assertEquals(SoftWallDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("w2", next.getStringExtra("ADVERTISEMENT_ID"));
	}

	@Test
	public void detailRefreshesOnDataLoadFinish() {
		// The first version of d1 has no download URL.
		AdDatabase.save(context, Arrays.asList(ad("d1", "Old", null)));
		Intent start = new Intent(context, SoftWallDetailActivity.class).putExtra("ADVERTISEMENT_ID", "d1");
		SoftWallDetailActivity detail = Robolectric.buildActivity(SoftWallDetailActivity.class, start).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) detail.findViewById(3003);
		assertEquals("Old", name.getText().toString());

		AdDatabase.save(context, Arrays.asList(ad("d1", "New", "http://a/d1.apk")));
		// setPackage limits the broadcast to this app. idle then delivers it, and the detail
		// screen reloads d1 from the database.
		context.sendBroadcast(new Intent("com.android_comment.data_load_finish")
				.putExtra("data_load_finish_id", "d1").setPackage(context.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New", name.getText().toString());
		// The screen's adItem is replaced too, not just the text.
		assertEquals("New desc", detail.adItem.getDescription());
	}
}
