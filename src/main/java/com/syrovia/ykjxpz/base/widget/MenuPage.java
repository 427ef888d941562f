/*
 * Base for a menu screen that draws its ButtonGroup and routes touches to it in an 800x480 logical
 * space. On every touch-up it stores the released index, or -1, in selected and then calls the
 * subclass's onSelected.
 */
package com.syrovia.ykjxpz.base.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.syrovia.game.GameView;

public abstract class MenuPage {

	public ButtonGroup buttons = null;
	public int selected = -1;

	private boolean ready;

	public MenuPage() {
		this.buttons = new ButtonGroup();
		this.ready = true;
		this.selected = -1;
	}

	public abstract int onSelected();

	public void draw(Canvas canvas) {
		ButtonGroup buttons = this.buttons;
		int len = buttons.items.size();
		for (int i = 0; i < len; i++) {
			buttons.items.get(i).draw(canvas);
		}
	}

	public boolean onTouch(MotionEvent event) {
		Rect gameRect = GameView.getDestRect();
		final int width = gameRect.right - gameRect.left;
		final int height = gameRect.bottom - gameRect.top;
		// 将触控坐标换算到 800x480 的逻辑坐标
		int x = ((int) (event.getX() * 800)) / width;
		int y = ((int) (event.getY() * 480)) / height;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.buttons.press(x, y);
			break;
		case MotionEvent.ACTION_UP:
			this.selected = this.buttons.release(x, y);
			// This runs even when nothing was released over the held button, so subclasses must
			// handle selected == -1. Its return value is ignored.
			this.onSelected();
			break;
		case MotionEvent.ACTION_MOVE:
			this.buttons.move(x, y);
			break;
		}
		return false;
	}
}
