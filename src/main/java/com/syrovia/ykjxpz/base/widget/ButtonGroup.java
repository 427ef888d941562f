/*
 * Keeps a list of ToggleButtons and remembers which one the current touch is holding, matched by
 * each button's index field rather than its list position. press hit-tests a point, flips that
 * button's pressed flag and records its index. move flips the flag back and clears the record once
 * the point leaves that button. release returns the index only when the touch lifts over the
 * recorded button.
 */
package com.syrovia.ykjxpz.base.widget;

import java.util.ArrayList;

public final class ButtonGroup {

	public int startX;
	public int startY;
	public int lastX;
	public int lastY;
	public String label;
	public ArrayList<ToggleButton> items = null;

	/**
	 * Holds the index field of the held button, or -1 for none. A press on empty space leaves it
	 * unchanged.
	 */
	private int selectedIndex;

	public ButtonGroup() {
		this.items = new ArrayList<ToggleButton>();
		this.selectedIndex = -1;
	}

	/**
	 * 返回包含该触控坐标点的按钮，没有则返回 null
	 */
	private ToggleButton findAt(int x, int y) {
		// When bounds overlap, the first match in list order wins. Rect.contains excludes the
		// right and bottom edges.
		int len = this.items.size();
		for (int i = 0; i < len; i++) {
			if (this.items.get(i).getBounds().contains(x, y)) {
				return this.items.get(i);
			}
		}
		return null;
	}

	/**
	 * 某一触控坐标点，按下，选中某一按钮
	 */
	public final int press(int x, int y) {
		ToggleButton button = this.findAt(x, y);
		if (button != null) {
			button.pressed = !button.pressed;
			this.selectedIndex = button.index;
			return button.index;
		}
		return -1;
	}

	/**
	 * 按下后松开，抬起某按钮
	 */
	public final int release(int x, int y) {
		ToggleButton button = this.findAt(x, y);
		if (button == null) {
			return -1;
		}
		// pressed is not reset here, so a tap that ends on the same button leaves that button
		// toggled.
		if (button.index == this.selectedIndex) {
			this.selectedIndex = -1;
			return button.index;
		}
		return -1;
	}

	/**
	 * 按下后，移动，该按钮走出按钮区域后取消选中状态
	 */
	public final int move(int x, int y) {
		int len = this.items.size();
		for (int i = 0; i < len; i++) {
			if (this.items.get(i).index != this.selectedIndex) {
				continue;
			}
			if (!this.items.get(i).getBounds().contains(x, y)) {
				this.items.get(i).pressed = !this.items.get(i).pressed;
				this.selectedIndex = -1;
			}
			break;
		}
		return -1;
	}
}
