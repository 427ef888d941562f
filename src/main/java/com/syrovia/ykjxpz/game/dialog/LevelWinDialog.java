package com.syrovia.ykjxpz.game.dialog;

import android.app.Activity;
import android.widget.Button;

import com.alveria.zqdnd.R;
import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.game.GameView;
import com.syrovia.ykjxpz.game.block.GameMap;
import com.syrovia.ykjxpz.game.save.SaveData;
import com.syrovia.ykjxpz.game.view.LevelSelectView;

public final class LevelWinDialog extends BaseDialog {
	public LevelWinDialog(Activity paramActivity) {
		super(paramActivity);
	}

	public final void show() {
		// Global level index: currentLevel plus 20 per pack, e.g. pack 1, level 3 gives 23.
		int i = Activity_YKJXPZ.currentLevel
				+ LevelSelectView.currentPack * 20;
		// At index 50 or above nothing is unlocked and no dialog is shown; action 4 is posted
		// instead.
		if (i < 50) {
			// Unlocks slot i, which is the next level, because currentLevel counts from 1.
			LevelSelectView.levelUnlocked[i] = true;
			Activity_YKJXPZ.currentLevel = 1 + Activity_YKJXPZ.currentLevel;
			// Level 21 means the pack is finished. The next pack is unlocked, progress is saved
			// and the level goes back to 1.
			if (Activity_YKJXPZ.currentLevel == 21) {
				LevelSelectView.currentPack = 1 + LevelSelectView.currentPack;
				LevelSelectView.packUnlocked[LevelSelectView.currentPack] = true;
				SaveData.saveProgress();
				Activity_YKJXPZ.currentLevel = 1;
			}
			// The return value is discarded.
			GameView.getGameEngine().getBoard();
			GameMap.updatePackLocks();
			this.dialog.setContentView(R.layout.level_win);
			Button local_button1 = (Button) this.dialog.findViewById(R.id.win_next);
			Button local_button2 = (Button) this.dialog.findViewById(R.id.win_restart);
			Button local_button3 = (Button) this.dialog.findViewById(R.id.win_exit);
			local_button1.setOnClickListener(new NextClickListener(this));
			local_button2.setOnClickListener(new RestartWinClickListener(this));
			local_button3.setOnClickListener(new ExitWinClickListener(this));
			resetPosition();
			this.dialog.setCancelable(false);
			this.dialog.setCanceledOnTouchOutside(false);
			this.dialog.show();
			return;
		}
		Activity_YKJXPZ.postAction(4);
	}
}
