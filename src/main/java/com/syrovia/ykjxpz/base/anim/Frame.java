/*
 * Holds one bitmap as a single frame of a frame animation.
 */
package com.syrovia.ykjxpz.base.anim;

import android.graphics.Bitmap;

//动画帧类
public final class Frame {

	private Bitmap bitmap;
	
	public Frame(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

}
