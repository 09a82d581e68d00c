/*
 * Stores PayTypeInfo records in the SQLite table named by DBHelper.mPayTypeTableName in the same
 * way as PayAccountInfoManager. Queries go through getArrayList and GetInfo, and deletes set
 * Status to -1 and IsUp to 0 instead of removing rows. getNoBak and setIsBak track rows with IsUp
 * below 1. insert is an upsert keyed on an MID chosen by the caller, which getMaxID can supply.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class PayTypeManager {

     static String TAG = PayTypeManager.class.getName();
     /**
      * Gives one more than the largest MID, e.g. 12 gives 13. A negative maximum counts as 0, so
      * the answer is at least 1, and a missing database gives -1.
      */
     public  static  int getMaxID(SQLiteDatabase db)
     {
         int MaxID = -1;
         if (db == null) {
             return  MaxID;
         }
         MaxID = 1;
         Cursor cursor = db.rawQuery("select max(MID) from " +DBHelper.mPayTypeTableName+" "  , null);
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
    private static ArrayList<PayTypeInfo> getArrayList(Cursor cursor)
    {
        ArrayList<PayTypeInfo> list = new ArrayList<PayTypeInfo>();
        // A null cursor gives an empty list; otherwise the cursor is read to the end and closed
        // here.
        if (cursor != null) {
            while (cursor.moveToNext()) {
               PayTypeInfo model = GetInfo(cursor);
                list.add(0,model);
            }
            cursor.close();
            return  list;
        }
        return  list;
    }
    /**
     * strWhere must be a non-empty SQL condition such as Flag = 1, added after the Status filter
     * with and. Returns null only when db is null.
     */
    public static ArrayList<PayTypeInfo> getByWhere(SQLiteDatabase db,String strWhere)
    {
        ArrayList<PayTypeInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayTypeTableName +" where Status>=0 and " + strWhere;
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Every type whose Status is 0 or more, which leaves out soft-deleted rows.
     */
    public static ArrayList<PayTypeInfo> getAll(SQLiteDatabase db)
    {
        ArrayList<PayTypeInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayTypeTableName +" where  Status>=0  " ;
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Matches typeID against the Type column of the pay type table, together with the Status
     * filter.
     */
    public static ArrayList<PayTypeInfo> getAllByTypeID(SQLiteDatabase db,int typeID)
    {
        ArrayList<PayTypeInfo> list = null;
        if(db != null) {

            String strSQL = "select * from " + DBHelper.mPayTypeTableName +" where Status>=0 and Type = "+typeID+" ";
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * No Status filter, so soft-deleted types, whose IsUp was reset to 0, come back together with
     * live rows whose IsUp is below 1.
     */
    public static ArrayList<PayTypeInfo> getNoBak(SQLiteDatabase db)
    {
        ArrayList<PayTypeInfo> list = null;
        if(db != null) {

            String strSQL = " select  * from " + DBHelper.mPayTypeTableName + " where IsUp<1  ";
            Cursor cursor = db.rawQuery(strSQL, null);
            list = getArrayList(cursor);
        }
        return list;
    }
    /**
     * Marks one MID with IsUp 1 so getNoBak skips it from then on, until a delete sets IsUp back
     * to 0.
     */
    public  static  void setIsBak(int id,SQLiteDatabase db)
    {
        if (db != null)
        {

            String sql = " update " + DBHelper.mPayTypeTableName + " set IsUp=1 where MID=" + id;
            db.execSQL(sql);
        }
    }
    /**
     * Reads the same seven fields that toJson writes; columns are found by name, so their order in
     * the table does not matter.
     */
    private  static PayTypeInfo GetInfo(Cursor cursor)
    {
        PayTypeInfo model = new PayTypeInfo();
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
        return model;
    }
    /**
     * No Status filter, so a soft-deleted type is still found; null when no row matches or there
     * is no database.
     */
    public  static  PayTypeInfo getByID(int id, SQLiteDatabase db)
    {
        PayTypeInfo model = null;
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayTypeTableName + "  where MID =" + id + " ";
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
     * Runs the update only if the MID already exists. bindArgs must keep the order of the
     * placeholders, with MID last for the where clause.
     */
    public static void update(PayTypeInfo model,SQLiteDatabase db)
    {
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayTypeTableName+ "  where MID = " + model.MID;
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {
                if (cursor.moveToNext()) {
                    Object[] bindArgs = {model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag,model.IsUp,model.MID};
                    db.execSQL("update  " + DBHelper.mPayTypeTableName+"  "+
                            "set Title=?,Info=? ,Remark=? ,Type=? ,Status=? ,Flag=?,IsUp=? where MID=? ", bindArgs);
                    Log.e(TAG, "insert update success");
                }
                cursor.close();
            }

        }

    }
    /**
     * Soft-deletes every type; exceptions are logged and swallowed. Accounts under these types
     * keep their own Status.
     */
    public static void delete(SQLiteDatabase db)
    {
        try
        {
            if (db != null) {
                db.execSQL("   update " + DBHelper.mPayTypeTableName +" set Status=-1,IsUp=0    ");
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * A null or empty sqlWhere falls back to MID>0, which covers all rows with a positive MID;
     * otherwise it must be a complete SQL condition.
     */
    public static void delete(SQLiteDatabase db,String sqlWhere)
    {
        try
        {
            if (db != null) {
                if (sqlWhere == null || sqlWhere.equals(""))
                {
                    db.execSQL("   update " + DBHelper.mPayTypeTableName +" set Status=-1,IsUp=0   where MID>0 ");
                }
                else
                {
                    db.execSQL("   update " + DBHelper.mPayTypeTableName +" set Status=-1,IsUp=0   where " + sqlWhere);
                }
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }
    /**
     * Soft-deletes one type only; its accounts stay as they are unless
     * PayAccountInfoManager.deleteByTypeID is also called.
     */
    public static  void deleteById(SQLiteDatabase db,int id)
    {
        try
        {
            if(db != null)
            {
                db.execSQL("  update " + DBHelper.mPayTypeTableName +" set Status=-1,IsUp=0  where MID = " + id+" ");
            }
        }
        catch (Exception ex)
        {
            Log.e(TAG, "delet  is error ");
        }
    }

    /**
     * Upserts by MID: a match goes to update, which looks the row up again, and otherwise a new
     * row is written with the MID from the model.
     */
    public static void insert(PayTypeInfo model,SQLiteDatabase db)
    {
        if (db != null)
        {
            String sql = "select * from  " + DBHelper.mPayTypeTableName+ "  where MID = " + model.MID ;
            Cursor cursor = db.rawQuery(sql, null);

            // A null cursor skips moveToNext and takes the insert branch.
            if (cursor != null &&  cursor.moveToNext()) {
                cursor.close();
                update(model,db);

            }
            else {


                Object[] bindArgs = {model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag,model.IsUp,model.MID};
                db.execSQL("insert into  " + DBHelper.mPayTypeTableName+"  "+
                        "(Title,Info ,Remark ,Type ,Status ,Flag,IsUp,MID ) values (?,?,?,?,?,?,?,?)", bindArgs);
                Log.i(TAG, "insert  success");
                if (cursor != null) {
                    cursor.close();
                }
            }

        }
    }
}
