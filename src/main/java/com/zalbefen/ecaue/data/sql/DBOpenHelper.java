/*
 * Keeps one process-wide SQLite handle to accountInfo32.db and hands it out from
 * getSQLiteDatabase, opening a new one whenever the cached handle is null or has been closed.
 * Opening goes through the framework, which calls onCreate on a new file and onUpgrade when
 * VERSION is raised. Both of these hand the table work to DatabaseCreater.
 */
package com.zalbefen.ecaue.data.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Shared by all callers. closeDb closes it and resets it to null, so the next
     * getSQLiteDatabase opens a fresh handle.
     */
    private static SQLiteDatabase database=null;
    private static final String DBNAME = "accountInfo32.db";
    private static final int VERSION = 1;

    public static SQLiteDatabase getSQLiteDatabase(Context context) {
        if (database!=null && database.isOpen()==false) { database=null; }
        if(database==null) {
            try {
                DBOpenHelper helper = new DBOpenHelper(context);
                database = helper.getWritableDatabase();
                helper.onOpen(database);

            } catch (Exception e) {
                // fall back to a read-only connection
                try {
                    // Reached when the writable open throws. If this read-only attempt also
                    // throws, database stays null and the method returns null.
                    DBOpenHelper helper = new DBOpenHelper(context);
                    database = helper.getReadableDatabase();
                    helper.onOpen(database);
                } catch (Exception e1) {
                }
            }
            if (database!=null && database.isOpen()==false) { database=null; }

        }
        return database;
    }

    public static void closeDb( ) {
        try {
            if (database != null) {
                database.close();
            }
        }
        catch(Exception e)
        {}
        database =null;
    }

    public DBOpenHelper(Context context) {
            super(context, DBNAME, null, VERSION);

    }
    public DBOpenHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
        super(context,name,factory,version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
            DatabaseCreater.createTable(db);
        }
    @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before onCreate discards every stored row whenever the version on disk is
            // older than VERSION.
            DatabaseCreater.dropTable(db);
            onCreate(db);
        }
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
    }
    }
