/*
 * Opens the file ad_media.db at schema version 1 and, only when the file is first created, builds
 * its five tables.
 */
package com.talvifen.media.ad.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告库的数据库: the DAOs' tables and AdDatabase's ad table.
 */
public final class AdDatabaseHelper extends SQLiteOpenHelper {

	public AdDatabaseHelper(Context context) {
		super(context, "ad_media.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table url_icon_table (url text, path text)");
		db.execSQL("create table notification_info_table (_ID integer primary key, ad_id text, is_gone integer, mess text, pic_path text, title text, notification_url text, advpushcount integer, advremovetime text, adv_id text)");
		db.execSQL("create table soft_down_table (adv_id text, soft_id text, package_name text)");
		db.execSQL("create table soft_down_err_table (adv_id text, show_name text, soft_id text, local_path text, package_name text, url text)");
		// id is the primary key, which lets AdDatabase.save replace an ad by id instead of adding
		// a second row.
		db.execSQL("create table ad_info_table (id text primary key, name text, description text, icon_url text, download_url text, package_name text, size text)");
	}

	/**
	 * Left empty: raising the version passed to super calls this, and the tables stay as they
	 * were.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
