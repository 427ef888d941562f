/*
 * Loads bitmaps from the app's assets or from files, scales them, builds a drawable for pressed,
 * focused and selected states, and reads screen density. getAssetBitmap is the base the drawable
 * and scaled forms call.
 */
package com.talvifen.media.ad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 广告图片资源 (assets/advpic) and screen density.
 */
public final class AdResourceUtil {

	/**
	 * Pixels per dp; at 2.0, 80dp becomes 160 pixels.
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Returns null when the asset cannot be read.
	 */
	public static Bitmap getAssetBitmap(String path, Context context) {
		try {
			InputStream in = context.getAssets().open(path);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	public static Drawable getAssetDrawable(String path, Context context) {
		return new BitmapDrawable(context.getResources(), getAssetBitmap(path, context));
	}

	public static Bitmap getScaledAssetBitmap(String path, Context context, int width, int height) {
		return Bitmap.createScaledBitmap(getAssetBitmap(path, context), width, height, true);
	}

	/**
	 * Returns null when the file does not decode.
	 */
	public static Bitmap decodeBitmap(String filePath, int width, int height) {
		// Scales to exactly width by height without keeping the aspect ratio; true asks for
		// filtering.
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Drawable createStateDrawable(Context context, String normal, String pressed,
			String focused, String selected) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, getAssetDrawable(pressed, context));
		drawable.addState(new int[] { android.R.attr.state_focused }, getAssetDrawable(focused, context));
		drawable.addState(new int[] { android.R.attr.state_selected }, getAssetDrawable(selected, context));
		// A StateListDrawable takes the first state set that matches, and the empty set matches
		// any state, so it goes last; pressed is checked before focused, then selected.
		drawable.addState(new int[] {}, getAssetDrawable(normal, context));
		return drawable;
	}
}
