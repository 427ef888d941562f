/*
 * A rectangle on screen drawn at its top-left corner, either as a frame animation or as a bitmap;
 * HitGroup tests touch points against its bounds.
 */
package com.syrovia.ykjxpz.base.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syrovia.ykjxpz.base.anim.FrameAnimation;

/**
 * 游戏精灵类
 * 
 */
public final class Sprite {

	public Rect bounds = null;//精灵对象矩形边框
	private FrameAnimation animation = null;//精灵帧动画
	private Bitmap bitmap = null;
	public Component parent = null;
	private Paint paint = new Paint();

	/**
	 * @param rect
	 *            精灵矩形边框
	 * @param animation
	 *            精灵帧动画
	 */
	public Sprite(Rect rect, FrameAnimation animation) {
		setBounds(rect);
		this.animation = animation;
	}

	/**
	 * @param rect
	 *            精灵矩形边框
	 * @param bitmap
	 *            精灵位图
	 */
	public Sprite(Rect rect, Bitmap bitmap) {
		setBounds(rect);
		this.bitmap = bitmap;
	}

	private void setBounds(Rect rect) {
		// parent starts null, and TouchHandler counts a release as a tap only on a sprite whose
		// parent has been set.
		parent = null;
		bounds = rect;
	}

	/**
	 * Each constructor sets only one of animation or bitmap, so normally exactly one of them
	 * draws.
	 */
	public final void draw(Canvas canvas) {
		if (animation != null)
			animation.drawAt(canvas, bounds.left, bounds.top);
		if (bitmap != null)
			canvas.drawBitmap(bitmap, bounds.left, bounds.top, paint);
	}

}
