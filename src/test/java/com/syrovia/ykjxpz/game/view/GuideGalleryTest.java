/*
 * Checks that GuideGallery's onFling changes the selection by exactly one item, whatever the
 * velocity, in both directions. The animation time is zero and the main looper is idled after each
 * fling, so the selection can be read at once.
 */
package com.syrovia.ykjxpz.game.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideGalleryTest {

	/**
	 * A move event at x with y fixed at 50, used as a fling's start or end point.
	 */
	private static MotionEvent at(float x) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 50, 0);
	}

	@Test
	public void aFlingMovesExactlyOneItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GuideGallery gallery = new GuideGallery(activity);
		gallery.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c", "d" }));
		// the scroll ends at once, as the test clock does not run during it
		gallery.setAnimationDuration(0);
		activity.setContentView(gallery);
		// Lays out the gallery so it has a selection to move.
		shadowOf(Looper.getMainLooper()).idle();
		// a fast fling to the left still moves on by one item only
		gallery.onFling(at(300), at(20), -9000, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, gallery.getSelectedItemPosition());
		// An equal fling to the right returns to item 0.
		gallery.onFling(at(20), at(300), 9000, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, gallery.getSelectedItemPosition());
	}
}
