/*
 * Checks that CrashHandler is the default uncaught-exception handler and that its log steps write
 * a file. The private collectDeviceInfo and saveCrashLog are called by reflection, and the named
 * file under /sdcard/crash/ is read for the version name, MODEL and the trace.
 */
package com.syrovia.ykjxpz.base.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;


import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The crash handler is registered at start and writes device info and the trace to /sdcard/crash/. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void crashLogHoldsDeviceInfoAndTrace() throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		// The singleton from getInstance must be the handler the thread default points at.
		assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the steps of uncaughtException before it ends the process, which the test keeps alive
		Method collect = CrashHandler.class.getDeclaredMethod("collectDeviceInfo", android.content.Context.class);
		Method save = CrashHandler.class.getDeclaredMethod("saveCrashLog", Throwable.class);
		collect.setAccessible(true);
		save.setAccessible(true);
		// Device info is collected first so the saved log contains it.
		collect.invoke(handler, RuntimeEnvironment.getApplication());
		String name = (String) save.invoke(handler, new IllegalStateException("board broke"));
		assertNotNull(name);
		File log = new File("/sdcard/crash/", name);
		try {
			String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
			assertTrue(text.contains("versionName=1.0"));
			assertTrue(text.contains("MODEL="));
			assertTrue(text.contains("java.lang.IllegalStateException: board broke"));
		} finally {
			// Deleted in finally, so a failed assertion does not leave the file behind.
			log.delete();
		}
	}
}
