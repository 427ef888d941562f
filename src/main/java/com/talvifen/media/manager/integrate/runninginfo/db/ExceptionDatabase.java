/*
 * Keeps exception records in the exceptions table of exception_info.db and reads them back as
 * ExceptionRecord objects. Writes go through execSQL with a complete statement; queryAll returns
 * every row. Both methods open the database and close it before returning.
 */
package com.talvifen.media.manager.integrate.runninginfo.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvifen.media.manager.integrate.runninginfo.model.ExceptionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 异常记录数据库: the table exceptions, columns in the order ExceptionLogger inserts them.
 */
public final class ExceptionDatabase extends SQLiteOpenHelper {

	public ExceptionDatabase(Context context) {
		super(context, "exception_info.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// No key or unique column, so an exception logged twice is kept twice.
		db.execSQL("create table exceptions (time integer, class_name text, exception_name text, message text, stack_trace text, channel text)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public final void execSQL(String sql) {
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql);
		db.close();
	}

	public final List<ExceptionRecord> queryAll() {
		List<ExceptionRecord> records = new ArrayList<ExceptionRecord>();
		SQLiteDatabase db = getReadableDatabase();
		// Columns are read by position, so this select order and the indices below must match.
		Cursor cursor = db.rawQuery("select time, class_name, exception_name, message, stack_trace, channel from exceptions", null);
		while (cursor.moveToNext()) {
			ExceptionRecord record = new ExceptionRecord();
			// time is an integer column read as a long.
			record.setTime(cursor.getLong(0));
			record.setClassName(cursor.getString(1));
			record.setExceptionName(cursor.getString(2));
			record.setMessage(cursor.getString(3));
			record.setStackTrace(cursor.getString(4));
			record.setChannel(cursor.getString(5));
			records.add(record);
		}
		cursor.close();
		db.close();
		return records;
	}
}
