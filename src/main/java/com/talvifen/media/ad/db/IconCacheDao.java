/*
 * Caches the local file path of an icon under its link in url_icon_table. saveIconPath first calls
 * getIconPath and inserts only when that lookup yields null, so each link keeps the first path
 * saved for it. Every call opens its own database through a new AdDatabaseHelper and closes it in
 * finally.
 */
package com.talvifen.media.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvifen.media.util.Logger;

public final class IconCacheDao
{
	private static void closeDatabase(SQLiteDatabase db)
	{
		if (db != null)
			db.close();
	}

	public static String getIconPath(Context context, String iconLink)
	{
		// A null context, no matching row, or any failure during the query all give null,
		// including a null iconLink, whose trim throws inside try.
		if (context == null)
			return null;
		String iconPath = null;
		SQLiteDatabase db = null;
		try
		{
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();
			StringBuffer query = new StringBuffer();
			query.append(" select path from url_icon_table where url = ?");

			// Lookup trims the link, and saveIconPath stores it trimmed.
			Cursor cursor = db.rawQuery(query.toString(), new String[] { iconLink.trim() });

			if (cursor.getCount() > 0)
			{
				cursor.moveToFirst();
				iconPath = cursor.getString(0);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			Logger.log("", "查询表错误");
		}
		finally
		{
			closeDatabase(db);
		}

		return iconPath;
	}

	public static void saveIconPath(Context context, String iconPath, String iconLink)
	{
		SQLiteDatabase db = null;
		// An existing path is never replaced; a failed lookup also returns null, so the insert is
		// then attempted.
		if ((context != null) && (getIconPath(context, iconLink) == null))
		{
			try
			{
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
				db = databaseHelper.getWritableDatabase();
				ContentValues initialValues = new ContentValues();
				initialValues.put("path", iconPath);
				initialValues.put("url", iconLink.trim());

				db.insert("url_icon_table", null, initialValues);
			}
			catch (Exception e)
			{
			}
			finally
			{
				closeDatabase(db);
			}
		}
	}
}
