package com.syrovia.ykjxpz.base.ui;

import java.util.ArrayList;

//点击事件群
public final class HitGroup {

	// 当前按下的精灵索引，-1表示没有
	public int selected = -1;

	// 精灵列表
	public ArrayList<Sprite> cells = null;

	public HitGroup() {
		cells = new ArrayList<Sprite>();

	}

	/**
	 * 
	 * @param x
	 *            点击坐标(x)
	 * @param y
	 *            点击坐标(y)
	 * @return 被点击精灵的索引，未命中返回-1
	 */

	public final int indexAt(int x, int y) {
		int i = 0, len = cells.size();
		for (i = 0; i < len; i++) {
			// The list is checked in insertion order, so the first cell whose bounds contain the
			// point wins when cells overlap.
			if (cells.get(i).bounds.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

    /**
     *
     * @param cell - 精灵对象
     */
	public final void addCell(Sprite cell) {
		cells.add(cell);
	}
}
