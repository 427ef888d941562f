/*
 * Logs exceptions through ExceptionLogger and reads the rows back from ExceptionDatabase. The
 * first row keeps the message with its quotes, the exception class name and the channel "default".
 * Nine logged exceptions stay stored, and the tenth call leaves the table empty.
 */
package com.talvifen.media.manager.integrate.runninginfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvifen.media.manager.integrate.runninginfo.db.ExceptionDatabase;
import com.talvifen.media.manager.integrate.runninginfo.model.ExceptionRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExceptionLoggerTest {
	@Test
	public void storesThenReportsAndClearsFromTenRows() {
		Context context = RuntimeEnvironment.getApplication();
		ExceptionLogger.logException(context, ExceptionLoggerTest.class, new IllegalStateException("say \"hi\""));
		List<ExceptionRecord> rows = new ExceptionDatabase(context).queryAll();
		assertEquals(1, rows.size());
		assertEquals("say \"hi\"", rows.get(0).getMessage());
		assertEquals(IllegalStateException.class.getName(), rows.get(0).getExceptionName());
		assertEquals("default", rows.get(0).getChannel());
		for (int i = 2; i <= 9; i++) {
			ExceptionLogger.logException(context, ExceptionLoggerTest.class, new RuntimeException("e" + i));
		}
		// Nine rows are kept, one for each call so far.
		assertEquals(9, new ExceptionDatabase(context).queryAll().size());
		ExceptionLogger.logException(context, ExceptionLoggerTest.class, new RuntimeException("e10"));
		// The tenth call leaves no rows.
		assertEquals(0, new ExceptionDatabase(context).queryAll().size());
	}
}
