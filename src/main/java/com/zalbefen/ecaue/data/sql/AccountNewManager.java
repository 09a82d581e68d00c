/*
 * Loads and clears the table named by DatabaseCreater.mAccountZhuanZhangTableName, whose rows map
 * to AccountModel like the other account tables but also carry pay-out user, pay-out type and
 * out-account columns. getAll sorts rows by year, month, day and time; getArrayList maps each row
 * through GetInfo and closes the cursor, and prepending leaves the list latest first. delete
 * empties the table and only logs a failure.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AccountNewManager {
    static String TAG = AccountNewManager.class.getName();

    private static ArrayList<AccountModel> getArrayList(Cursor cursor) {
        ArrayList<AccountModel> list = new ArrayList<AccountModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountModel model = GetInfo(cursor);
                // Prepending reverses the ascending query order, so rows read as A, B, C end up in
                // the list as C, B, A.
                list.add(0, model);
            }
            // Closed here after the last row, so the cursor must not be used by the caller
            // afterwards.
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * Null only for a null db; an empty table gives an empty list.
     */
    public static ArrayList<AccountModel> getAll(SQLiteDatabase db) {
        ArrayList<AccountModel> ret = null;

        if (db == null) {
            return ret;
        }
        String selectStr = "select * from " + DatabaseCreater.mAccountZhuanZhangTableName + "  " +
                "order by mYear asc,mMonth asc,mDay asc,mTime ";
        Cursor cursor = db.rawQuery(selectStr, null);
        // getArrayList never returns null, so a non-null db always yields a list.
        ret = getArrayList(cursor);

        return ret;
    }

    /**
     * Reads every column AccountModel has, including the five pay-out and out-account ones the
     * other account loaders skip, so this table's result set must contain all of them.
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
        // These five reads are what set this mapping apart from AccountManager's.
        index = cursor.getColumnIndex("mPayOutUserID");
        model.mPayOutUserID = cursor.getInt(index);
        index = cursor.getColumnIndex("mPayOutUserName");
        model.mPayOutUserName = cursor.getString(index);
        index = cursor.getColumnIndex("mPayOutType");
        model.mPayOutType = cursor.getInt(index);
        index = cursor.getColumnIndex("mAccountOutID");
        model.mAccountOutID = cursor.getInt(index);
        index = cursor.getColumnIndex("mAccountOutName");
        // mAccountOutName has no default in AccountModel, and among these loaders only this one
        // sets it.
        model.mAccountOutName = cursor.getString(index);

        return model;
    }

    /**
     * Deletes all rows; exceptions are logged and swallowed, so a failed delete looks the same to
     * the caller as a successful one.
     */
    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                String delStr = " delete from   " + DatabaseCreater.mAccountZhuanZhangTableName;

                db.execSQL(delStr);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");
            }
        }
    }
}
