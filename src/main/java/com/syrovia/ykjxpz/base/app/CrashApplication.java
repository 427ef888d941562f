/*
 * At application start, installs the shared CrashHandler as the default handler for uncaught
 * exceptions.
 */
package com.syrovia.ykjxpz.base.app;

import android.app.Application;

/**
 * 异常捕获;
 */
public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}

}
