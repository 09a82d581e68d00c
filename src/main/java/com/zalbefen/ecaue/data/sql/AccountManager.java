/*
 * Loads and clears the account table named by DatabaseCreater.mAccountNewTableName. getAll queries
 * every row sorted by year, month, day and time, then getArrayList maps each row through GetInfo
 * into an AccountModel and closes the cursor. Because rows are prepended, the returned list runs
 * from latest to earliest. delete empties the table and only logs failures.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AccountManager {
    static String TAG = AccountManager.class.getName();

    private static ArrayList<AccountModel> getArrayList(Cursor cursor) {
        ArrayList<AccountModel> list = new ArrayList<AccountModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountModel model = GetInfo(cursor);
                // Inserting at index 0 reverses the query's ascending order, so records dated day
                // 1, 2, 3 come back as 3, 2, 1.
                list.add(0, model);
            }
            // The cursor is closed once all rows are read, so callers must not touch it
            // afterwards.
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * Returns null when db is null and an empty list for an empty table; callers must handle both.
     */
    public static ArrayList<AccountModel> getAll(SQLiteDatabase db) {
        ArrayList<AccountModel> ret = null;

        if (db == null) {
            return ret;
        }
        String selectStr = "select * from " + DatabaseCreater.mAccountNewTableName + "  " +
                "order by mYear asc,mMonth asc,mDay asc,mTime ";
        Cursor cursor = db.rawQuery(selectStr, null);
        // getArrayList never returns null, so past this point ret is always a list.
        ret = getArrayList(cursor);

        return ret;
    }

    /**
     * Maps the current row by column name, so column order does not matter but each named column
     * must exist. The pay-out user, pay-out type and out-account fields are not read here and keep
     * their AccountModel defaults; mAccountOutName, for example, stays null.
     */
    private static AccountModel GetInfo(Cursor cursor) {
        AccountModel model = new AccountModel();
        int index = -1;

        // index is overwritten before every read, with each name looked up afresh.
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
        index = cursor.getColumnIndex("mDate");
        model.mDate = cursor.getInt(index);
        index = cursor.getColumnIndex("mIsUp");
        model.mIsUp = cursor.getInt(index);
        index = cursor.getColumnIndex("mAccountType");
        model.mAccountType = cursor.getInt(index);
        index = cursor.getColumnIndex("mAccountTypeName");
        model.mAccountTypeName = cursor.getString(index);
        index = cursor.getColumnIndex("mAccountID");
        model.mAccountID = cursor.getInt(index);
        index = cursor.getColumnIndex("mAccountName");
        model.mAccountName = cursor.getString(index);
        index = cursor.getColumnIndex("mStatType");
        model.mStatType = cursor.getInt(index);
        index = cursor.getColumnIndex("mProductID");
        model.mProductID = cursor.getInt(index);
        index = cursor.getColumnIndex("mProductName");
        model.mProductName = cursor.getString(index);
        index = cursor.getColumnIndex("mYuanSuanID");
        model.mYuanSuanID = cursor.getInt(index);
        index = cursor.getColumnIndex("mYuanSuanName");
        model.mYuanSuanName = cursor.getString(index);

        return model;
    }

    /**
     * Deletes every row; the caller gets no sign of failure because exceptions are only logged.
     */
    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                String delStr = " delete from   " + DatabaseCreater.mAccountNewTableName;

                db.execSQL(delStr);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");
            }
        }
    }
}
