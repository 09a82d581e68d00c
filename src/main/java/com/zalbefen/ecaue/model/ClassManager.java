/*
 * Stores ClassInfo records in the table named by DBHelper.mClassTableName, keyed by MID. Deletion
 * is soft: rows get Status -1 and IsUp 0. getAll, getByWhere and getAllByTypeID skip rows with a
 * negative Status. getNoBak returns every row with IsUp below 1, deleted ones included, so they
 * can be sent on and then marked with setIsBak. insert updates an existing MID instead of adding a
 * second row.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class ClassManager {
    static String TAG =ClassManager.class.getName();
    /**
     * Same rule as the pay-type version but on MID: -1 for a null database, otherwise the largest
     * MID plus one, so a largest MID of 12 gives 13.
     */
    public static int getMaxID( SQLiteDatabase database)
    {
        if(database==null)
        {return -1;}

        int id = 1;
        String sqlString = "select max(MID) from " + DBHelper.mClassTableName + " ";
        Cursor cursor =database.rawQuery(sqlString,null);
        if(cursor!=null)
        {
            if(cursor.moveToNext()){
                int tempId= cursor.getInt(0);
                if(tempId<0){tempId = 0;}
                id = tempId +1;
            }
            cursor.close();
        }
        return id;
    }
    /**
     * Reverses cursor order by inserting at the front, and closes the cursor when done.
     */
    private static ArrayList<ClassInfo> getArrayList(Cursor cursor)
    {
        ArrayList<ClassInfo> arrayList = new ArrayList<ClassInfo>();
        if(cursor!=null)
        {
            while(cursor.moveToNext()){
                ClassInfo model =GetInfo(cursor);
                arrayList.add(0,model);
            }
            cursor.close();
        }
        return arrayList;
    }
    /**
     * strWhere is appended as-is after "Status>=0 and", so it must be a complete SQL condition
     * such as "Type = 2".
     */
    public static ArrayList<ClassInfo>  getByWhere(SQLiteDatabase database, String strWhere)
    {
        ArrayList<ClassInfo> arrayList =null;
        if(database!=null){
            String sqlString ="select * from " + DBHelper.mClassTableName + " where Status>=0 and " +strWhere;
            Cursor cursor =database.rawQuery(sqlString,null);
            arrayList =getArrayList(cursor);
        }
        return  arrayList;
    }
    public static ArrayList<ClassInfo>  getAll(SQLiteDatabase database)
    {
        ArrayList<ClassInfo> arrayList =null;
        if(database!=null){
            String sqlString ="select * from " + DBHelper.mClassTableName + " where Status>=0  " ;
            Cursor cursor =database.rawQuery(sqlString,null);
            arrayList =getArrayList(cursor);
        }
        return  arrayList;
    }

    /**
     * Non-deleted rows whose Type equals typeID. Returns null only for a null database.
     */
    public static ArrayList<ClassInfo>  getAllByTypeID(SQLiteDatabase database,int typeID)
    {
        ArrayList<ClassInfo> arrayList =null;
        if(database!=null){
            String sqlString ="select * from " + DBHelper.mClassTableName + " where Status>=0 and "+
                    "Type = " + typeID+" ";
            Cursor cursor =database.rawQuery(sqlString,null);
            arrayList =getArrayList(cursor);
        }
        return  arrayList;
    }
    /**
     * Has no Status filter, so soft-deleted rows still at IsUp 0 are returned along with live
     * ones.
     */
    public static ArrayList<ClassInfo>  getNoBak(SQLiteDatabase database)
    {
        ArrayList<ClassInfo> arrayList =null;
        if(database!=null){
            String sqlString =" select  * from " + DBHelper.mClassTableName + " where IsUp<1  " ;
            Cursor cursor =database.rawQuery(sqlString,null);
            arrayList =getArrayList(cursor);
        }
        return  arrayList;
    }
    /**
     * Marks one MID as backed up; a MID with no row changes nothing.
     */
    public static void setIsBak(int id,SQLiteDatabase database)
    {
        if(database!=null) {
            String sqlString =" update " + DBHelper.mClassTableName + " set IsUp=1 where MID="+id;
            database.execSQL(sqlString);
        }

    }
    /**
     * IsUp is not read, so returned objects carry IsUp 0. Passing one back to update or insert
     * writes IsUp 0 and puts the row back in getNoBak's results.
     */
    private  static ClassInfo GetInfo(Cursor cursor)
    {
        ClassInfo model = new ClassInfo();
        int iNDEX =cursor.getColumnIndex("MID");
        model.MID = cursor.getInt(iNDEX);

        iNDEX =cursor.getColumnIndex("Title");
        model.Title = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("Remark");
        model.Remark = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("Info");
        model.Info = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("Type");
        model.Type = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("Flag");
        model.Flag = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("Status");
        model.Status = cursor.getInt(iNDEX);
        return model ;
    }
    /**
     * Has no Status filter, so it also finds soft-deleted rows. Returns null for a null database
     * or an unknown MID.
     */
    public static ClassInfo getByID(int id,SQLiteDatabase database) {
        ClassInfo model = null;
        if (database != null) {
            String sql = "select * from  " + DBHelper.mClassTableName +
                    "  where MID =" + id + " ";
            Cursor cursor = database.rawQuery(sql, null);
            if(cursor!=null) {
                if(cursor.moveToNext()) {
                    model =GetInfo(cursor);
                }
                cursor.close();
            }

        }
        return model;
    }
    /**
     * Writes only when a row with model.MID exists; otherwise nothing happens. The args array
     * follows the placeholder order, with MID last for the WHERE.
     */
    public static void update( ClassInfo model,SQLiteDatabase database)
    {


        if(database!=null) {
            Cursor cursor = database.rawQuery("select * from  " + DBHelper.mClassTableName +
                    "  where MID = " + model.MID, null);
                if(cursor!=null) {
                    if(cursor.moveToNext()) {
                        Object[] args = new Object[]{model.Title, model.Info, model.Remark,
                                model.Type, model.Status, model.Flag,model.IsUp,model.MID };
                        database.execSQL("update  " + DBHelper.mClassTableName +
                                "  set Title=?,Info=? ,Remark=? ,Type=? ,Status=? ,Flag=?,IsUp=? where MID=? ", args);
                        Log.e(TAG, "insert update success");
                    }
                    cursor.close();
                }
            }

    }
    /**
     * Soft-deletes every row with no condition, including rows whose MID is 0 or below.
     */
    public static void delete(SQLiteDatabase database)
    {
        if(database!=null) {
            try {
                database.execSQL(" update " + DBHelper.mClassTableName + " set Status=-1,IsUp=0  " );

            } catch (Exception ex) {
                Log.e(TAG, "delet  is error ");
            }
        }

    }
    /**
     * With a null or empty sqlWhere, only rows with MID above 0 are marked, unlike the
     * one-argument delete. Errors are logged and swallowed.
     */
    public static void delete(SQLiteDatabase database,String sqlWhere) {
        if (database != null) {
            try {
                if(sqlWhere!=null&&sqlWhere.equals("")==false) {
                    database.execSQL(" update " + DBHelper.mClassTableName + " set Status=-1,IsUp=0 where " +sqlWhere );
                }else{
                    database.execSQL(" update " + DBHelper.mClassTableName + " set Status=-1,IsUp=0  where MID>0 " );

                }

            } catch (Exception ex) {
                Log.e(TAG, "delet  is error ");
            }
        }

    }
    /**
     * Soft-deletes one row; an unknown id changes nothing.
     */
    public static void deleteById(SQLiteDatabase database,int id) {
        if (database != null) {
            try {
                database.execSQL(" update " + DBHelper.mClassTableName + " set Status=-1,IsUp=0  where MID = " + id + " " );
            } catch (Exception ex) {
                Log.e(TAG, "delet  is error ");
            }
        }
    }
    /**
     * Acts as insert-or-update. An existing MID is handed to update, which runs its own lookup, so
     * the cursor is closed first. A new row keeps the caller's MID rather than letting the
     * database choose one, and the cursor is closed after the insert.
     */
    public  static void insert( ClassInfo model,SQLiteDatabase database)
    {

        if(database!=null) {
            String sql = "select * from  " + DBHelper.mClassTableName +
                    "  where MID = " + model.MID;
            Cursor cursor = database.rawQuery(sql, null);
            if(cursor!=null && cursor.moveToNext()) {
                cursor.close();
                update(model,database);

            }else{
                Object[] args = new Object[]{model.Title, model.Info, model.Remark,
                        model.Type, model.Status, model.Flag, model.IsUp, model.MID};
                database.execSQL("insert into  " + DBHelper.mClassTableName +
                        "  (Title,Info ,Remark ,Type ,Status ,Flag,IsUp,MID ) values (?,?,?,?,?,?,?,?)", args);
                Log.i(TAG, "insert  success");
                if(cursor!=null) {
                    cursor.close();
                }
            }
        }
    }
}
