/*
 * Opens a single SQLite file named by DBNAME, keeps the handle in a shared static field, creates
 * ten tables, and seeds default lookup rows. The tables hold account records, categories and their
 * types, payment types and accounts, friends, clocks, music, and the wenDu and yueJing data.
 * Callers get the handle from getSQLiteDatabaseSD, which replaces a closed or missing handle and
 * runs createTable on every call; closeDb releases it. The init methods fill the category, income,
 * payment and friend tables, mostly only when their lookup finds no rows. Each seeded row takes
 * its MID from the matching manager's getMaxID right before insertion, and child rows copy the MID
 * and Title of a parent that was built earlier.
 */
package com.zalbefen.ecaue.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

import mitetra.rtiai.util.io.IOUtil;

/**
 * Holds only static members, so every caller shares one handle and one set of table names. No
 * instance state is ever used.
 */
public class DBHelper {

    /**
     * Passed to IOUtil.getDatabasePath by getSQLiteDatabaseSD. A different value opens or creates
     * a separate file, and the rows in the old file are no longer seen.
     */
    public static final String DBNAME = "accountInfo32.db";

    /**
     * Shared handle returned by getSQLiteDatabaseSD. Null means it has not been opened yet,
     * closeDb has run, or the last open attempt failed, so callers must check for null.
     */
    public static SQLiteDatabase sddatabase = null;

    /**
     * Every table name is public and non-final. createTable and dropTable read them at call time
     * through String.format, so reassigning one sends both methods to another table.
     */
    public static String mRecordTableName = "u_accountRecordInfo";
    public static String mClassTableName = "u_accountClassInfo";
    public static String mTypeTableName = "u_accountTypeInfo";
    public static String mPayTypeTableName = "u_accountPayTypeInfo";
    public static String mPayAccountTableName = "u_accountPayAccountInfo";
    public static String mFriendTableName = "u_accountFriendInfo";
    public static String mClockTableName = "u_clockInfo";
    public static String mMusicTableName = "u_musicInfo";
    public static String mWenDuTableName = "u_wenDuInfo";
    public static String mYueJingTableName = "u_yueJingInfo";

