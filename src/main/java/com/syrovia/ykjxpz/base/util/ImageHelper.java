/*
 * Loads asset images into bitmaps for an activity and draws bitmaps offset by alignment flags.
 */
package com.syrovia.ykjxpz.base.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

public final class ImageHelper {

	private Activity activity = null;

	// 构造函数
	public ImageHelper(Activity activity) {
		this.activity = activity;
	}

	// 按对齐标志绘制位图
	public static void drawAligned(Canvas canvas, Paint paint, Bitmap bitmap, int x, int y, int flags) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// Flags 8 and 0x10 align by the right and bottom edges, and 0x20 and 0x40 center; for
		// example, flags 96 on a 100x50 bitmap at (200,100) draws at (150,75).
		if ((flags & 8) != 0) {
			x -= width;
		}
		if ((flags & 0x10) != 0) {
			y -= height;
		}
		if ((flags & 0x20) != 0) {
			x -= width / 2;
		}
		if ((flags & 0x40) != 0) {
			y -= height / 2;
		}
		canvas.drawBitmap(bitmap, x, y, paint);
	}

    /**
     *
     * @param resName 资源名称
     * @return 资源图标
     * @throws IOException
     */
	public final Bitmap loadImage(String resName) throws IOException {
		Log.i("loadImage", resName);
		DataInputStream dis = new DataInputStream(activity.getResources().getAssets().open(resName));
		byte[] buffer;
		try {
			// The whole asset is read into one buffer sized by available() and then decoded from
			// those bytes.
			buffer = new byte[dis.available()];
			dis.read(buffer);
		} finally {
			dis.close();
		}
		// decodeByteArray returns null when the bytes are not an image format it can decode.
		return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	}
}
