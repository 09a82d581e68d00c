/*
 * Static helpers that read and clear the account-class table named by
 * DatabaseCreater.mAccountClassTableName. Readers run a raw query and pass the cursor to
 * getArrayList, which turns each row into an AccountClassModel through GetInfo and closes the
 * cursor. No state is kept between calls; the caller supplies the open database.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AccountClassManager {
    static String TAG = AccountClassManager.class.getName();

    /**
     * Next free mid is the largest mid plus one, so 7 gives 8; -1 for a null db, and 1 if no row
     * is read.
     */
    public static int getMaxID(SQLiteDatabase db) {
        int ret = -1;
        if (db == null) {
            return ret;
        }
        ret = 1;
        String selectStr = "select max(mid) from " + DatabaseCreater.mAccountClassTableName
                + " ";
        Cursor cursor = db.rawQuery(selectStr, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                ret = cursor.getInt(0);
                // Clamping a negative max to 0 keeps the result at least 1 once a row is read.
                if (ret < 0) {
                    ret = 0;
                }
                ret = ret + 1;
            }
            cursor.close();
        }
        return ret;
    }

    private static ArrayList<AccountClassModel> getArrayList(Cursor cursor) {
        ArrayList<AccountClassModel> list = new ArrayList<AccountClassModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountClassModel model = GetInfo(cursor);
                // Prepending reverses cursor order, so rows 1, 2, 3 give the list 3, 2, 1.
                list.add(0, model);
            }
            // The cursor is closed here, so callers must not reuse it.
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * Null only when db is null; otherwise the classes whose mType equals typeID, possibly none.
     */
    public static ArrayList<AccountClassModel> getAllByTypeID(SQLiteDatabase db, int typeID) {
        ArrayList<AccountClassModel> ret = null;
        if (db != null) {
            String selectStr = "select * from " + DatabaseCreater.mAccountClassTableName + " "
                    + "where mType = " + typeID + " ";
            Cursor cursor = db.rawQuery(selectStr, null);
            ret = getArrayList(cursor);
        }
        return ret;
    }

    public static ArrayList<AccountClassModel> getAll(SQLiteDatabase db) {
        ArrayList<AccountClassModel> ret = null;
        if (db != null) {
            String selectStr = "select * from " + DatabaseCreater.mAccountClassTableName + " ";
            Cursor cursor = db.rawQuery(selectStr, null);
            ret = getArrayList(cursor);
        }
        return ret;
    }

    /**
     * Every named column must be in the result set; mOpenStatus and mTypeList are not read and
     * keep their defaults.
     */
    private static AccountClassModel GetInfo(Cursor cursor) {
        AccountClassModel model = new AccountClassModel();
        int index = -1;

        index = cursor.getColumnIndex("mid");
        model.mid = cursor.getInt(index);
        index = cursor.getColumnIndex("mTitle");
        model.mTitle = cursor.getString(index);
        index = cursor.getColumnIndex("mRemark");
        model.mRemark = cursor.getString(index);
        index = cursor.getColumnIndex("mType");
        model.mType = cursor.getInt(index);
        index = cursor.getColumnIndex("mStatus");
        model.mStatus = cursor.getInt(index);

        return model;
    }

    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                String delStr = " delete from   " + DatabaseCreater.mAccountClassTableName
                        + "  ";

                db.execSQL(delStr);
            } catch (Exception e) {
                // The failure is only logged, so the caller cannot tell whether the table was
                // cleared.
                Log.e(TAG, "delet  is error ");
            }
        }
    }
}