    /**
     * Does nothing for a null handle. Every statement uses "if not exists", so repeated calls
     * leave existing tables and rows alone. It also means an existing table keeps its old columns
     * when a statement here gains new ones; only dropTable followed by this method rebuilds the
     * table, and its rows are lost.
     */
    private static void createTable(SQLiteDatabase db) {
        if (null != db) {
            // A record row stores both the ID and a copied name for class, type, pay type and
            // account, a second pay-type and account pair marked Out, and FriendID. MID is the
            // primary key, so no two records can share an MID.
            String recordTableFormat = "create table if not exists %s (MID integer,MNO text,Flag integer,Type integer,ClassID integer,ClassName text,TypeID integer,TypeName text, Title text,Info text,Remark text,MYear integer, MMonth integer, MWeek integer, MDate integer, MDay integer,MTime integer,Money integer,PayTypeID integer,PayTypeName text,AccountID integer,AccountName text,PayOutTypeID integer,PayOutTypeName text,AccountOutID integer,AccountOutName text,FriendID integer,Status integer,IsUp integer,StatType integer,ProductID integer,ProductName text,YuanSuanID integer,YuanSuanName text, primary key('MID'))";
            String recordTableSQL = String.format(recordTableFormat, mRecordTableName);
            // execSQL throws on a malformed statement and nothing here catches it. A bad edit to
            // any format string therefore also stops every later table in this method from being
            // created.
            db.execSQL(recordTableSQL);

            // initZhiChuType writes Type 0 and initShouRuType writes Type 1 into this table's Type
            // column. Both methods use that value to check whether their defaults already exist.
            String ClassTableFormat = "create table if not exists %s (MID integer,Title text,Info text,Remark text,Type integer,Status integer,Flag integer,IsUp integer,primary key('MID'))";
            String ClassTableSQL = String.format(ClassTableFormat, mClassTableName);
            db.execSQL(ClassTableSQL);

            // Each type row points at its class through ClassID and keeps a copy of the class
            // title in ClassName. The init methods fill both columns from the parent ClassInfo.
            String typetableSQl = "create table if not exists %s (MID integer,Title text,Info text,Remark text,Type integer,Status integer,ClassID integer,ClassName text,Flag integer,IsUp integer,primary key('MID'))";
            String typeTabelSQL = String.format(typetableSQl, mTypeTableName);
            db.execSQL(typeTabelSQL);

            String payTypeTablesSQL = "create table if not exists %s (MID integer,Title text,Info text,Remark text,Type integer,Status integer,Flag integer,IsUp integer,primary key('MID'))";
            String payTypeTabelSQL = String.format(payTypeTablesSQL, mPayTypeTableName);
            db.execSQL(payTypeTabelSQL);

            // A pay account refers to its pay type through PayTypeID and a copied PayTypeName.
            // Alongside them it has BaseMoney, InMoney and OutMoney integer columns and a text NO
            // column.
            String payAccountSQL = "create table if not exists %s (MID integer,Title text,Info text,Remark text,PayTypeID integer,PayTypeName text,Status integer,BaseMoney integer,InMoney integer,OutMoney integer,NO text,Type integer,Flag integer,IsUp integer,primary key('MID'))";
            String payAccountSQLTabelSQL = String.format(payAccountSQL, mPayAccountTableName);
            db.execSQL(payAccountSQLTabelSQL);

            String friendTablesSQL = "create table if not exists %s (MID integer,Name text,Info text,Remark text,Type integer,Status integer,Flag integer,IsUp integer,primary key('MID'))";
            String friendSQLTabelSQL = String.format(friendTablesSQL, mFriendTableName);
            db.execSQL(friendSQLTabelSQL);

            // The key column is spelled MId here, while most other tables use MID. SQLite column
            // names are case-insensitive, so both spellings name the same column in queries.
            String clock = "create table if not exists %s (MId integer,MFlag integer,MType integer,MYear integer,MMonth integer,MDay integer,MHour integer,MMinite integer,MSecond integer,MYearEx integer,MMonthEx integer,MDayEx integer,MHourEx integer,MMiniteEx integer,MSecondEx integer,MWKDay integer,MDes text,MTitle text,MStatus integer,MInterver integer,MTimeCount integer,MCurren integer,MClass integer,MShock integer, MMusicIndex integer,MMusicName text, MMusicID integer, MMusicPlayType integer, MClockCount integer, MCurrenClockCount integer, MClockTimeLong integer, MActionID integer, MIsTiQian integer, MTiQianTime integer,MInfo text, primary key('MId'))";
            String clockSQLTabelSQL = String.format(clock, mClockTableName);
            db.execSQL(clockSQLTabelSQL);

            // Music rows are keyed by mId and carry mMusicId and mClockId. The mClockId column is
            // a plain integer with no declared foreign key to the clock table.
            String musicSQL = "create table if not exists %s (mId integer,mMusicId integer, mClockId integer, mType integer, mSort integer, primary key('mId'))";
            String musicSQLTabelSQL = String.format(musicSQL, mMusicTableName);
            db.execSQL(musicSQLTabelSQL);

            // The wenDu table mixes m-prefixed columns with the Type, Status, Flag, IsUp and MNO
            // columns also found in the record table. mId is its primary key.
            String wenduSQL = "create table if not exists %s (mId INTEGER ,mDate integer, mTime integer, mState integer, mValueEx integer, mSex integer, mYueJing integer, mXinQing integer, mValue text, mRemark text, mUserID integer, mPaiLuan integer, mPaiLuanDay integer, mUserName text,Type integer,Status integer,Flag integer,IsUp integer,MNO text, primary key('mId'))";
            String wenduSQLTabelSQL = String.format(wenduSQL, mWenDuTableName);
            db.execSQL(wenduSQLTabelSQL);

            // The yueJing table stores integer start, end and pl dates keyed by mID, plus the same
            // shared status columns as the other tables.
            String yuejingSQL = "create table if not exists %s (mID integer,mUID integer,startDate integer,endDate integer,plDate integer,pstartDate integer,pendDate integer,Type integer,Status integer,Flag integer,IsUp integer,MNO text,primary key('mID'))";
            String yuejingSQLTabelSQL = String.format(yuejingSQL, mYueJingTableName);
            db.execSQL(yuejingSQLTabelSQL);
        }
    }

