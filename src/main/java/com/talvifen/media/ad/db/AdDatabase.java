/*
 * Writes and reads ad_info_table through AdDatabaseHelper, copying AdInfo fields to and from its
 * seven columns. Each call opens its own database and closes it before returning. Both query
 * methods go through query, which reads columns by position in the projection's order, so the
 * projection array and the getString indices must change together.
 */
package com.talvifen.media.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvifen.media.ad.model.AdInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地保存的广告应用 (ad_info_table, one row per ad id).
 */
public final class AdDatabase {

	/**
	 * Stores each AdInfo of the list; an ad already stored under the same id is replaced.
	 */
	public static void save(Context context, List ads) {
		SQLiteDatabase db = new AdDatabaseHelper(context).getWritableDatabase();
		for (Iterator iterator = ads.iterator(); iterator.hasNext();) {
			AdInfo ad = (AdInfo) iterator.next();
			ContentValues values = new ContentValues();
			values.put("id", ad.getId());
			values.put("name", ad.getName());
			values.put("description", ad.getDescription());
			values.put("icon_url", ad.getIconUrl());
			values.put("download_url", ad.getDownloadUrl());
			values.put("package_name", ad.getPackageName());
			values.put("size", ad.getSize());
			// replace inserts, or, when a row with the same primary key id exists, swaps it for
			// these values, so saving a list twice leaves one row per id.
			db.replace("ad_info_table", null, values);
		}
		db.close();
	}

	public static List queryAll(Context context) {
		return query(context, null, null);
	}

	public static List queryById(Context context, String id) {
		return query(context, "id = ?", new String[] { id });
	}

	private static List query(Context context, String selection, String[] args) {
		List ads = new ArrayList();
		SQLiteDatabase db = new AdDatabaseHelper(context).getReadableDatabase();
		Cursor cursor = db.query("ad_info_table", new String[] { "id", "name", "description",
				"icon_url", "download_url", "package_name", "size" }, selection, args, null, null, null);
		while (cursor.moveToNext()) {
			// checked has no column, so every ad read back starts unchecked.
			AdInfo ad = new AdInfo();
			ad.setId(cursor.getString(0));
			ad.setName(cursor.getString(1));
			ad.setDescription(cursor.getString(2));
			ad.setIconUrl(cursor.getString(3));
			ad.setDownloadUrl(cursor.getString(4));
			ad.setPackageName(cursor.getString(5));
			ad.setSize(cursor.getString(6));
			ads.add(ad);
		}
		cursor.close();
		db.close();
		return ads;
	}
}
