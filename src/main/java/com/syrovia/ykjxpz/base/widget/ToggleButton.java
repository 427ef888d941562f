/*
 * Draws a fixed 127x51 button at left/top, using bitmaps[1] while pressed and bitmaps[0]
 * otherwise, and exposes the same rectangle for hit-testing.
 */
package com.syrovia.ykjxpz.base.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syrovia.game.Activity_YKJXPZ;

public final class ToggleButton {

	public Bitmap[] bitmaps = null;

	public int index; // 组合中的序号
	public int left;
	public int top;
	public int width;
	public int height;
	public boolean pressed;

	private Paint paint = new Paint();

	// bitmaps: [common, pressed]
	public ToggleButton(int index, String[] bitmaps) {
		this.index = index;
		width = 127;
		height = 51;
		pressed = false;
		this.bitmaps = new Bitmap[2];
		for (int i = 0; i < 2; i++) {
			try {
				// A failed load is only printed and leaves that slot null. The argument needs at
				// least two entries.
				this.bitmaps[i] = Activity_YKJXPZ.getHelper().loadImage(bitmaps[i]);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final Rect getBounds() {
		// For example, left 100 and top 200 give Rect(100, 200, 227, 251). A new Rect is built on
		// each call.
		return new Rect(left, top, left + width, top + height);
	}

	public final void draw(Canvas canvas) {
		if (pressed) {
			canvas.drawBitmap(bitmaps[1], left, top, paint);
		} else {
			canvas.drawBitmap(bitmaps[0], left, top, paint);
		}
	}
}