    /**
     * Drops all ten tables if they exist, so every row is lost. No foreign keys are declared,
     * which means the drop order does not matter. sddatabase is left as it is, and the tables
     * return empty the next time getSQLiteDatabaseSD runs createTable, its only caller here.
     */
    public static void dropTable(SQLiteDatabase db) {
        if (null != db) {
            // The trailing space in the format is harmless to SQLite.
            String DropTabelFormat = "drop table if exists %s ";
            String DropTabelSQL = String.format(DropTabelFormat, mFriendTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mPayAccountTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mPayTypeTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mTypeTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mClassTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mRecordTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mClockTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mMusicTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mYueJingTableName);
            db.execSQL(DropTabelSQL);

            DropTabelSQL = String.format(DropTabelFormat, mWenDuTableName);
            db.execSQL(DropTabelSQL);
        }
    }

    /**
     * Resolves the file through IOUtil.getDatabasePath and opens it, creating it if absent. It
     * returns null when the path is null or when any exception is thrown, so a failure is silent
     * and shows only as a null result.
     */
    public static SQLiteDatabase openOrCreateDatabase(String DBname) {
        SQLiteDatabase database = null;
        try {
            File dbfile = IOUtil.getDatabasePath(DBname);
            if (dbfile != null) {
                // The null second argument selects SQLite's default cursor factory.
                database = SQLiteDatabase.openOrCreateDatabase(IOUtil.getDatabasePath(DBname), null);
            }
        } catch (Exception e) {
        }
        return database;
    }

    /**
     * Closes the shared handle and swallows any exception from close. The field is cleared either
     * way, so the next getSQLiteDatabaseSD call always opens a fresh handle.
     */
    public static void closeDb() {
        try {
            if (sddatabase != null)
                sddatabase.close();
        } catch (Exception e) {
        }
        // Runs outside the try, so the field is cleared even when close throws.
        sddatabase = null;
    }

    /**
     * Returns the shared handle, opening it when needed. For example, after closeDb the field is
     * null, so it opens DBNAME, keeps the handle only if it is open, runs createTable, and returns
     * it. When opening fails it returns null and skips createTable.
     */
    public static SQLiteDatabase getSQLiteDatabaseSD(Context context) {

        // A handle closed elsewhere is discarded here rather than reused, which avoids running
        // statements on a closed database.
        if (sddatabase != null && !sddatabase.isOpen()) {
            sddatabase = null;
        }

        if (sddatabase == null) {
            sddatabase = openOrCreateDatabase(DBNAME);
            // The result is checked again because openOrCreateDatabase can return a handle that is
            // not open. Such a handle is dropped so that callers only ever receive null or an open
            // database.
            if (sddatabase != null && !sddatabase.isOpen()) {
                sddatabase = null;
            }
        }
        if (sddatabase != null) {
            // Runs on every call, not just on first open, so each call issues ten
            // create-if-not-exists statements. This is also what recreates the tables after
            // dropTable.
            createTable(sddatabase);
        }
        return sddatabase;
    }

