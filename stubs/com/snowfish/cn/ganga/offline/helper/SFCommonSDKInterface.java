package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the billing SDK, which cannot be had here. No payment is ever taken: pay answers
 * onFailed, unless a test's own call to setPaid(true) has made it answer onSuccess.
 */
public final class SFCommonSDKInterface {

	private static boolean paid = false;

	/** For tests only: the answer that pay gives from now on. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public static void onInit(Activity activity) {
		Log.i("SFCommonSDKInterface", "onInit");
	}

	public static boolean isMusicEnabled(Activity activity) {
		return true;
	}

	public static void pay(Activity activity, String code, SFIPayResultListener listener) {
		Log.i("SFCommonSDKInterface", "pay " + code + (paid ? " paid" : " unpaid"));
		if (paid) {
			listener.onSuccess(code);
		} else {
			listener.onFailed(code);
		}
	}

	public static void onExit(Activity activity, SFGameExitListener listener) {
		listener.onGameExit(true);
	}
}
