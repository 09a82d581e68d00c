/*
 * Stores PayAccountInfo records in the SQLite table named by DBHelper.mPayAccountTableName through
 * static methods that each take an open SQLiteDatabase. Reads run a select, then getArrayList
 * walks the cursor and GetInfo maps each row to a PayAccountInfo. Rows are never removed: the
 * delete methods set Status to -1 and IsUp to 0, and every list query except getNoBak skips rows
 * with Status below 0. getNoBak and setIsBak track which rows still have IsUp below 1. insert acts
 * as an upsert keyed on MID, so a new row needs its MID chosen first, for example from getMaxID.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class PayAccountInfoManager {

     static String TAG = TypeManager.class.getName();
     /**
      * Returns the next free MID as one more than the largest stored MID, e.g. a largest MID of 7
      * gives 8. A negative maximum is raised to 0 first, so the result is at least 1. With no
      * database it returns -1, and it returns 1 when the query yields no cursor or no row.
      */
     public  static  int getMaxID(SQLiteDatabase db)
     {
         int MaxID = -1;
         if (db == null) {
             return  MaxID;
         }
         MaxID = 1;
         Cursor cursor = db.rawQuery("select max(MID) from " +DBHelper.mPayAccountTableName +" "  , null);
         if (cursor != null) {
             if (cursor.moveToNext()) {
                 MaxID = cursor.getInt(0);
                 if (MaxID < 0)
                 {
                     MaxID = 0;
                 }
                 MaxID++;
             }
             cursor.close();
         }
         return  MaxID;
     }
    // Rows are prepended, so the list is in reverse query order.
    private static ArrayList<PayAccountInfo> getArrayList(Cursor cursor)
    {
        ArrayList<PayAccountInfo> list = new ArrayList<PayAccountInfo>();
        // A null cursor gives an empty list rather than null; otherwise the cursor is read to the
        // end and closed here, so callers must not reuse it.
        if (cursor != null) {
            while (cursor.moveToNext()) {
               PayAccountInfo model = GetInfo(cursor);
                list.add(0,model);
            }
            cursor.close();
            return  list;
        }
        return  list;
    }
    /**
     * strWhere must be a non-empty SQL condition such as PayTypeID = 3, since it is joined to the
     * Status filter with and. Returns null only when db is null, otherwise a list that may be
     * empty.
     */
    public static ArrayList<PayAccountInfo> getByWhere(SQLiteDatabase db,String strWhere)
    {
        ArrayList<PayAccountInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayAccountTableName +" where  Status>=0 and  "+ strWhere;
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Lists every account that is not soft-deleted, meaning Status is 0 or more; the result is
     * null only when db is null.
     */
    public static ArrayList<PayAccountInfo> getAll(SQLiteDatabase db)
    {
        ArrayList<PayAccountInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayAccountTableName +" where  Status>=0  " ;
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Filters on the PayTypeID column as well as on Status, so soft-deleted accounts of that type
     * are left out.
     */
    public static ArrayList<PayAccountInfo> getAllByTypeID(SQLiteDatabase db,int typeID)
    {
        ArrayList<PayAccountInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayAccountTableName +" where Status>=0 and PayTypeID = "+typeID+" ";
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Selects rows whose IsUp is below 1 with no Status filter, so soft-deleted rows, which the
     * delete methods reset to IsUp 0, are returned together with live rows not yet flagged.
     */
    public static ArrayList<PayAccountInfo> getNoBak(SQLiteDatabase db)
    {
        ArrayList<PayAccountInfo> list = null;
        if(db != null) {

            String strSQL = " select  * from " + DBHelper.mPayAccountTableName + " where IsUp<1  ";
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Sets IsUp to 1 for one MID, which keeps that row out of later getNoBak results until a
     * delete, or an update writing a lower IsUp, resets it.
     */
    public  static  void setIsBak(int id,SQLiteDatabase db)
    {
        if (db != null)
        {

            String sql = " update " + DBHelper.mPayAccountTableName + " set IsUp=1 where MID=" + id;
            db.execSQL(sql);
        }
    }
    /**
     * Looks up each column by name, so the column order of select * does not matter; BaseMoney,
     * InMoney and OutMoney are read as int.
     */
    private  static PayAccountInfo GetInfo(Cursor cursor)
    {
        PayAccountInfo model = new PayAccountInfo();
        int colIndex = cursor.getColumnIndex("MID");
        model.MID = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("Title");
        model.Title = cursor.getString(colIndex);
        colIndex = cursor.getColumnIndex("Remark");
        model.Remark = cursor.getString(colIndex);
        colIndex = cursor.getColumnIndex("Info");
        model.Info = cursor.getString(colIndex);
        colIndex = cursor.getColumnIndex("Type");
        model.Type = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("Flag");
        model.Flag = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("Status");
        model.Status = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("PayTypeID");
        model.PayTypeID = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("PayTypeName");
        model.PayTypeName = cursor.getString(colIndex);
        colIndex = cursor.getColumnIndex("BaseMoney");
        model.BaseMoney = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("NO");
        model.NO = cursor.getString(colIndex);
        colIndex = cursor.getColumnIndex("InMoney");
        model.InMoney = cursor.getInt(colIndex);
        colIndex = cursor.getColumnIndex("OutMoney");
        model.OutMoney = cursor.getInt(colIndex);
        return model;
    }
    /**
     * Unlike the list queries this has no Status filter, so a soft-deleted row is still returned;
     * null means no row has that MID or there is no database.
     */
    public  static  PayAccountInfo getByID(int id, SQLiteDatabase db)
    {
        PayAccountInfo model = null;
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayAccountTableName + "  where MID =" + id + " ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                model = null;
                if (cursor.moveToNext()) {
                    model = GetInfo(cursor);
                }
                cursor.close();
            }
        }
        return model;
    }
    /**
     * Writes all columns only when a row with model.MID already exists; otherwise nothing happens.
     * The bind values follow the placeholder order with MID last for the where clause, so adding a
     * column means editing both lists in step.
     */
    public static void update(PayAccountInfo model,SQLiteDatabase db)
    {
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayAccountTableName+ "  where MID = " + model.MID;
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    Object[] bindArgs = {model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag
                    ,model.PayTypeID,model.PayTypeName,model.NO,model.BaseMoney,model.InMoney,model.OutMoney,model.IsUp,model.MID};
                    db.execSQL("update  " + DBHelper.mPayAccountTableName+"  "+
                            "set Title=?,Info=? ,Remark=? ,Type=? ,Status=? ,Flag=?,PayTypeID=?,PayTypeName=?,NO=?,BaseMoney=?,InMoney=?,OutMoney=?,IsUp=? where MID=? ", bindArgs);
                    Log.e(TAG, "insert update success");
                }
                cursor.close();
            }

        }

    }
    /**
     * Soft-deletes every row in the table. Any exception is caught and only logged, so the caller
     * cannot tell whether it failed.
     */
    public static void delete(SQLiteDatabase db)
    {
        try
        {
            if (db != null) {
                db.execSQL("  update " + DBHelper.mPayAccountTableName +" set Status=-1,IsUp=0  ");
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * A null or empty sqlWhere falls back to MID>0, which covers every row with a positive MID;
     * otherwise sqlWhere must be a complete SQL condition.
     */
    public static void delete(SQLiteDatabase db,String sqlWhere)
    {
        try
        {
            if (db != null) {
                if (sqlWhere == null || sqlWhere.equals(""))
                {
                    db.execSQL("  update " + DBHelper.mPayAccountTableName +" set Status=-1,IsUp=0  where MID>0 ");
                }
                else
                {
                    db.execSQL("  update " + DBHelper.mPayAccountTableName +" set Status=-1,IsUp=0  where " + sqlWhere);
                }
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * Soft-deletes one row by MID; an MID that matches nothing changes nothing and raises no
     * error.
     */
    public static  void deleteById(SQLiteDatabase db,int id)
    {
        try
        {
            if(db != null)
            {
                db.execSQL("  update " + DBHelper.mPayAccountTableName +" set Status=-1,IsUp=0  where MID = " + id+" ");
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * Soft-deletes every account whose PayTypeID equals typeid, which also puts them back in
     * getNoBak results.
     */
    public static  void deleteByTypeID(SQLiteDatabase db,int typeid)
    {
        try
        {
            if(db != null)
            {
                db.execSQL("  update " + DBHelper.mPayAccountTableName +" set Status=-1,IsUp=0  where PayTypeID = " + typeid + " ");
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * Upserts by MID: an existing row is overwritten through update, which queries the MID again,
     * and otherwise a row is inserted with the MID taken from the model rather than one made by
     * the database.
     */
    public static void insert(PayAccountInfo model,SQLiteDatabase db)
    {
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayAccountTableName+ "  where MID = " + model.MID ;
            Cursor cursor = db.rawQuery(sql, null);

            // moveToNext runs only for a non-null cursor, so a null cursor takes the insert
            // branch.
            if (cursor != null &&  cursor.moveToNext()) {
                cursor.close();
                update(model,db);

            }
            else {


                Object[] bindArgs = {model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag
                        ,model.PayTypeID,model.PayTypeName,model.NO,model.BaseMoney,model.InMoney,model.OutMoney,model.IsUp,model.MID};
                db.execSQL("insert into  " + DBHelper.mPayAccountTableName+"  "+
                        "(Title,Info ,Remark ,Type ,Status ,Flag,PayTypeID,PayTypeName,NO,BaseMoney,InMoney,OutMoney,IsUp,MID ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);
                Log.i(TAG, "insert  success");
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }
}
