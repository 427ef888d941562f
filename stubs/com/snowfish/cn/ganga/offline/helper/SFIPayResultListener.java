package com.snowfish.cn.ganga.offline.helper;

/**
 * Stand-in for the billing SDK's payment callback (see SFCommonSDKInterface).
 */
public abstract class SFIPayResultListener {

	public abstract void onCanceled(String s);

	public abstract void onFailed(String s);

	public abstract void onSuccess(String s);
}
