/*
 * Keeps the ad id and software id recorded for a package name in soft_down_table. saveSoftDownInfo
 * inserts a row without checking for an existing one, and getSoftDownInfo builds a SoftDownInfo
 * from the first row the query returns for that package. Each call opens and closes its own
 * database.
 */
package com.talvifen.media.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvifen.media.ad.model.SoftDownInfo;

public final class SoftDownDao
{
	private static void closeDatabase(SQLiteDatabase db)
	{
		if (db != null) {
			db.close();
		}
	}

	public static SoftDownInfo getSoftDownInfo(Context context, String packageName)
	{
		if (context == null) {
			return null;
		}
		SoftDownInfo info = null;
		SQLiteDatabase db = null;
		try {
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			StringBuffer query = new StringBuffer();
			query.append(" select adv_id , soft_id from soft_down_table where package_name = ?");

			Cursor cursor = db.rawQuery(query.toString(), new String[] { packageName });
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();

				info = new SoftDownInfo();
				info.setPackageName(packageName);
				info.setAdvId(cursor.getString(0));
				info.setSoftId(cursor.getString(1));
			}
			cursor.close();

			// Returning here still runs finally, so the database is closed; no matching row leaves
			// info null.
			return info;
		} catch (Exception e) {
			// Any failure yields null, the same as no match.
			info = null;
		}
		finally
		{
			closeDatabase(db);
		}

		return info;
	}

	public static void saveSoftDownInfo(Context context, SoftDownInfo softDownInfo)
	{
		// A null softDownInfo throws inside try and nothing is stored.
		if (context == null)
			return;
		SQLiteDatabase db = null;
		try
		{
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();

			ContentValues initialValues = new ContentValues();
			initialValues.put("adv_id", softDownInfo.getAdvId());
			initialValues.put("soft_id", softDownInfo.getSoftId());
			initialValues.put("package_name", softDownInfo.getPackageName());
			db.insert("soft_down_table", null, initialValues);
		} catch (Exception e) {
		} finally {
			closeDatabase(db);
		}
	}
}
