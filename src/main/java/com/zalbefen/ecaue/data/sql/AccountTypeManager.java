/*
 * Static helpers over the account-type table named by DatabaseCreater.mAccountTypeTableName, built
 * like AccountClassManager. Readers query and pass the cursor to getArrayList, which maps each row
 * through GetInfo into an AccountTypeModel and closes the cursor; getMaxID gives the next free mid
 * and delete clears the table. getAllByClassID narrows the rows to one mClassID. Each call takes
 * the open database from its caller.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class AccountTypeManager {
    static String TAG = AccountTypeManager.class.getName();

    /**
     * Largest mid plus one, so 4 gives 5; -1 for a null db, and 1 if no row is read.
     */
    public static int getMaxID(SQLiteDatabase db) {
        int ret = -1;
        if (db == null) {
            return ret;
        }
        ret = 1;
        String selectStr = "select max(mid) from " + DatabaseCreater.mAccountTypeTableName
                + " ";
        Cursor cursor = db.rawQuery(selectStr, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                ret = cursor.getInt(0);
                // A negative max is clamped to 0, so once a row is read the result is at least 1.
                if (ret < 0) {
                    ret = 0;
                }
                ret = ret + 1;
            }
            cursor.close();
        }
        return ret;
    }

    private static ArrayList<AccountTypeModel> getArrayList(Cursor cursor) {
        ArrayList<AccountTypeModel> list = new ArrayList<AccountTypeModel>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AccountTypeModel model = GetInfo(cursor);
                // Prepending reverses cursor order, so rows 1, 2, 3 become 3, 2, 1.
                list.add(0, model);
            }
            cursor.close();
            return list;
        }
        return list;
    }

    public static ArrayList<AccountTypeModel> getAll(SQLiteDatabase db) {
        ArrayList<AccountTypeModel> ret = null;
        if (db != null) {
            String selectStr = "select * from " + DatabaseCreater.mAccountTypeTableName + " ";
            Cursor cursor = db.rawQuery(selectStr, null);
            ret = getArrayList(cursor);
        }
        return ret;
    }

    /**
     * Null only for a null db; otherwise the types whose mClassID equals classID, in reverse table
     * order, possibly none.
     */
    public static ArrayList<AccountTypeModel> getAllByClassID(SQLiteDatabase db, int classID) {
        ArrayList<AccountTypeModel> ret = null;
        if (db != null) {
            String selectStr = "select * from " + DatabaseCreater.mAccountTypeTableName + " "
                    + "where mClassID = " + classID + " ";
            Cursor cursor = db.rawQuery(selectStr, null);
            ret = getArrayList(cursor);
        }
        return ret;
    }

    /**
     * All six named columns must be present in the result set.
     */
    private static AccountTypeModel GetInfo(Cursor cursor) {
        AccountTypeModel model = new AccountTypeModel();
        int index = -1;

        index = cursor.getColumnIndex("mid");
        model.mid = cursor.getInt(index);
        index = cursor.getColumnIndex("mTitle");
        model.mTitle = cursor.getString(index);
        index = cursor.getColumnIndex("mRemark");
        model.mRemark = cursor.getString(index);
        index = cursor.getColumnIndex("mClassID");
        model.mClassID = cursor.getInt(index);
        index = cursor.getColumnIndex("mClassTitle");
        model.mClassTitle = cursor.getString(index);
        index = cursor.getColumnIndex("mStatus");
        model.mStatus = cursor.getInt(index);

        return model;
    }

    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                String delStr = " delete from   " + DatabaseCreater.mAccountTypeTableName
                        + "  ";

                db.execSQL(delStr);
            } catch (Exception e) {
                // Failure is only logged, so the caller cannot tell whether the table was cleared.
                Log.e(TAG, "delet  is error ");
            }
        }
    }
}
