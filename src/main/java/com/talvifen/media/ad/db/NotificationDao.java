/*
 * Stores notification ads in notification_info_table and rebuilds them as AdEntry or AdDirectEntry
 * objects. Every public method synchronizes on the string literal "lock_db"; Java interns
 * literals, so they all share one monitor and their database work does not interleave.
 * saveNotifications calls hasNotification for each ad to decide whether to insert it, and that
 * check opens its own database while the lock is held. Reads choose the object type by whether
 * notification_url is null or empty, matching how saveNotifications fills either notification_url
 * or ad_id.
 */
package com.talvifen.media.ad.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvifen.media.ad.model.AdDirectEntry;
import com.talvifen.media.ad.model.AdEntry;
import com.talvifen.media.ad.model.NotificationAd;
import com.talvifen.media.util.Logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class NotificationDao {
	/**
	 * Each method opens a fresh handle per call; this closes it and tolerates null when opening
	 * failed before assignment.
	 */
	private static void closeDatabase(SQLiteDatabase db) {
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Removes every row; the result is true whenever the context is non-null, even if the delete
	 * failed.
	 */
	public static boolean clearNotifications(Context context) {
		if (context == null) {
			return false;
		}
		synchronized ("lock_db") {
			SQLiteDatabase db = null;

			try {
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
				db = databaseHelper.getWritableDatabase();
				StringBuffer query = new StringBuffer();
				query.append("delete from notification_info_table");

				db.execSQL(query.toString());
			} catch (Exception e) {
			} finally {
				closeDatabase(db);
			}
		}

		return true;
	}

	/**
	 * Sets advpushcount to -1 on rows whose ad_id equals id; returns true even when no row matches
	 * or the update throws.
	 */
	public static boolean resetPushCount(Context context, String id) {
		if (context == null) {
			return false;
		}
		SQLiteDatabase db = null;
		synchronized ("lock_db") {
			try {
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
				db = databaseHelper.getWritableDatabase();
				ContentValues initialValues = new ContentValues();
				initialValues.put("advpushcount", -1);
				db.update("notification_info_table", initialValues,
						"ad_id = ?", new String[] { id });
			} catch (Exception e) {
			} finally {
				closeDatabase(db);
			}
		}
		return true;
	}

	/**
	 * Elements must be NotificationAd; any that is not an AdDirectEntry is cast to AdEntry. A null list
	 * throws inside try and still returns true.
	 */
	public static boolean saveNotifications(Context context, List notifications) {
		if (context == null)
			return false;
		SQLiteDatabase db = null;
		synchronized ("lock_db") {
			try {
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);

				db = databaseHelper.getWritableDatabase();
				for (Iterator iterator = notifications.iterator(); iterator
						.hasNext();) {
					// The cast throws ClassCastException for an element that is not a
					// NotificationAd, which the catch swallows, leaving rows inserted before it in
					// place.
					NotificationAd notification = (NotificationAd) iterator.next();
					// Duplicates are judged by adv_id: for a list [A, B, C] where B's adv_id is
					// already stored, only A is inserted.
					if (!hasNotification(context, notification.getAdvId())) {
						ContentValues initialValues = new ContentValues(5);
						if (notification instanceof AdDirectEntry) {// 如果是直接跳转url的广告
							initialValues.put("notification_url",
									((AdDirectEntry) notification).getNotificationUrl());
						} else {// 推送的广告
							initialValues.put("ad_id",
									((AdEntry) notification).getAdId());
						}
						initialValues.put("mess", notification.getMessage());
						initialValues.put("pic_path", notification.getPicPath());
						initialValues.put("title", notification.getTitle());
						// Android binds a Boolean as the integer 1 or 0, which getNotifications
						// reads back with getInt(1) != 0.
						initialValues.put("is_gone",
								Boolean.valueOf(notification.isGone()));
						initialValues.put("advremovetime", notification.getAdvRemoveTime());
						initialValues.put("adv_id", notification.getAdvId());

						db.insert("notification_info_table", null,
								initialValues);
					} else {
						// stop at the first notification that is already stored
						break;
					}
				}
			} catch (Exception e) {
			} finally {
				closeDatabase(db);
			}
		}

		return true;
	}

	public static List getNotifications(Context context) {
		if (context == null) {
			return null;
		}
		synchronized ("lock_db") {
			// A new list is built per call; a null context is the only path to a null result.
			List notifications = new LinkedList();
			SQLiteDatabase db = null;
			try {
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
				db = databaseHelper.getReadableDatabase();
				StringBuffer query = new StringBuffer();
				query.append(" select ad_id , is_gone , mess , pic_path , title , notification_url , advpushcount , advremovetime , _ID , adv_id from notification_info_table");

				// The select order fixes the indexes used below: 0 ad_id, 1 is_gone, 5
				// notification_url, 6 advpushcount, 7 advremovetime, 8 _ID, 9 adv_id.
				Cursor cursor = db.rawQuery(query.toString(), null);
				// An empty table reads no row, and the empty list is returned.
				if (cursor.moveToFirst())
				do {
					NotificationAd notification;
					// A row with no notification_url becomes an AdEntry carrying ad_id; otherwise
					// it becomes an AdDirectEntry carrying the URL, and ad_id is not read.
					if ((cursor.getString(5) == null)
							|| (cursor.getString(5).equals("")))// 如果广告跳转url不存在--则普通类型
					{
						notification = new AdEntry();
						((AdEntry) notification).setAdId(cursor.getString(0));
					} else {
						notification = new AdDirectEntry();
						((AdDirectEntry) notification).setNotificationUrl(cursor.getString(5));// 如果存在--直道url的广告
					}
					notification.setGone(cursor.getInt(1) != 0);
					notification.setMessage(cursor.getString(2));
					notification.setPicPath(cursor.getString(3));
					notification.setTitle(cursor.getString(4));
					notification.setPushCount(cursor.getInt(6));
					notification.setAdvRemoveTime(cursor.getString(7));
					notification.setId(cursor.getInt(8));
					notification.setAdvId(cursor.getString(9));// adv_id

					notifications.add(notification);
				} while (cursor.moveToNext());
				cursor.close();
			} catch (Exception e) {
				// On failure the list keeps whatever rows were read before the exception.
				Logger.log("", "得到通知栏信息失败" + e.getMessage());
			} finally {
				closeDatabase(db);
			}
			return notifications;
		}
	}

	/*
	 * 根据广告序列号到数据库中取广告信息
	 */
	public static List getNotificationsByAdvId(Context context, String advid) {
		// Same row mapping as getNotifications, filtered by adv_id. No match returns an empty list.
		if (context == null) {
			return null;
		}
		synchronized ("lock_db") {
			List notifications = new LinkedList();
			SQLiteDatabase db = null;
			try {
				AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
				db = databaseHelper.getReadableDatabase();
				StringBuffer query = new StringBuffer();
				query.append(" select ad_id , is_gone , mess , pic_path , title , notification_url , advpushcount , advremovetime , _ID , adv_id from notification_info_table where adv_id = ?");

				Cursor cursor = db.rawQuery(query.toString(), new String[] { advid });
				if (cursor.moveToFirst())
				do {
					NotificationAd notification;
					if ((cursor.getString(5) == null)
							|| (cursor.getString(5).equals("")))// 如果广告跳转url不存在--则普通类型
					{
						notification = new AdEntry();
						((AdEntry) notification).setAdId(cursor.getString(0));
					} else {
						notification = new AdDirectEntry();
						((AdDirectEntry) notification).setNotificationUrl(cursor.getString(5));// 如果存在--直道url的广告
					}
					notification.setGone(cursor.getInt(1) != 0);
					notification.setMessage(cursor.getString(2));
					notification.setPicPath(cursor.getString(3));
					notification.setTitle(cursor.getString(4));
					notification.setPushCount(cursor.getInt(6));
					notification.setAdvRemoveTime(cursor.getString(7));
					notification.setId(cursor.getInt(8));
					notification.setAdvId(cursor.getString(9));// adv_id

					notifications.add(notification);
				} while (cursor.moveToNext());
				cursor.close();
			} catch (Exception e) {
			} finally {
				closeDatabase(db);
			}
			// Exceptions are swallowed without logging, so a failed read also returns the list as
			// built so far, often empty.
			return notifications;
		}
	}

	/**
	 * Reports whether any row already has this adv_id; a failed query yields false, so
	 * saveNotifications then inserts the ad.
	 */
	private static boolean hasNotification(Context context, String advid) {
		if (context == null) {
			return false;
		}

		boolean hasProject = false;
		SQLiteDatabase db = null;
		try {
			AdDatabaseHelper databaseHelper = new AdDatabaseHelper(context);
			db = databaseHelper.getReadableDatabase();
			StringBuffer query = new StringBuffer();
			query.append(" select ad_id from notification_info_table where adv_id = ?");

			Cursor cursor = db.rawQuery(query.toString(), new String[] { advid });
			if (cursor.getCount() > 0)
				hasProject = true;
			cursor.close();
		} catch (Exception e) {
			Log.e("====", e.getMessage());
		} finally {
			closeDatabase(db);
		}
		return hasProject;
	}
}
