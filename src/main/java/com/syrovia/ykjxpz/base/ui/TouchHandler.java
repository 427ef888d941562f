/*
 * Turns touch events into taps on the sprites of the first registered hit group. A press selects
 * the sprite under the finger, and a move off that sprite clears the selection. A release over the
 * still-selected sprite, when that sprite has a parent, reports a tap.
 */
package com.syrovia.ykjxpz.base.ui;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.game.block.GameMap;

import java.util.ArrayList;

public final class TouchHandler {

	// 点击目标组列表
	public ArrayList<HitGroup> targets = null;
	private HitGroup current = null;
	// 点击事件状态
	private boolean active = false;
	private boolean handled = false;
	private GameMap scene = null;

	public TouchHandler(GameMap scene) {
		targets = new ArrayList<HitGroup>();
		active = false;
		handled = false;
		this.scene = scene;
	}

	public final void addTarget(HitGroup group) {
		targets.add(group);
	}

	/**
	 * 处理用户点击事件
	 * 
	 * @return 是否触发了点击
	 */
	public final boolean onTouch(MotionEvent event) {
		boolean handled = false;
		if (targets.size() > 0) {
			// Only the first added group is tested; any later groups are ignored.
			current = targets.get(0);
			HitGroup group = current;
			Rect rect = GameView.getDestRect();
			// 将屏幕坐标换算到800x480的逻辑坐标
			int x = (int) (800.0F * event.getX()) / (rect.right - rect.left);
			int y = (int) (480.0F * event.getY()) / (rect.bottom - rect.top);
			if (event.getAction() == MotionEvent.ACTION_UP && group.selected != -1
					&& group.selected == group.indexAt(x, y)
					&& group.cells.get(group.selected).parent != null) {
				handled = true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_MOVE && group.selected != -1
						&& group.selected != group.indexAt(x, y))
					group.selected = -1;
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					group.selected = group.indexAt(x, y);
			}
			if (handled) {
				this.handled = true;
				return true;
			}
		}
		return false;
	}
}
