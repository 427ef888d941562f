/*
 * On a win, unlocks the next level slot and advances currentLevel before any button is shown,
 * moving to the next pack after level 20. It then shows the win layout with next, restart and exit
 * buttons. Past the last of the 50 slots, it posts action code 4 instead of showing anything.
 */
package com.syrovia.ykjxpz.game.dialog;

import android.app.Activity;
import android.widget.Button;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.save.SaveData;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

public final class LevelWinDialog extends BaseDialog {
	public LevelWinDialog(Activity activity) {
		super(activity);
	}

	public final void show() {
		// Slots are counted from 0, 20 per pack. For example, pack 1, level 5 gives slot 25, which
		// is level 6 of pack 1.
		int nextIndex = Activity_YKJXPZ.currentLevel
				+ LevelSelectView.currentPack * 20;
		if (nextIndex < 50) {
			// Unlocks slot nextIndex, which is the next level, because currentLevel counts from 1.
			LevelSelectView.levelUnlocked[nextIndex] = true;
			Activity_YKJXPZ.currentLevel = 1 + Activity_YKJXPZ.currentLevel;
			// Progress is saved here only when a pack boundary is crossed, and currentLevel
			// restarts at 1 in the new pack.
			if (Activity_YKJXPZ.currentLevel == 21) {
				LevelSelectView.currentPack = 1 + LevelSelectView.currentPack;
				LevelSelectView.packUnlocked[LevelSelectView.currentPack] = true;
				SaveData.saveProgress();
				Activity_YKJXPZ.currentLevel = 1;
			}
			GameMap.updatePackLocks();
			this.dialog.setContentView(R.layout.level_win);
			Button nextButton = (Button) this.dialog.findViewById(R.id.win_next);
			Button restartButton = (Button) this.dialog.findViewById(R.id.win_restart);
			Button exitButton = (Button) this.dialog.findViewById(R.id.win_exit);
			nextButton.setOnClickListener(new NextClickListener(this));
			restartButton.setOnClickListener(new RestartWinClickListener(this));
			exitButton.setOnClickListener(new ExitWinClickListener(this));
			resetPosition();
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
			return;
		}
		Activity_YKJXPZ.postAction(4);
	}
}
