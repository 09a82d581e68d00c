/*
 * Defines the schema of six tables and creates or drops them as a set. createTable and dropTable
 * each run one statement per table, and both do nothing when given a null database.
 * createAllTables runs them in that order, leaving every table present and empty. The table names
 * are public static fields that the SQL here and PayTypeManager's queries are built from, so a
 * value changed at runtime redirects every later statement built from it.
 */
package com.zalbefen.ecaue.data.sql;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseCreater {
    /**
     * Not final: every statement below reads these fields when it runs, so createTable and
     * dropTable must see the same values to act on the same tables.
     */
    public static String mAccountTableName = "u_accountInfo";
    public static String mAccountNewTableName = "u_accountNewInfo";
    public static String mAccountZhuanZhangTableName = "u_accountZhuanZhangInfo";
    public static String mAccountClassTableName = "u_accountClassInfo";
    public static String mAccountTypeTableName = "u_accountTypeInfo";
    public static String mPayTypeTableName = "u_accountPayTypeInfo";

    /**
     * Only runs when db is non-null. A SQL error from any statement propagates out of the method
     * and stops the remaining statements, since nothing here catches it.
     */
    public static void createTable(SQLiteDatabase db) {
        if (db != null) {
            // mTableName is reassigned before each later statement; the first statement uses
            // mAccountTableName directly.
            String mTableName = "";
            String sqlString = "";
            //付款明细表
            sqlString =
                    "create table if not exists " + mAccountTableName + " (" +
                        "mId integer," +//1
                        "mFlag integer,"+//2
                        "mType integer,"+//3大类//1-收入，2-支出,3-转账
                        "mBigClass integer,"+//4 大类id
                        "mBigClassName text,"+//5 大类名称
                        "mClass integer,"+//6细类
                        "mClassName text," + //7细类名称
                        "mPayUserID integer,"+//8付款人
                        "mPayUserName text,"+//9付款人名称
                        " mTitle text," +//10标题
                        "mInfo text,"+//11信息
                        "mRemark text,"+//12备注
                        "mYear integer, " + //13 年
                        "mMonth integer, " + //14 月
                        "mWeek integer, " + //15 周
                        "mDay integer, " + //16 日
                        "mTime integer," + //17生成时间
                        "mMoney integer," + //18多少钱
                        "mModelID integer," +  //19模版id
                        "mPayType integer," +  //20付款类型
                        "mClockID integer," + //21定时器
                        "mCanBaoXiao integer," + //22能报销，0-不能报销，
                        "mStatus integer, "+ //23 状态
                        " primary key('mId'))";
            // Because of "if not exists", running createTable again leaves an existing table and
            // its rows untouched, and an existing table with fewer columns is not altered to match
            // this definition.
            db.execSQL(sqlString);
            //账目流水
            mTableName = mAccountNewTableName;
            // Same 23 columns as the first table, in the same order, followed by 11 more from
            // mDate to mYuanSuanName, 34 in all.
            sqlString =
                    "create table if not exists " + mTableName + " (" +
                            "mId integer," +//1
                            "mFlag integer,"+//2
                            "mType integer,"+//3大类//1-收入，2-支出,3-转账
                            "mBigClass integer,"+//4 大类id
                            "mBigClassName text,"+//5 大类名称
                            "mClass integer,"+//6细类
                            "mClassName text," + //7细类名称
                            "mPayUserID integer,"+//8付款人
                            "mPayUserName text,"+//9付款人名称
                            " mTitle text," +//10标题
                            "mInfo text,"+//11信息
                            "mRemark text,"+//12备注
                            "mYear integer, " + //13 年
                            "mMonth integer, " + //14 月
                            "mWeek integer, " + //15 周
                            "mDay integer, " + //16 日
                            "mTime integer," + //17生成时间
                            "mMoney integer," + //18多少钱
                            "mModelID integer," +  //19模版id
                            "mPayType integer," +  //20付款类型
                            "mClockID integer," + //21定时器
                            "mCanBaoXiao integer," + //22能报销，0-不能报销，
                            "mStatus integer,"+ //23 状态
                            "mDate integer," +//24 日期,服务端需要
                            "mIsUp integer," +//25 是否已经备份,0或-1-未备份，1-已备份
                            "mAccountType integer," +//26 账户类型
                            "mAccountTypeName text,"+ //27 账户类型名称
                            "mAccountID integer," + //28账户ID
                            "mAccountName text," +//29账户名称
                            "mStatType integer," +//30账目统计类型
                            "mProductID integer," +//31项目ID
                            "mProductName text," + //32项目名称
                            "mYuanSuanID integer," +//33 预算ID
                            "mYuanSuanName text, " + //34 预算名称
                            "primary key('mId'))";
            db.execSQL(sqlString);
            //转账明细表
            mTableName =  mAccountZhuanZhangTableName;
            // Extends the 34-column layout with five Out columns (mPayOutUserID, mPayOutUserName,
            // mPayOutType, mAccountOutID, mAccountOutName), 39 in all. Each one sits next to its
            // counterpart without Out, so column positions differ from the other two tables.
            sqlString =
                    "create table if not exists " + mTableName + " (" +
                            "mId integer," +//1
                            "mFlag integer,"+//2
                            "mType integer,"+//3大类//1-收入，2-支出,3-转账
                            "mBigClass integer,"+//4 大类id
                            "mBigClassName text,"+//5 大类名称
                            "mClass integer,"+//6细类
                            "mClassName text," + //7细类名称
                            "mPayUserID integer,"+//8付款人
                            "mPayUserName text,"+//9付款人名称
                            "mPayOutUserID integer,"+//10付款人
                            "mPayOutUserName text,"+//11付款人名称
                            " mTitle text," +//12标题
                            "mInfo text,"+//13信息
                            "mRemark text,"+//14备注
                            "mYear integer, " + //15 年
                            "mMonth integer, " + //16 月
                            "mWeek integer, " + //17 周
                            "mDay integer, " + //18 日
                            "mTime integer," + //19生成时间
                            "mMoney integer," + //20多少钱
                            "mModelID integer," +  //21模版id
                            "mPayType integer," +  //22付款类型
                            "mPayOutType integer," +  //23付款类型
                            "mClockID integer," + //24定时器
                            "mCanBaoXiao integer," + //25能报销，0-不能报销，
                            "mStatus integer,"+ //26 状态
                            "mDate integer," +//27 日期,服务端需要
                            "mIsUp integer," +//28 是否已经备份,0或-1-未备份，1-已备份
                            "mAccountType integer," +//29 账户类型
                            "mAccountTypeName text,"+ //30 账户类型名称
                            "mAccountID integer," + //31账户ID
                            "mAccountName text," +//32账户名称
                            "mAccountOutID integer," + //33账户ID
                            "mAccountOutName text," +//34账户名称
                            "mStatType integer," +//35账目统计类型
                            "mProductID integer," +//36项目ID
                            "mProductName text," + //37项目名称
                            "mYuanSuanID integer," +//38 预算ID
                            "mYuanSuanName text, " + //39 预算名称
                            "primary key('mId'))";
            db.execSQL(sqlString);
            mTableName = mAccountClassTableName;
            //账目信息,收入，支出，转账
            sqlString =
                    "create table if not exists " + mTableName + " (mid integer,mTitle text,mRemark text,mType integer,mStatus integer," +
                            "primary key('mid'))";
            db.execSQL(sqlString);
            //模版表
            mTableName = mAccountTypeTableName;
            // Six columns keyed by mid. mClassID and mClassTitle are plain columns with no foreign
            // key, so nothing stops them from naming a class that is absent.
            sqlString = "create table if not exists " + mTableName + " " +
                    "(mid integer,mTitle text,mRemark text,mClassID integer,mClassTitle text,mStatus integer," +
                    "primary key('mid'))";
            db.execSQL(sqlString);
            //收入支出分类
            mTableName = mPayTypeTableName;
            // Twelve columns. PayTypeManager.GetInfo reads each of them by name, so renaming or
            // removing one here breaks loading.
            sqlString = "create table if not exists " + mTableName + " (mId integer,mTitle text, mInfo text, mDesp text," +
                    " mType integer,mClass integer," +
                    " mTypeName text,mClassName text," +
                    " mBaseMoney integer, mInMoney integer," +
                    " mOutMoney integer, mAllMoney integer," +
                    " primary key('mId'))";
            db.execSQL(sqlString);
        }
    }

    /**
     * Dropping first means the create runs against no existing tables, so the result is all six
     * tables present and empty, whatever the schema was before.
     */
    public static void createAllTables(SQLiteDatabase db) {
        dropTable(db);
        createTable(db);
    }

    /**
     * Uses "if exists", so a table that was never created is skipped without an error. No foreign
     * keys are declared, so the drop order is free.
     */
    public static void dropTable(SQLiteDatabase db) {
        if (db != null) {
            String sqlString = "";
            String mTableName = "";
            mTableName = mAccountTableName;
            // Each table is dropped in its own execSQL call because execSQL runs a single
            // statement per call.
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
            mTableName = mAccountNewTableName;
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
            mTableName = mAccountZhuanZhangTableName;
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
            mTableName = mAccountClassTableName;
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
            mTableName = mAccountTypeTableName;
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
            mTableName = mPayTypeTableName;
            sqlString = "drop table if exists " + mTableName + " ";
            db.execSQL(sqlString);
        }
    }

}
