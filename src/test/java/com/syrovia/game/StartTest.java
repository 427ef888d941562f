/*
 * Starts the game's activity once and checks it is landscape, shows the four main menu buttons and
 * has set the SDK flag, then draws the window into target/main_menu.png. NATIVE graphics mode
 * makes that drawing produce real pixels.
 */
package com.syrovia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alveria.zqdnd.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's start: lands on the main menu; saves a picture of it under target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Before
	public void mediaPlays() {
		// The host has no media decoder: every clip is taken as a playable one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void startShowsMainMenu() throws Exception {
		// setup takes the activity through create, start, resume and visible, so the window is
		// laid out before it is measured.
		Activity_YKJXPZ activity = Robolectric.buildActivity(Activity_YKJXPZ.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		for (int id : new int[] { R.id.main_menu_new, R.id.main_menu_help, R.id.main_menu_ach, R.id.mm_set }) {
			assertNotNull(activity.findViewById(id));
		}
		assertTrue(Activity_YKJXPZ.sdkInitialized);

		View root = activity.getWindow().getDecorView();
		// Sized from the laid-out decor view; a zero width or height would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Relative to the working directory; the target folder must already exist or the stream
		// cannot be opened.
		File file = new File("target/main_menu.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main menu screenshot: " + file.getAbsolutePath());
	}
}
