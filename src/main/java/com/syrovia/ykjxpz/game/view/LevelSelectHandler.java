/*
 * Rebuilds the level grid when LevelSelectView posts a pack index. arg1 becomes the shared current
 * pack, and that pack's slice of the unlock array feeds a new adapter.
 */
package com.syrovia.ykjxpz.game.view;

import android.os.Handler;
import android.os.Message;

final class LevelSelectHandler extends Handler {
	final LevelSelectView chooser;

	LevelSelectHandler(LevelSelectView levelSelectView) {
		this.chooser = levelSelectView;
	}

	@Override
	public final void handleMessage(Message msg) {
		LevelSelectView.currentPack = msg.arg1;
		boolean[] levels;
		
		// the third pack has only 10 levels
		if (LevelSelectView.currentPack == 2) {
			levels = new boolean[10];
		} else {
			levels = new boolean[20];
		}

		for (int i = 0; i < levels.length; i++) {
			// For pack 1, i runs from 0 to 19 over slots 20 to 39.
			levels[i] = LevelSelectView.levelUnlocked[LevelSelectView.currentPack * 20 + i];
		}

		LevelGridAdapter adapter = new LevelGridAdapter(levels, this.chooser.activity);
		this.chooser.gridView.setAdapter(adapter);
	}
}
