/*
 * Stores download requests in soft_down_err_table and reads them back or removes them by package
 * name. saveSoftDownErr writes one row per call with no duplicate check, getSoftDownErrs rebuilds
 * every stored row as a DownloadRequest, and deleteSoftDownErr removes all rows for a package.
 * Each call opens a new AdDatabaseHelper and closes the database in finally.
 */
package com.talvifen.media.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvifen.media.ad.net.DownloadRequest;
import com.talvifen.media.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class SoftDownErrDao
{
	private static void closeDatabase(SQLiteDatabase db)
	{
		if (db != null) {
			db.close();
		}
	}

	public static List getSoftDownErrs(Context context)
	{
		if (context == null) {
			return null;
		}
		// Null is returned only for a null context; an empty table gives an empty list, and a
		// failure returns the rows read before it.
		List softDownErrs = new ArrayList();
		SQLiteDatabase db = null;
		try
		{
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			StringBuffer query = new StringBuffer();
			query.append(" select adv_id , show_name , soft_id , local_path , package_name , url from soft_down_err_table");

			Cursor cursor = db.rawQuery(query.toString(), null);
			// Columns are read by position in the select order: adv_id, show_name, soft_id,
			// local_path, package_name, url.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DownloadRequest softDownErr = new DownloadRequest();
					softDownErr.setAdvId(cursor.getString(0));
					softDownErr.setShowName(cursor.getString(1));
					softDownErr.setSoftId(cursor.getString(2));
					softDownErr.setLocalPath(cursor.getString(3));
					softDownErr.setPackageName(cursor.getString(4));
					softDownErr.setUrl(cursor.getString(5));
					softDownErrs.add(softDownErr);
				}
				while (cursor.moveToNext());

			}
			cursor.close();

		}
		catch (Exception e)
		{
			Logger.log("", "失败" + e.getMessage());
		}
		finally {
			closeDatabase(db);
		}
		return softDownErrs;
	}

	public static void saveSoftDownErr(Context context, DownloadRequest softDownErr)
	{
		if (context == null)
			return;
		SQLiteDatabase db = null;
		try {
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			ContentValues initialValues = new ContentValues();
			initialValues.put("adv_id", softDownErr.getAdvId());
			initialValues.put("soft_id", softDownErr.getSoftId());
			initialValues.put("package_name", softDownErr.getPackageName());
			initialValues.put("url", softDownErr.getUrl());
			initialValues.put("local_path", softDownErr.getLocalPath());
			initialValues.put("show_name", softDownErr.getShowName());

			db.insert("soft_down_err_table", null, initialValues);
		} catch (Exception e) {
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Deletes every row whose package_name equals the trimmed argument; saveSoftDownErr stores
	 * names as given, so a saved name with leading or trailing spaces is never matched.
	 */
	public static boolean deleteSoftDownErr(Context context, String packagename) {
		if (context == null) {
			return false;
		}
		SQLiteDatabase db = null;

		try
		{
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			StringBuffer query = new StringBuffer();
			query.append("delete from soft_down_err_table where package_name = ?");

			db.execSQL(query.toString(), new Object[] { packagename.trim() });
		} catch (Exception e) {
		} finally {
			closeDatabase(db);
		}

		// True is returned even when packagename is null or the delete throws.
		return true;
	}
}
