package com.talvifen.media.core.data.report;

import android.content.Context;

import com.talvifen.media.manager.integrate.runninginfo.model.ExceptionRecord;
import com.talvifen.media.util.Logger;

import java.util.List;

/**
 * Stand-in for the ad server's client, which cannot be had here: the exception records are only
 * logged, and the report always succeeds.
 */
public final class ExceptionReporter {
	public static boolean report(Context context, List records) {
		for (int i = 0; i < records.size(); i++) {
			ExceptionRecord record = (ExceptionRecord) records.get(i);
			Logger.log("ExceptionReporter", record.getExceptionName() + " in " + record.getClassName());
		}
		return true;
	}
}
