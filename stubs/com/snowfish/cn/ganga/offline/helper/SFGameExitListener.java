package com.snowfish.cn.ganga.offline.helper;

/**
 * Stand-in for the billing SDK's exit callback (see SFCommonSDKInterface).
 */
public interface SFGameExitListener {

	void onGameExit(boolean flag);
}