    /**
     * Seeds the Type 0 categories only when getAllByTypeID finds none, creating 9 classes and 26
     * types in total. If even one Type 0 class exists, nothing is added. Each row is inserted on
     * its own with no transaction here, so a run that stops partway leaves a non-empty list, and
     * later calls add none of the missing rows.
     */
    public static void initZhiChuType(SQLiteDatabase db) {
        // A null list is treated the same as an empty one.
        ArrayList<ClassInfo> list = ClassManager.getAllByTypeID(db, 0);
        if (list == null || list.size() == 0) {
            ClassInfo classInfo = new ClassInfo();
            classInfo.Title = "餐饮";
            classInfo.Type = 0;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            // The MID is read just before this class is inserted. Each child type below copies it
            // into ClassID, so the class MID must be set before any of its types is built.
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            TypeInfo typeInfo = new TypeInfo();
            // ClassName is a copy of the class title taken now, so later renaming a class does not
            // change these stored copies.
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "早餐";
            typeInfo.IsUp = 1;
            // Type IDs come from TypeManager, a sequence separate from ClassManager. Each getMaxID
            // call happens after the previous type insert.
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "午餐";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "晚餐";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "夜餐";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "朋友聚餐";
            typeInfo.MID = TypeManager.getMaxID(db);
            classInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            // Reassigning classInfo starts the next category, and every type built after this
            // point copies this new class's MID and title.
            classInfo = new ClassInfo();
            classInfo.Title = "交通";
            classInfo.Type = 0;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "早上上班";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "晚上下班";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            // The shopping class gets five child types, matching the first class's five.
            classInfo = new ClassInfo();
            classInfo.Title = "购物";
            classInfo.Type = 0;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "买菜";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "买米";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "买油";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "水果";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "买衣服";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            // The remaining classes each get two or three types. Every class sets Type 0, Status 1
            // and IsUp 1 before its MID is read.
            classInfo = new ClassInfo();
            classInfo.Title = "娱乐";
            classInfo.Type = 0;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "KTV";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "旅游";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            classInfo = new ClassInfo();
            classInfo.Title = "医疗";
            classInfo.Type = 0;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "买药";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "看病";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            classInfo = new ClassInfo();
            classInfo.Title = "教育";
            classInfo.Type = 0;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "买书";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "学费";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "生活费";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            classInfo = new ClassInfo();
            classInfo.Title = "居家";
            classInfo.Type = 0;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "买家具";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "装修";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            classInfo = new ClassInfo();
            classInfo.Title = "投资";
            classInfo.Type = 0;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "银行储蓄";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "保险";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "入股";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            classInfo = new ClassInfo();
            classInfo.Title = "人情";
            classInfo.IsUp = 1;
            classInfo.Type = 0;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "送礼";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "请客";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

        }
    }


