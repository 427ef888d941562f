/*
 * Catches uncaught exceptions for the whole process: it shows a toast, tries to write a crash log,
 * then kills the process. init must run first, because it stores the context and the previous
 * default handler and then installs this singleton. On a crash, uncaughtException starts the toast
 * thread and fills the shared info map through collectDeviceInfo. It then passes the exception to
 * saveCrashLog, which writes that map followed by the stack traces.
 */
package com.syrovia.ykjxpz.base.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CrashHandler implements UncaughtExceptionHandler {
	/**
	 * Eager singleton; the private constructor makes this the only instance.
	 */
	private static CrashHandler instance = new CrashHandler();
	// 描述CrashHandler绑定的应用程序;
	Context context;
	/**
	 * The handler that was installed before init, kept so a null exception can still be passed on
	 * to it.
	 */
	private UncaughtExceptionHandler defaultHandler;
	private Map<String, String> info = new HashMap<String, String>();
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	public static CrashHandler getInstance() {
		return instance;
	}

	private CrashHandler() {
	}

	public final void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 设置为默认的未捕获异常处理器;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handleException = false;
		if (ex != null) {
			ToastThread toast = new ToastThread(this);
			toast.start();
			collectDeviceInfo(context);
			saveCrashLog(ex);
			handleException = true;
		}

		// Any non-null exception sets handleException, so the previous handler runs only for a
		// null exception when one was saved; every other case waits and then kills the process.
		if (!handleException && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause gives the toast thread time to show its message before
				// the process ends.
				Thread.sleep(3000L);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// A null version name is stored as the text null, so the map never holds a null
				// value.
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				info.put("versionName", versionName);
				info.put("versionCode", versionCode);
			}
		} catch (NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info", e);
		}
		// Each field of Build is read statically with a null receiver and stored under its own
		// name; a field that fails to read is logged and skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				info.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		StringBuffer sb = new StringBuffer();
		// One key=value line per entry, in hash map order.
		for (String key : info.keySet()) {
			sb.append(key + "=" + info.get(key) + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		ex.printStackTrace(pw);
		// Walks the cause chain, printing each cause's trace to the same writer after the
		// top-level trace.
		for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause())
			cause.printStackTrace(pw);

		pw.close();
		sb.append(writer.toString());
		try {
			long timestamp = System.currentTimeMillis();
			// The name joins the formatted local time and the millisecond timestamp, so two
			// crashes within the same second still get distinct names.
			fileName = "crash-" + formatter.format(new Date()) + "-" + timestamp + ".log";
			// Nothing is written unless external storage is mounted, but the name is still
			// returned in that case.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = "/sdcard/crash/";
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());
				fos.close();
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		// Null only when building the name or writing the file threw.
		return fileName;
	}

}
