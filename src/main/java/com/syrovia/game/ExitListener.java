/*
 * Handed to SFCommonSDKInterface.onExit by ExitConfirmListener; its callback only logs, whatever
 * flag it receives.
 */
package com.syrovia.game;

import android.util.Log;

import com.snowfish.cn.ganga.offline.helper.SFGameExitListener;

//易接退出监听
final class ExitListener implements SFGameExitListener {
	
	/**
	 * 引用点击列表对象
	 */
	final ExitConfirmListener owner;
	
	/**
	 * @param mOwner 点击列表对象.
	 */
	ExitListener(ExitConfirmListener mOwner) {
		this.owner = mOwner;
	}
	
	@Override
	public final void onGameExit(boolean flag) {
		Log.i("SFCommonSDKInterface", "退出易接支付成功");
	}
	
}
