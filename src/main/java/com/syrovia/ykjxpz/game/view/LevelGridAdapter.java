/*
 * Builds the level grid for one pack from an array of unlock flags, one LevelUnlock per flag, and
 * turns each into an item of two images with a click listener. The grid asks getCount and getView;
 * getView picks the background from the unlock flag and the number image from the level's index. A
 * tap goes to LevelClickListener, which posts action 5 with the level index only for an unlocked
 * level.
 */
package com.syrovia.ykjxpz.game.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alveria.zqdnd.R;

/**
 * The level grid of one pack: each item shows whether the level is passed and its number.
 */
final class LevelGridAdapter extends BaseAdapter {
	/**
	 * Number images in level order, index 0 showing lv_1; getView indexes this by the level index,
	 * so a pack can show at most twenty levels.
	 */
	private static final int[] levelIcons = { R.drawable.lv_1, R.drawable.lv_2, R.drawable.lv_3,
			R.drawable.lv_4, R.drawable.lv_5, R.drawable.lv_6, R.drawable.lv_7, R.drawable.lv_8,
			R.drawable.lv_9, R.drawable.lv_10, R.drawable.lv_11, R.drawable.lv_12, R.drawable.lv_13,
			R.drawable.lv_14, R.drawable.lv_15, R.drawable.lv_16, R.drawable.lv_17, R.drawable.lv_18,
			R.drawable.lv_19, R.drawable.lv_20 };
	private LevelUnlock[] levels;
	private Activity activity;

	LevelGridAdapter(boolean[] unlocked, Activity activity) {
		this.activity = activity;
		this.levels = new LevelUnlock[unlocked.length];
		for (int i = 0; i < unlocked.length; i++) {
			// Flag i becomes level i, so grid position and level index stay equal.
			this.levels[i] = new LevelUnlock(unlocked[i], i);
		}
	}

	@Override
	public final int getCount() {
		return this.levels.length;
	}

	@Override
	public final Object getItem(int position) {
		return this.levels[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(this.activity).inflate(R.layout.choose_lv_item, null);
		LevelUnlock level = this.levels[position];
		((ImageView) view.findViewById(R.id.lv_bg)).setImageResource(
				level.isUnlocked() ? R.drawable.lv_bg_pass : R.drawable.lv_bg_not);
		((ImageView) view.findViewById(R.id.lv_no)).setImageResource(levelIcons[level.getIndex()]);
		view.setOnClickListener(new LevelClickListener(level));
		return view;
	}
}
