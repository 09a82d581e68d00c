/*
 * Static helpers that read and write MusicModel rows in the SQLite table named by
 * DBHelper.mMusicTableName. Rows are keyed by mId, and GetMaxID gives one past the largest key.
 * Reads map each cursor row through GetInfo. insert acts as an upsert by handing off to update
 * when the key already exists. Each method returns early when the database is null.
 */
package com.zalbefen.ecaue.model.clock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.model.DBHelper;

import java.util.ArrayList;

public class MusicManager {

	static String TAG = "MusicManager";

	/**
	 * Returns -1 for a null database and 1 if no row is read; otherwise max(mId)+1 with negatives
	 * clamped first, so a maximum of 7 gives 8 and -3 gives 1.
	 */
	public static int GetMaxID(SQLiteDatabase db) {
		int id = 1;
		if (db == null) {
			return -1;
		}
		Cursor c = db.rawQuery(
				"select max(mId) from " + DBHelper.mMusicTableName + " ", null);
		if (c != null) {
			if (c.moveToNext()) {
				id = c.getInt(0);
				if (id < 0)
					id = 0;
				id++;
			}
			c.close();
		}
		return id;
	}

	/**
	 * Each row is added at index 0, so the list comes out in reverse cursor order; the cursor is
	 * closed here, so callers must not reuse it.
	 */
	private static ArrayList<MusicModel> getArrayList(Cursor cursor) {
		ArrayList<MusicModel> list = new ArrayList<MusicModel>();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MusicModel m = GetInfo(cursor);
				list.add(0, m);
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Null only when the database is null; an empty table gives an empty list.
	 */
	public static ArrayList<MusicModel> getAll(SQLiteDatabase db) {
		ArrayList<MusicModel> list = null;
		if (db != null) {
			Cursor cursor = db.rawQuery(
					"select * from " + DBHelper.mMusicTableName + " ", null);
			list = getArrayList(cursor);
		}
		return list;
	}

	/**
	 * Looks columns up by name, so any query whose result includes these five columns can be
	 * passed in.
	 */
	private static MusicModel GetInfo(Cursor cursor) {
		MusicModel m = new MusicModel();
		int index = 0;

		index = cursor.getColumnIndex("mId");
		m.mId = cursor.getInt(index);

		index = cursor.getColumnIndex("mType");
		m.mType = cursor.getInt(index);
		index = cursor.getColumnIndex("mMusicId");
		m.mMusicId = cursor.getInt(index);
		index = cursor.getColumnIndex("mClockId");
		m.mClockId = cursor.getInt(index);
		index = cursor.getColumnIndex("mSort");
		m.mSort = cursor.getInt(index);

		return m;
	}

	/**
	 * Returns the first matching row, or null when no row matches or the database is null.
	 */
	public static MusicModel getByID(int id, SQLiteDatabase db) {
		MusicModel m = null;
		if (db != null) {
			String sql = "select * from  " + DBHelper.mMusicTableName
					+ "  where mId =" + id
					+ " ";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.moveToNext()) {
					m = GetInfo(cursor);
				}
				cursor.close();
			}
		}
		return m;
	}

	public static ArrayList<MusicModel> getByClockID(int clockId,
			SQLiteDatabase db) {
		ArrayList<MusicModel> list = null;
		if (db != null) {
			String sql = "select * from  " + DBHelper.mMusicTableName
					+ "  where mClockId =" + clockId
					+ " ";
			Cursor cursor = db.rawQuery(sql, null);
			list = getArrayList(cursor);
		}
		return list;
	}

	/**
	 * Writes only if a row with m.mId already exists, so it never creates a row; the bind order
	 * matches the placeholders, with mId last for the where clause.
	 */
	public static void update(MusicModel m, SQLiteDatabase db) {
		if (db == null)
			return;
		Cursor c = db.rawQuery("select * from  " + DBHelper.mMusicTableName
				+ "  where mId = " + m.mId + "", null);
		if (c != null) {
			if (c.moveToNext()) {
				Object[] bindArgs = { m.mType, m.mMusicId, m.mClockId, m.mSort,
						m.mId };
				db.execSQL("update  " + DBHelper.mMusicTableName
						+ "  set mType=?,mMusicId=?,mClockId=?,mSort=? where mId=? ",
						bindArgs);
				Log.e(TAG, "insert update success");
			}
			c.close();
		}
	}

	/**
	 * Removes every row whose mId is above 0; errors are logged and swallowed.
	 */
	public static void delete(SQLiteDatabase db) {
		if (db != null) {
			try {
				db.execSQL(" delete from   " + DBHelper.mMusicTableName
						+ " where mId>0 ");
			} catch (Exception ex) {
				Log.e(TAG, "delet  is error ");
			}
		}
	}

	/**
	 * sqlWhere is appended verbatim as the where clause, and a null or empty value falls back to
	 * mId>0.
	 */
	public static void delete(SQLiteDatabase db, String sqlWhere) {
		if (db != null) {
			try {
				if (sqlWhere != null && !sqlWhere.equals("")) {
					db.execSQL(" delete from   " + DBHelper.mMusicTableName
							+ " where " + sqlWhere);
				} else {
					db.execSQL(" delete from   " + DBHelper.mMusicTableName
							+ " where mId>0 ");
				}
			} catch (Exception ex) {
				Log.e(TAG, "delet  is error ");
			}
		}
	}

	public static void deleteById(SQLiteDatabase db, int id) {
		if (db != null) {
			try {
				db.execSQL(" delete from   " + DBHelper.mMusicTableName
						+ " where mId = " + id + " ");
			} catch (Exception ex) {
				Log.e(TAG, "delet  is error ");
			}
		}
	}

	/**
	 * An existing mId is handed to update, which queries for the row again; otherwise the row is
	 * inserted with the caller's mId rather than an assigned one.
	 */
	public static void insert(MusicModel m, SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		String sql = "select * from  " + DBHelper.mMusicTableName
				+ "  where mId = " + m.mId;
		Cursor c = db.rawQuery(sql, null);
		if (c != null && c.moveToNext()) {
			c.close();
			update(m, db);
		} else {
			Object[] bindArgs = { m.mType, m.mMusicId, m.mClockId, m.mSort,
					m.mId };
			db.execSQL("insert into  "
					+ DBHelper.mMusicTableName
					+ "  (mType,mMusicId,mClockId,mSort, mId) values (?,?,?,?,?)",
					bindArgs);
			Log.e(TAG, "insert  success");
			if (c != null) {
				c.close();
			}
		}
	}

}
