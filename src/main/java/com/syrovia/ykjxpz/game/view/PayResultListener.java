/*
 * Receives the payment outcome for one pack. Cancel and failure only log and redraw the pack
 * buttons. Success unlocks the pack and its levels, saves progress, posts a tip and shows the
 * pack's levels.
 */
package com.syrovia.ykjxpz.game.view;

import android.util.Log;

import com.syrovia.game.Activity_YKJXPZ;
import com.syrovia.ykjxpz.game.save.SaveData;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;

final class PayResultListener extends SFIPayResultListener {
	private final int pack;
	final LevelSelectView chooser;
	
	PayResultListener(LevelSelectView levelSelectView, int packIndex) {
		this.chooser = levelSelectView;
		this.pack = packIndex;
	}
	
	@Override
	public final void onCanceled(String package_name) {
		this.chooser.refreshPackButtons(this.pack);
		Log.e("Pay", "解锁模式" + (this.pack + 1) + "，用户取消支付:" + package_name);
	}
	
	@Override
	public final void onFailed(String package_name) {
		this.chooser.refreshPackButtons(this.pack);
		Log.e("Pay", "解锁模式" + (this.pack + 1) + "，支付失败:" + package_name);
	}
	
	@Override
	public final void onSuccess(String package_name) {
		LevelSelectView.packUnlocked[this.pack] = true;
		
		// unlock everything up to the first level of the bought pack
		for(int i = 0; i <= this.pack * 20; ++i) {
			// For pack 1 this sets slots 0 to 20, and for pack 2 slots 0 to 40.
			LevelSelectView.levelUnlocked[i] = true;
		}
		
		Activity_YKJXPZ.postTip("开启模式" + (this.pack + 1) + "成功");
		// Saved before the interface update so the unlock survives the next loadProgress.
		SaveData.saveProgress();
		this.chooser.refreshPackButtons(this.pack);
		this.chooser.showPackLevels(this.pack);
		this.chooser.view = null;
	}
}
