/*
 * Drives the game's activity under Robolectric through help, about, sound, level select with its
 * packs and grid, tips, back and volume keys, and the wake lock. Each test gets a fresh activity
 * after start resets static state that would carry over between tests. click and the grid clicks
 * idle the main looper so posted work runs before assertions.
 */
package com.syrovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alveria.zqdnd.R;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.syrovia.ykjxpz.base.sound.SoundManager;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/** Menu, help, about, sound, level select with its packs and grid, back and volume keys. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {

	private ActivityController<Activity_YKJXPZ> controller;
	private Activity_YKJXPZ activity;

	@Before
	public void start() throws Exception {
		// Gives every media source a default info, so the activity's music can be prepared under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// gameView is a private static field, cleared by reflection so no earlier test's view
		// remains.
		Field gameView = Activity_YKJXPZ.class.getDeclaredField("gameView");
		gameView.setAccessible(true);
		gameView.set(null, null);
		// These statics also outlive a test, so pack, level and tip dialog are reset before the
		// activity is built.
		LevelSelectView.currentPack = 0;
		Activity_YKJXPZ.currentLevel = 0;
		Activity_YKJXPZ.tipDialog = null;
		controller = Robolectric.buildActivity(Activity_YKJXPZ.class).setup();
		activity = controller.get();
	}

	@After
	public void tipGone() throws Exception {
		// The billing answer is static; resetting it keeps a paid test from unlocking packs in the
		// next one.
		SFCommonSDKInterface.setPaid(false);
		// a tip's timer thread dismisses it after three seconds
		for (int i = 0; i < 50 && Activity_YKJXPZ.tipDialog != null; i++) {
			// Waits at most 50 times 100 ms, five seconds, longer than a tip's timer; the loop
			// ends once tipDialog is null.
			Thread.sleep(100);
		}
	}

	private void click(int id) {
		// performClick runs the listener at once; idle then runs whatever it posted to the main
		// looper.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View gridItem(int position) {
		GridView grid = (GridView) activity.findViewById(R.id.choose_level_gridview);
		// Asks the adapter for a new item view, which carries the same kind of click listener the
		// grid's own items get.
		return grid.getAdapter().getView(position, null, grid);
	}

	private int backgroundOf(int id) {
		// Compares icons by the drawable resource a background was created from, not by pixels.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void gridStartsOnlyUnlockedLevelsOfTheCurrentPack() {
		// the first pack is won: its levels and the second pack's first level are open
		android.content.SharedPreferences.Editor progress = activity.getSharedPreferences("data", 0).edit();
		for (int i = 0; i <= 20; i++) {
			progress.putBoolean("lv_" + i, true);
		}
		progress.putBoolean("pack_1", true).commit();
		// Set before the menu click, so level select opens on pack index 1.
		LevelSelectView.currentPack = 1;
		click(R.id.main_menu_new);
		// Item 1 of this pack is not among the opened levels, so its click must leave the grid in
		// place.
		gridItem(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.choose_level_gridview));
		// Item 0 is open; its click must record level 1 in pack 1 and put a GameView first in the
		// content view.
		gridItem(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Activity_YKJXPZ.currentLevel);
		assertEquals(1, LevelSelectView.currentPack);
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof GameView);
	}

	@Test
	public void lockedPackAsksBillingAndStaysLockedUnpaid() {
		click(R.id.main_menu_new);
		assertEquals(R.drawable.pack1_p, backgroundOf(R.id.choose_level_pack1));
		// Clicked without payment, the second pack must stay locked and keep its lock icon.
		click(R.id.choose_level_pack2);
		assertFalse(LevelSelectView.packUnlocked[1]);
		assertEquals(R.drawable.pack_lock, backgroundOf(R.id.choose_level_pack2));
	}

	@Test
	public void thirdPackIsRefusedWhileSecondIsLocked() {
		click(R.id.main_menu_new);
		// The third pack is refused while the second is locked, and the refusal appears as a tip
		// dialog.
		click(R.id.choose_level_pack3);
		assertFalse(LevelSelectView.packUnlocked[2]);
		Dialog tip = ShadowDialog.getLatestDialog();
		assertEquals("请先开启上一个模式", ((TextView) tip.findViewById(R.id.toptip_tv)).getText().toString());
	}

	@Test
	public void twoTipsInARowAreBothDismissed() throws Exception {
		List<Throwable> uncaught = new ArrayList<>();
		Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Timer threads report crashes through the default handler, so errors are collected here
		// and checked at the end.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
		try {
			Activity_YKJXPZ.postTip("first");
			shadowOf(Looper.getMainLooper()).idle();
			Dialog first = Activity_YKJXPZ.tipDialog;
			Activity_YKJXPZ.postTip("second");
			shadowOf(Looper.getMainLooper()).idle();
			Dialog second = Activity_YKJXPZ.tipDialog;
			// Joins every running DialogDismissThread, so both timers have fired before the final
			// idle runs what they posted.
			for (Thread timer : Thread.getAllStackTraces().keySet()) {
				if (timer instanceof DialogDismissThread) {
					timer.join();
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(first.isShowing());
			assertFalse(second.isShowing());
			assertNull(Activity_YKJXPZ.tipDialog);
			assertTrue(uncaught.isEmpty());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
	}

	@Test
	public void paidPackIsUnlockedAndSaved() {
		click(R.id.main_menu_new);
		// Billing now answers paid, so the pack click must unlock the second pack and save pack_1
		// and lv_20.
		SFCommonSDKInterface.setPaid(true);
		click(R.id.choose_level_pack2);
		assertTrue(LevelSelectView.packUnlocked[1]);
		assertEquals(R.drawable.pack2_p, backgroundOf(R.id.choose_level_pack2));
		assertTrue(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("pack_1", false));
		assertTrue(activity.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("lv_20", false));
	}

	@Test
	public void helpAndItsOkReturnToMenu() {
		click(R.id.main_menu_help);
		// Help replaces the menu, so the new-game button is gone until help_ok is clicked.
		assertNull(activity.findViewById(R.id.main_menu_new));
		click(R.id.help_ok);
		assertNotNull(activity.findViewById(R.id.main_menu_new));
	}

	@Test
	public void aboutShowsItsText() {
		click(R.id.main_menu_ach);
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(activity.getString(R.string.about), ((TextView) about.findViewById(R.id.about_tv)).getText().toString());
	}

	@Test
	public void soundToggleSwitchesMusicAndIcon() {
		// Sound starts on; the first click turns music and icon off, the second turns both back
		// on.
		click(R.id.mm_set);
		assertFalse(SoundManager.isEnabled());
		assertEquals(R.drawable.sound_off, backgroundOf(R.id.mm_set));
		click(R.id.mm_set);
		assertTrue(SoundManager.isEnabled());
		assertEquals(R.drawable.sound_on, backgroundOf(R.id.mm_set));
	}

	@Test
	public void backKeyFollowsTheLastScreen() {
		click(R.id.main_menu_new);
		// The first back leaves level select for the menu; the second, from the menu, opens the
		// exit dialog.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.main_menu_new));
		activity.onBackPressed();
		AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pauseLetsTheScreenSleepAndResumeKeepsItOn() {
		// setup has already taken a wake lock; pause releases it and resume takes it again.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		controller.pause();
		assertFalse(lock.isHeld());
		controller.resume();
		assertTrue(lock.isHeld());
	}

	@Test
	public void volumeKeysMoveTheMusicStream() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		int volume = 5;
		// true means the key was consumed; each press moves the music stream one step, 5 to 6 and
		// back to 5.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