    /**
     * Does the same as initZhiChuType for Type 1, but only when getAllByTypeID(db, 1) returns null
     * or an empty list. It creates 4 classes: the first gets 3 types, the second 4, the third 5
     * and the last none, so 12 types in total.
     */
    public static void initShouRuType(SQLiteDatabase db) {
        ArrayList<ClassInfo> list = ClassManager.getAllByTypeID(db, 1);
        if (list == null || list.size() == 0) {
            ClassInfo classInfo = new ClassInfo();
            classInfo.Title = "固定收入";
            classInfo.Type = 1;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            // Class MIDs share ClassManager's sequence with the Type 0 classes, since both sets go
            // into the same class table.
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

            TypeInfo typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "工资";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "银行利息";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "出租";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            // This class title also appears among the Type 0 classes. The two rows differ only in
            // their Type column and MID.
            classInfo = new ClassInfo();
            classInfo.Title = "投资";
            classInfo.Type = 1;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "股票";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "证券";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "理财";
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "基金";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            // Five types follow, each pointing at this class through ClassID.
            classInfo = new ClassInfo();
            classInfo.Title = "非固定收入";
            classInfo.Type = 1;
            classInfo.Status = 1;
            classInfo.IsUp = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "红包";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "奖金";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "收账";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "出售";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);

            typeInfo = new TypeInfo();
            typeInfo.ClassID = classInfo.MID;
            typeInfo.ClassName = classInfo.Title;
            typeInfo.Title = "外快";
            typeInfo.IsUp = 1;
            typeInfo.MID = TypeManager.getMaxID(db);
            TypeManager.insert(typeInfo, db);


            // The last class is inserted with no child types.
            classInfo = new ClassInfo();
            classInfo.Title = "其它";
            classInfo.Type = 1;
            classInfo.IsUp = 1;
            classInfo.Status = 1;
            classInfo.MID = ClassManager.getMaxID(db);
            ClassManager.insert(classInfo, db);

        }

    }

    /**
     * Seeds payment data only when PayTypeManager.getAll returns null or an empty list. It creates
     * 4 pay types with 3, 9, 3 and 9 accounts, so 24 accounts in total. Pay types set only Title,
     * MID and IsUp; Status and Type keep whatever defaults PayTypeInfo has.
     */
    public static void initPayType(SQLiteDatabase db) {
        ArrayList<PayTypeInfo> list = PayTypeManager.getAll(db);
        if (list == null || list.size() == 0) {
            PayTypeInfo classInfo = new PayTypeInfo();
            classInfo.Title = "线下支付";
            // The pay type's MID is set before insertion and is copied into PayTypeID of each
            // account built after it.
            classInfo.MID = PayTypeManager.getMaxID(db);
            classInfo.IsUp = 1;
            PayTypeManager.insert(classInfo, db);

            // Accounts take their IDs from PayAccountInfoManager's own sequence, read fresh before
            // each insert.
            PayAccountInfo typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "现金";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "福利卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "赊账";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            // Reassigning classInfo switches the parent, so the nine accounts that follow point at
            // this second pay type.
            classInfo = new PayTypeInfo();
            classInfo.Title = "信用卡";
            classInfo.MID = PayTypeManager.getMaxID(db);
            classInfo.IsUp = 1;
            PayTypeManager.insert(classInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "农行信用卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "工行信用卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "交通信用卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "招商信用卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "邮政信用卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "建设信用卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "中国信用卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "中信信用卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "平安信用卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);




            // The third pay type has three accounts.
            classInfo = new PayTypeInfo();
            classInfo.Title = "网上支付";
            classInfo.MID = PayTypeManager.getMaxID(db);
            classInfo.IsUp = 1;
            PayTypeManager.insert(classInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "支付宝";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "微信";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "京东";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            // The fourth pay type has nine accounts in the same order as the second pay type's
            // list.
            classInfo = new PayTypeInfo();
            classInfo.Title = "银行卡";
            classInfo.MID = PayTypeManager.getMaxID(db);
            classInfo.IsUp = 1;
            PayTypeManager.insert(classInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "农行银行卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "工行银行卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "交通银行卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "招商银行卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.Title = "邮政银行卡";
            typeInfo.IsUp = 1;
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "建设银行卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "中国银行卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "中信银行卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);


            typeInfo = new PayAccountInfo();
            typeInfo.PayTypeID = classInfo.MID;
            typeInfo.PayTypeName = classInfo.Title;
            typeInfo.IsUp = 1;
            typeInfo.Title = "平安银行卡";
            typeInfo.MID = PayAccountInfoManager.getMaxID(db);
            PayAccountInfoManager.insert(typeInfo, db);

        }


    }

    /**
     * Seeds the friend table based on how many rows getAll returns. For null or empty, it inserts
     * 15 names, starting with the one at 845. With exactly one row, it inserts the other 14,
     * giving 15 in total. With two or more rows, it inserts nothing. The single existing row's
     * name is never checked, so any lone row stands in for the first name.
     */
    public static void initFriend(SQLiteDatabase db) {
        ArrayList<FriendInfo> list = FriendManager.getAll(db);
        if (list == null || list.size() == 0) {
            FriendInfo classInfo = new FriendInfo();
            classInfo.Name = "我";
            // Each friend's MID is read from FriendManager.getMaxID after the previous insert, so
            // the IDs are taken in the order the names appear here.
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "老婆";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "老公";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "父亲";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "母亲";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "儿子";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "女儿";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "爷爷";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "奶奶";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "外公";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "外婆";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);


            classInfo = new FriendInfo();
            classInfo.Name = "哥哥";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "姐姐";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "弟弟";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);


            classInfo = new FriendInfo();
            classInfo.Name = "妹妹";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);
        } else if (list.size() == 1) {
            // Only one entry exists: add the remaining default relatives
            FriendInfo classInfo = new FriendInfo();
            // Same names and order as the empty branch, starting from its second entry.
            classInfo.Name = "老婆";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "老公";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "父亲";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "母亲";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "儿子";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "女儿";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "爷爷";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "奶奶";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "外公";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "外婆";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);


            classInfo = new FriendInfo();
            classInfo.Name = "哥哥";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "姐姐";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);

            classInfo = new FriendInfo();
            classInfo.Name = "弟弟";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);


            classInfo = new FriendInfo();
            classInfo.Name = "妹妹";
            classInfo.MID = FriendManager.getMaxID(db);
            classInfo.IsUp = 1;
            FriendManager.insert(classInfo, db);
        }

    }


}
