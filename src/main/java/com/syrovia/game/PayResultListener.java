/*
 * Receives the result of the payment started in purchase. Cancelling only logs; failure logs the
 * given text and shows a toast; success shows a toast and grants the hint through
 * GameController.requestHint.
 */
package com.syrovia.game;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.syrovia.ykjxpz.gameplay.GameController;
import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;
import com.umeng.a.b.a;

public final class PayResultListener
	extends SFIPayResultListener {

	private Activity activity;

	public PayResultListener(Activity activity) {

		super();

		this.activity = activity;
	}

	// 支付取消
	@Override
	public final void onCanceled(String s) {

		Log.e("Pay", "用户取消支付");
	}

	// 支付失败
	@Override
	public final void onFailed(String s) {

		Log.e("Pay", "支付失败全部信息：" + s);
		Toast.makeText(activity, "购买失败", Toast.LENGTH_SHORT).show();
	}

	// 支付成功
	@Override
	public final void onSuccess(String s) {

		a.b("show_tip");
		Toast.makeText(activity, "购买成功", Toast.LENGTH_SHORT).show();
		GameController.requestHint();
	}

}
