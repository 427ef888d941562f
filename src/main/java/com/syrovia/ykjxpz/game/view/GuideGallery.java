/*
 * Gallery whose fling gestures step one item at a time instead of scrolling freely.
 */
package com.syrovia.ykjxpz.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {
	
	public GuideGallery(Context context) {
		super(context);
	}
	
	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// a fling moves exactly one item
		this.onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		// Returning true marks the fling as handled; a rightward swipe sends the left key, which
		// moves to the previous item.
		return true;
	}
}
