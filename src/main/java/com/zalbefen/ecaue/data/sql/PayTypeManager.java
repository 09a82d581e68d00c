/*
 * Reads and clears the pay-type table that DatabaseCreater defines, turning each row into a
 * PayTypeModel. Queries go through a cursor that getArrayList drains and closes, while GetInfo
 * maps the current row. getMaxID supplies the next free id, and delete empties the table.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class PayTypeManager {
    static String TAG =PayTypeManager.class.getName();
    /**
     * Returns -1 for a null database, otherwise one more than the largest mId. For example, a
     * largest id of 7 gives 8, and a negative maximum is treated as 0, giving 1.
     */
    public static int getMaxID( SQLiteDatabase database)
    {
        if(database==null)
        {return -1;}

        int id = 1;
        String sqlString = "select max(mId) from " + DatabaseCreater.mPayTypeTableName + " ";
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
     * Inserting at index 0 reverses the cursor order: rows read as A, B, C come back as C, B, A.
     * The cursor is closed here, so callers must not reuse it.
     */
    private static ArrayList<PayTypeModel> getArrayList(Cursor cursor)
    {
        ArrayList<PayTypeModel> arrayList = new ArrayList<PayTypeModel>();
        if(cursor!=null)
        {
            while(cursor.moveToNext()){
                PayTypeModel model =GetInfo(cursor);
                arrayList.add(0,model);
            }
            cursor.close();
        }
        return arrayList;
    }
    /**
     * Returns null for a null database, otherwise a list that is empty when the table has no rows.
     * No ORDER BY is used.
     */
    public static ArrayList<PayTypeModel>  getAll(SQLiteDatabase database)
    {
        ArrayList<PayTypeModel> arrayList =null;
        if(database!=null) {
            String sqlString =  "select * from " + DatabaseCreater.mPayTypeTableName + " ";
            Cursor cursor = database.rawQuery(sqlString, null);
            arrayList = getArrayList(cursor);
        }
        return  arrayList;
    }
    /**
     * Columns are looked up by name, so their order in the table doesn't matter, but all twelve
     * must be present in the cursor.
     */
    private  static PayTypeModel GetInfo(Cursor cursor)
    {
        PayTypeModel model = new PayTypeModel();
        int iNDEX =cursor.getColumnIndex("mId");
        model.mId = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mTitle");
        model.mTitle = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("mInfo");
        model.mInfo = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("mDesp");
        model.mDesp =cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("mClass");
        model.mClass = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mClassName");
        model.mClassName = cursor.getString(iNDEX);
        iNDEX =cursor.getColumnIndex("mType");
        model.mType = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mTypeName");
        model.mTypeName = cursor.getString(iNDEX);

        iNDEX =cursor.getColumnIndex("mBaseMoney");
        model.mBaseMoney = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mInMoney");
        model.mInMoney = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mOutMoney");
        model.mOutMoney = cursor.getInt(iNDEX);
        iNDEX =cursor.getColumnIndex("mAllMoney");
        model.mAllMoney = cursor.getInt(iNDEX);
        return model ;
    }
    /**
     * Removes every row outright. A failure is logged and swallowed, so callers get no sign that
     * rows remain.
     */
    public static void delete(SQLiteDatabase database)
    {

        if(database!=null){
            try{
                    database.execSQL(" delete from   " + DatabaseCreater.mPayTypeTableName + "  ");
                }catch (Exception ex){

                    Log.e(TAG,"delet  is error ");
                }
            }
        }
}
