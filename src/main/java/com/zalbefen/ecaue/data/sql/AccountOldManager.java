/*
 * Loads and clears the table named by DatabaseCreater.mAccountTableName into AccountModel objects,
 * reading only the columns up to mStatus. getAll sorts by year, month, day and time, and
 * getArrayList maps each row through GetInfo, closes the cursor and prepends, so the list is
 * latest first. delete empties the table and only logs failures.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AccountOldManager {
    static String TAG = AccountOldManager.class.getName();

    private static ArrayList<AccountModel> getArrayList(Cursor cursor) {
        ArrayList<AccountModel> list = new ArrayList<AccountModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountModel model = GetInfo(cursor);
                // Inserting at index 0 turns the ascending sort into latest-first order, so days
                // 1, 2, 3 give 3, 2, 1.
                list.add(0, model);
            }
            // The cursor is closed after the last row, so getAll need not close it.
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * Returns null for a null db, and otherwise a list that may be empty.
     */
    public static ArrayList<AccountModel> getAll(SQLiteDatabase db) {
        ArrayList<AccountModel> ret = null;

        if (db == null) {
            return ret;
        }
        String selectStr = "select * from " + DatabaseCreater.mAccountTableName + "  " +
                "order by mYear asc,mMonth asc,mDay asc,mTime ";
        Cursor cursor = db.rawQuery(selectStr, null);
        ret = getArrayList(cursor);

        return ret;
    }

    /**
     * Maps a narrower row than the other account loaders: nothing from mDate onward and none of
     * the pay-out or out-account fields is read, so those stay at AccountModel's defaults of 0,
     * empty string or null. Each name read here must exist in the result set.
     */
    private static AccountModel GetInfo(Cursor cursor) {
        AccountModel model = new AccountModel();
        int index = -1;

        index = cursor.getColumnIndex("mId");
        model.mId = cursor.getInt(index);
        index = cursor.getColumnIndex("mFlag");
        model.mFlag = cursor.getInt(index);
        index = cursor.getColumnIndex("mType");
        model.mType = cursor.getInt(index);
        index = cursor.getColumnIndex("mBigClass");
        model.mBigClass = cursor.getInt(index);
        index = cursor.getColumnIndex("mBigClassName");
        model.mBigClassName = cursor.getString(index);
        index = cursor.getColumnIndex("mClass");
        model.mClass = cursor.getInt(index);
        index = cursor.getColumnIndex("mClassName");
        model.mClassName = cursor.getString(index);
        index = cursor.getColumnIndex("mPayUserID");
        model.mPayUserID = cursor.getInt(index);
        index = cursor.getColumnIndex("mPayUserName");
        model.mPayUserName = cursor.getString(index);
        index = cursor.getColumnIndex("mTitle");
        model.mTitle = cursor.getString(index);
        index = cursor.getColumnIndex("mInfo");
        model.mInfo = cursor.getString(index);
        index = cursor.getColumnIndex("mRemark");
        model.mRemark = cursor.getString(index);
        index = cursor.getColumnIndex("mYear");
        model.mYear = cursor.getInt(index);
        index = cursor.getColumnIndex("mMonth");
        model.mMonth = cursor.getInt(index);
        index = cursor.getColumnIndex("mWeek");
        model.mWeek = cursor.getInt(index);
        index = cursor.getColumnIndex("mDay");
        model.mDay = cursor.getInt(index);
        index = cursor.getColumnIndex("mTime");
        model.mTime = cursor.getInt(index);
        index = cursor.getColumnIndex("mMoney");
        model.mMoney = cursor.getInt(index);
        index = cursor.getColumnIndex("mModelID");
        model.mModelID = cursor.getInt(index);
        index = cursor.getColumnIndex("mPayType");
        model.mPayType = cursor.getInt(index);
        index = cursor.getColumnIndex("mClockID");
        model.mClockID = cursor.getInt(index);
        index = cursor.getColumnIndex("mCanBaoXiao");
        model.mCanBaoXiao = cursor.getInt(index);
        index = cursor.getColumnIndex("mStatus");
        model.mStatus = cursor.getInt(index);

        return model;
    }

    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                // Clears every row; an exception is only logged, so the caller learns nothing of a
                // failure.
                String delStr = " delete from   " + DatabaseCreater.mAccountTableName;

                db.execSQL(delStr);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");
            }
        }
    }
}
