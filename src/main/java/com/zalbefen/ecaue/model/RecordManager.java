/*
 * Reads and writes the rows of the table named by DBHelper.mRecordTableName, turning each row into
 * a RecordInfo or grouping rows into AccountStatModel totals. Every read goes through a raw SQL
 * cursor, and the row readers pass it to getArrayList, which copies each row with GetInfo and
 * closes the cursor. Deletion is soft: rows get Status=-1, and nearly every reader filters on
 * Status>=0 to hide them. The IsUp column tracks backup state: the delete methods reset it,
 * getNoBak fetches rows below 3, and setIsBak marks a row as done. Callers own the SQLiteDatabase,
 * and most methods return null or do nothing when it is null.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class RecordManager {
    /**
     * Log tag, set to the fully qualified class name.
     */
    static String TAG = RecordManager.class.getName();

    /**
     * Returns the next free MID as one more than the current maximum, for callers that must supply
     * an explicit MID to insert. Returns -1 when db is null and 1 when the cursor is null or has
     * no row.
     */
    public static int getMaxID(SQLiteDatabase db) {
        int id = -1;
        if (db == null) {
            return id;
        }
        id = 1;
        String sql = "select max(MID) from " + DBHelper.mRecordTableName + " ";
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                id = cursor.getInt(0);
                // A negative maximum is clamped to 0, so the result is never below 1 once a row is
                // read. For example, a maximum of 7 yields 8.
                if (id < 0) {
                    id = 0;
                }
                id = id + 1;
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Copies every remaining row with GetInfo and closes the cursor. Each row is inserted at index
     * 0, so the list comes back in reverse cursor order, and queries sorted ascending become
     * descending lists. A null cursor gives an empty list, not null.
     */
    private static ArrayList<RecordInfo> getArrayList(Cursor cursor) {
        ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                RecordInfo model = GetInfo(cursor);
                list.add(0, model);
            }
            cursor.close();
            return list;
        }
        return list;
    }

    /**
     * strWhere is appended after "and", so it must be a complete SQL predicate without a leading
     * keyword. Rows with a negative Status are excluded.
     */
    public static ArrayList<RecordInfo> getByWhere(SQLiteDatabase db,
                                                   String strWhere) {
        if (db == null) {
            return null;
        }

        String sql = "select * from " + DBHelper.mRecordTableName
                + " where Status>=0 and " + strWhere;
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * Returns every row not soft-deleted, in reverse of the order the database yields them.
     */
    public static ArrayList<RecordInfo> getAll(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        String sql = "select * from " + DBHelper.mRecordTableName
                + " where Status>=0 ";
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * Builds one RecordInfo from the cursor's current row, so the cursor must already be
     * positioned on a row. Columns are looked up by name, so the query must select all of them, as
     * the "select *" queries here do. Money is read as an int.
     */
    private static RecordInfo GetInfo(Cursor cursor) {
        RecordInfo model = new RecordInfo();
        int index;
        index = cursor.getColumnIndex("MID");
        model.MID = cursor.getInt(index);// id
        index = cursor.getColumnIndex("Title");
        model.Title = cursor.getString(index);
        index = cursor.getColumnIndex("Remark");
        model.Remark = cursor.getString(index);
        index = cursor.getColumnIndex("Info");
        model.Info = cursor.getString(index);// 其他信息

        index = cursor.getColumnIndex("Type");
        model.Type = cursor.getInt(index);
        index = cursor.getColumnIndex("Flag");
        model.Flag = cursor.getInt(index);
        index = cursor.getColumnIndex("Status");
        model.Status = cursor.getInt(index);
        index = cursor.getColumnIndex("AccountID");
        model.AccountID = cursor.getInt(index);
        index = cursor.getColumnIndex("AccountOutID");
        model.AccountOutID = cursor.getInt(index);
        index = cursor.getColumnIndex("MNO");
        model.MNO = cursor.getString(index);
        index = cursor.getColumnIndex("Money");
        model.Money = cursor.getInt(index);
        index = cursor.getColumnIndex("ClassID");
        model.ClassID = cursor.getInt(index);
        index = cursor.getColumnIndex("ClassName");
        model.ClassName = cursor.getString(index);
        index = cursor.getColumnIndex("IsUp");
        model.IsUp = cursor.getInt(index);
        index = cursor.getColumnIndex("TypeID");
        model.TypeID = cursor.getInt(index);
        index = cursor.getColumnIndex("TypeName");
        model.TypeName = cursor.getString(index);
        index = cursor.getColumnIndex("FriendID");
        model.FriendID = cursor.getInt(index);
        index = cursor.getColumnIndex("MDate");
        model.MDate = cursor.getInt(index);
        index = cursor.getColumnIndex("MMonth");
        model.MMonth = cursor.getInt(index);
        index = cursor.getColumnIndex("MTime");
        model.MTime = cursor.getInt(index);
        index = cursor.getColumnIndex("MWeek");
        model.MWeek = cursor.getInt(index);
        index = cursor.getColumnIndex("MYear");
        model.MYear = cursor.getInt(index);
        index = cursor.getColumnIndex("PayTypeID");
        model.PayTypeID = cursor.getInt(index);
        index = cursor.getColumnIndex("PayOutTypeID");
        model.PayOutTypeID = cursor.getInt(index);
        index = cursor.getColumnIndex("ProductID");
        model.ProductID = cursor.getInt(index);
        index = cursor.getColumnIndex("ProductName");
        model.ProductName = cursor.getString(index);
        index = cursor.getColumnIndex("StatType");
        model.StatType = cursor.getInt(index);
        index = cursor.getColumnIndex("YuanSuanID");
        model.YuanSuanID = cursor.getInt(index);
        index = cursor.getColumnIndex("YuanSuanName");
        model.YuanSuanName = cursor.getString(index);
        index = cursor.getColumnIndex("MDay");
        model.MDay = cursor.getInt(index);
        index = cursor.getColumnIndex("AccountName");
        model.AccountName = cursor.getString(index);
        index = cursor.getColumnIndex("AccountOutName");
        model.AccountOutName = cursor.getString(index);
        index = cursor.getColumnIndex("PayTypeName");
        model.PayTypeName = cursor.getString(index);
        index = cursor.getColumnIndex("PayOutTypeName");
        model.PayOutTypeName = cursor.getString(index);
        return model;
    }

    /**
     * Fetches at most 10 rows whose IsUp is below 3, chosen oldest first by year, month, date and
     * time. getArrayList reverses them, so the newest of those ten comes first. Status is not
     * checked, so soft-deleted rows are included.
     */
    public static ArrayList<RecordInfo> getNoBak(SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        String sql = " select  * from "
                + DBHelper.mRecordTableName
                + " where IsUp<3  order by MYear asc,MMonth asc,MDate asc,MTime asc LIMIT 0,10";
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * Sets IsUp to 3 for one MID, which keeps that row out of later getNoBak results. Calling it
     * after each row a getNoBak batch returns lets the next call move on to the next ten.
     */
    public static void setIsBak(int id, SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        String sql = " update " + DBHelper.mRecordTableName
                + " set IsUp=3 where MID=" + id;
        db.execSQL(sql);
    }

    /**
     * Returns the first row with the given MID, or null if there is none. Status is not filtered,
     * so a soft-deleted row is still returned.
     */
    public static RecordInfo getByID(final int id, SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        String sql = "select * from  " + DBHelper.mRecordTableName + "  where MID =" + id + " ";
        Cursor cursor = db.rawQuery(sql, null);
        RecordInfo info = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                info = GetInfo(cursor);
            }
            cursor.close();
        }

        return info;
    }

    /**
     * Looks up by MNO through a bound parameter and returns the first match or null. A null no
     * goes through String.valueOf(Object) and becomes the text "null", so it matches only rows
     * whose MNO is that text.
     */
    public static RecordInfo getByNO(final String no, SQLiteDatabase db) {
        if (db == null) {
            return null;
        }

        String sql = "select * from  " + DBHelper.mRecordTableName + "  where MNO =? ";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(no)});
        RecordInfo info = null;
        if (cursor != null) {
            if (cursor.moveToNext()) {
                info = GetInfo(cursor);
            }
            cursor.close();
        }

        return info;
    }

    /**
     * Rewrites every column of an existing row matched by MID. If no such row exists, nothing is
     * written and no error is raised. The passed model is modified in place: month and day are
     * normalised and MDate is recomputed.
     */
    public static void update(final RecordInfo model, SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        String selectSql = "select * from  " + DBHelper.mRecordTableName + "  where MID = " + model.MID;
        Cursor cursor = db.rawQuery(selectSql, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // A month outside 1..12 or a day outside 1..31 is reset to 1 before MDate is
                // derived. For example, month 13, day 0 becomes month 1, day 1.
                if (model.MMonth > 12 || model.MMonth < 1) {
                    model.MMonth = 1;
                }
                if (model.MDay > 31 || model.MDay < 1) {
                    model.MDay = 1;
                }
                // MDate packs year, month and day into one integer. For example, month 3 and day 9
                // add 309 to year times 10000, which lets the date-range queries compare plain
                // integers.
                model.MDate = model.MYear * 10000 + model.MMonth * 100 + model.MDay;
                // Array order must match the placeholder order in the SQL below, with MID last
                // because it binds to the where clause.
                Object obj[] = new Object[]{model.MNO, model.Flag, model.Type,
                        model.ClassID, model.ClassName,
                        model.TypeID, model.TypeName,
                        model.Title, model.Info, model.Remark,
                        model.MYear, model.MMonth,
                        model.MWeek, model.MDate,
                        model.MTime, model.Money,
                        model.PayTypeID,
                        model.AccountID, model.PayOutTypeID, model.AccountOutID,
                        model.FriendID, model.Status,
                        model.IsUp, model.StatType, model.ProductID, model.ProductName, model.YuanSuanID, model.YuanSuanName, model.MDay, model.AccountName,
                        model.AccountOutName, model.PayTypeName, model.PayOutTypeName,
                        model.MID};
                String sql = "update  " + DBHelper.mRecordTableName
                        + "  set MNO=?,Flag=? "
                        + " ,Type=? "
                        + " ,ClassID=? "
                        + " ,ClassName=? "
                        + " ,TypeID=? "
                        + " ,TypeName=?"
                        + ",Title=? "
                        + " ,Info=?"
                        + ",Remark=? "
                        + " ,MYear=? "
                        + " , MMonth=? "
                        + " , MWeek=? "
                        + " , MDate=?"
                        + ",MTime=? "
                        + " ,Money=? "
                        + " ,PayTypeID=? "
                        + " ,AccountID=? "
                        + " ,PayOutTypeID=? "
                        + " ,AccountOutID=?"
                        + ",FriendID=? "
                        + " ,Status=? "
                        + " ,IsUp=? "
                        + " ,StatType=?"
                        + ",ProductID=? "
                        + " ,ProductName=? "
                        + " ,YuanSuanID=? "
                        + " ,YuanSuanName=?"
                        + ",MDay=?"
                        + ",AccountName=?"
                        + ",AccountOutName=?"
                        + ",PayTypeName=?"
                        + ",PayOutTypeName=?"
                        + " where MID=? ";
                db.execSQL(sql, obj);
                Log.e(TAG, "insert update success");
            }
            cursor.close();
        }
    }


    /**
     * Soft-deletes every row by setting Status=-1 and IsUp=0. The IsUp reset puts the rows back in
     * getNoBak's results. Any exception is logged and swallowed, so the caller gets no failure
     * signal.
     */
    public static void delete(SQLiteDatabase db) {
        if (db == null)
            return;

        try {
            String sql = " update " + DBHelper.mRecordTableName + " set Status=-1,IsUp=0  ";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.e(TAG, "delet  is error ");
        }
    }

    /**
     * With a null or empty sqlWhere, soft-deletes all rows with MID>0. Otherwise sqlWhere is used
     * as the whole where predicate. Exceptions are logged and swallowed.
     */
    public static void delete(SQLiteDatabase db, final String sqlWhere) {
        if (db == null)
            return;

        try {
            String sql;
            if (sqlWhere == null || sqlWhere.equals("")) {
                sql = "  update " + DBHelper.mRecordTableName + " set Status=-1,IsUp=0  " + " where MID>0 ";
                db.execSQL(sql);
            } else {
                sql = " update " + DBHelper.mRecordTableName + " set Status=-1,IsUp=0 where  " + sqlWhere;
                db.execSQL(sql);
            }
        } catch (Exception e) {
            Log.e(TAG, "delet  is error ");
        }
    }

    /**
     * Soft-deletes one MID, and like the other delete methods resets IsUp to 0.
     */
    public static void deleteById(SQLiteDatabase db, final int id) {
        if (db == null)
            return;

        try {
            String sql = " update " + DBHelper.mRecordTableName + " set Status=-1,IsUp=0 where MID = " + id + " ";
            db.execSQL(sql);
        } catch (Exception e) {
            Log.e(TAG, "delet  is error ");
        }
    }

    /**
     * Unlike the other delete methods, sets IsUp to 3 rather than 0, so the row does not reappear
     * in getNoBak. The number is bound as a parameter, and a null no becomes the text "null".
     */
    public static void deleteByNO(SQLiteDatabase db, final String no) {
        if (db == null)
            return;

        try {
            String sql = " update " + DBHelper.mRecordTableName + " set Status=-1,IsUp=3 where MNO = ? ";
            db.execSQL(sql, new Object[]{String.valueOf(no)});
        } catch (Exception e) {
            Log.e(TAG, "delet  is error ");
        }
    }

    /**
     * Works as an upsert: when a row with model.MID already exists, it closes the probe cursor and
     * hands off to update. Otherwise it inserts a new row with the caller's MID, for example one
     * taken from getMaxID. The model is modified in place in both paths.
     */
    public static void insert(final RecordInfo model, SQLiteDatabase db) {
        if (db == null) {
            return;
        }

        String sql = "select * from  " + DBHelper.mRecordTableName + "  where MID = " + model.MID;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor != null && cursor.moveToNext()) {
            cursor.close();
            update(model, db);
            return;
        } else {
            // The same normalisation as update, so rows written by either path carry a consistent
            // MDate.
            if (model.MMonth > 12 || model.MMonth < 1) {
                model.MMonth = 1;
            }
            if (model.MDay > 31 || model.MDay < 1) {
                model.MDay = 1;
            }
            model.MDate = model.MYear * 10000 + model.MMonth * 100 + model.MDay;

            // Values must line up one-to-one with the column list in the insert statement, with
            // MID last.
            Object obj[] = new Object[]{model.MNO, model.Flag, model.Type,
                    model.ClassID, model.ClassName,
                    model.TypeID, model.TypeName,
                    model.Title, model.Info, model.Remark,
                    model.MYear, model.MMonth,
                    model.MWeek, model.MDate,
                    model.MTime, model.Money,
                    model.PayTypeID,
                    model.AccountID, model.PayOutTypeID, model.AccountOutID,
                    model.FriendID, model.Status,
                    model.IsUp, model.StatType, model.ProductID, model.ProductName, model.YuanSuanID, model.YuanSuanName, model.MDay, model.AccountName,
                    model.AccountOutName, model.PayTypeName, model.PayOutTypeName,
                    model.MID};
            sql = "insert into  " + DBHelper.mRecordTableName
                    + "  (MNO,Flag "
                    + " ,Type "
                    + " ,ClassID "
                    + " ,ClassName "
                    + " ,TypeID "
                    + " ,TypeName"
                    + ",Title "
                    + " ,Info"
                    + ",Remark "
                    + " ,MYear "
                    + " , MMonth "
                    + " , MWeek "
                    + " , MDate"
                    + ",MTime "
                    + " ,Money "
                    + " ,PayTypeID "
                    + " ,AccountID "
                    + " ,PayOutTypeID "
                    + " ,AccountOutID"
                    + ",FriendID "
                    + " ,Status "
                    + " ,IsUp "
                    + " ,StatType"
                    + ",ProductID "
                    + " ,ProductName "
                    + " ,YuanSuanID "
                    + " ,YuanSuanName"
                    + ",MDay"
                    + ",AccountName"
                    + ",AccountOutName"
                    + ",PayTypeName"
                    + ",PayOutTypeName"
                    + ",MID ) values (?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?,"
                    + "?" + ")";
            db.execSQL(sql, obj);
            Log.i(TAG, "insert  success");
            // In the insert path the probe cursor is still open and is closed here after the
            // write.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Both bounds are inclusive packed MDate integers. The rows are sorted ascending and then
     * reversed by getArrayList, so the latest comes first.
     */
    public static ArrayList<RecordInfo> getByDate(SQLiteDatabase db,
                                                  int startDate, int enddate) {
        if (db == null) {
            return null;
        }

        String sql = "select * from " + DBHelper.mRecordTableName
                + " where Status>=0 and  MDate>=" + startDate + " and  MDate<="
                + enddate
                + " order by MYear asc,MMonth asc,MDate asc,MTime ";
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * Matches rows where the account appears on either side, as AccountID or as AccountOutID,
     * within the inclusive MDate range.
     */
    public static ArrayList<RecordInfo> getByAccountDate(SQLiteDatabase db,
                                                         int accountid, int startDate, int enddate) {
        if (db == null) {
            return null;
        }

        String sql = "select * from " + DBHelper.mRecordTableName
                + " where  Status>=0 and  MDate>=" + startDate + " and  MDate<="
                + enddate + " and ( AccountID=" + accountid + " or AccountOutID=" + accountid + "  )"
                + " order by MYear asc,MMonth asc,MDate asc,MTime ";
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * For type values below 2, only AccountID is matched. For larger types, AccountOutID also
     * counts. Returns null when db is null and a list, possibly empty, otherwise.
     */
    public static ArrayList<RecordInfo> getAllByAccountAndTypeAndDate(SQLiteDatabase db,
                                                                      int accountid, int type, int startDate, int endDate) {
        ArrayList<RecordInfo> list = null;
        if (db != null) {
            Cursor cursor = null;
            if (type < 2) {
                String sql = "select * from " + DBHelper.mRecordTableName
                        + " where  Status>=0 and Type = " + type + " and MDate>="
                        + startDate + " and MDate<=" + endDate + " and ( AccountID=" + accountid + "   )"
                        + " order by MYear asc,MMonth asc,MDate asc,MTime ";
                cursor = db.rawQuery(sql, null);
            } else {
                String sql = "select * from " + DBHelper.mRecordTableName
                        + " where  Status>=0 and Type = " + type + " and MDate>="
                        + startDate + " and MDate<=" + endDate + " and ( AccountID=" + accountid + " or AccountOutID=" + accountid + "  )"
                        + " order by MYear asc,MMonth asc,MDate asc,MTime ";
                cursor = db.rawQuery(sql, null);
            }
            return getArrayList(cursor);
        }
        return list;
    }

    /**
     * Filters by Type and an inclusive MDate range across all accounts, returning the latest rows
     * first.
     */
    public static ArrayList<RecordInfo> getAllByTypeAndDate(SQLiteDatabase db,
                                                            int type, int startDate, int endDate) {
        ArrayList<RecordInfo> list = null;
        if (db != null) {
            String sql = "select * from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and Type = " + type + " and MDate>="
                    + startDate + " and MDate<=" + endDate
                    + " order by MYear asc,MMonth asc,MDate asc,MTime ";
            Cursor cursor = db.rawQuery(sql, null);
            return getArrayList(cursor);
        }
        return list;
    }

    /**
     * Returns the non-deleted rows whose packed MDate equals date exactly. No sort is requested,
     * so the order is whatever the database yields, reversed.
     */
    public static ArrayList<RecordInfo> getByDate(SQLiteDatabase db,
                                                  int date) {
        if (db == null) {
            return null;
        }

        String sql = "select * from " + DBHelper.mRecordTableName
                + " where  Status>=0 and MDate=" + date + "  ";
        Cursor cursor = db.rawQuery(sql, null);
        return getArrayList(cursor);
    }

    /**
     * Same exact-date match as getByDate(db, date), narrowed to one Type.
     */
    public static ArrayList<RecordInfo> getByTypeAndDate(SQLiteDatabase db,
                                                         int type, int date) {
        ArrayList<RecordInfo> list = null;
        if (db != null) {
            String sql = "select * from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and MDate=" + date + "  and Type="
                    + type + " order by MYear asc,MMonth asc,MDate asc,MTime";
            Cursor cursor = db.rawQuery(sql, null);
            return getArrayList(cursor);
        }
        return list;
    }

    /**
     * Matches on the separate MYear and MMonth columns rather than the packed MDate.
     */
    public static ArrayList<RecordInfo> getByMonth(SQLiteDatabase db,
                                                   int mYear, int mMonth) {
        ArrayList<RecordInfo> list = null;
        if (db != null) {
            String sql = "select * from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and MYear=" + mYear + "  and MMonth="
                    + mMonth + " order by MYear asc,MMonth asc,MDate asc,MTime";
            Cursor cursor = db.rawQuery(sql, null);
            return getArrayList(cursor);
        }
        return list;
    }

    /**
     * Narrows by both TypeID and Type within the inclusive MDate range.
     */
    public static ArrayList<RecordInfo> getAllByTypeIDAndDate(SQLiteDatabase db, int type, int typeid, int startDate,
                                                              int endDate) {
        ArrayList<RecordInfo> list = null;
        if (db != null) {
            String sql = "select * from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and TypeID = " + typeid + "   and Type="
                    + type + "   and MDate>=" + startDate + " and MDate<="
                    + endDate + " order by MYear asc,MMonth asc,MDate asc,MTime ";
            Cursor cursor = db.rawQuery(sql, null);

            return getArrayList(cursor);
        }
        return list;
    }

    /**
     * An aggregate with no group by yields exactly one row, so the list holds one model whose
     * mValue is the Money total for that account and type. Only AccountID is matched.
     */
    public static ArrayList<AccountStatModel> getStatByAccountID(
            SQLiteDatabase db, int accountId, int type) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select sum(Money)  from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and AccountID=" + accountId
                    + " and Type= " + type + " ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mValue = cursor.getInt(0);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Same total as getStatByAccountID, but matched on AccountOutID.
     */
    public static ArrayList<AccountStatModel> getStatByAccountOutID(SQLiteDatabase db, int accountId, int type) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select sum(Money)  from " + DBHelper.mRecordTableName
                    + " where  Status>=0 and AccountOutID=" + accountId
                    + " and Type= " + type + " ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mValue = cursor.getInt(0);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Packs the separate parts into MDate integers and delegates. For example, month 2 and day 5
     * contribute 205 to each bound.
     */
    public static ArrayList<AccountStatModel> getStatByClass(SQLiteDatabase db,
                                                             int type, int startYear, int startMonth, int startDay,
                                                             int endYear, int endMonth, int endDay) {
        if (db == null) {
            return null;
        }
        int startDate = startYear * 10000 + startMonth * 100 + startDay;
        int endDate = endYear * 10000 + endMonth * 100 + endDay;
        return getStatByClass(db, type, startDate, endDate);

    }

    /**
     * Groups by TypeID: mID holds the TypeID, mValue the Money total and mCount the row count. The
     * query sorts by total descending, but getArrayList-style insertion at index 0 reverses this,
     * so the smallest total comes first.
     */
    public static ArrayList<AccountStatModel> getStatByClass(SQLiteDatabase db,
                                                             int type, int startDate, int endDate) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String strWhere = " and MDate>=" + startDate + " and MDate<=" + endDate + " ";
            String sql = "select TypeID,sum(Money) as num,count(1) as c  from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and Type="
                    + type
                    + " "
                    + strWhere
                    + " group by TypeID order by num desc ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mID = cursor.getInt(0);
                    model.mValue = cursor.getInt(1);
                    model.mCount = cursor.getInt(2);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * One model per Type for the given month, with the Type number stored as text in mName, along
     * with the total and count.
     */
    public static ArrayList<AccountStatModel> getStatByTypeAndMonth(SQLiteDatabase db,
                                                                    int year, int month) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and MYear="
                    + year
                    + " and MMonth=" + month + " group by Type ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mName = "" + cursor.getInt(0);
                    model.mValue = cursor.getInt(1);
                    model.mCount = cursor.getInt(2);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Totals and counts per Type across all non-deleted rows, with Type as text in mName.
     */
    public static ArrayList<AccountStatModel> getStatByType(
            SQLiteDatabase db) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName + "  where  Status>=0 group by Type ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mName = "" + cursor.getInt(0);
                    model.mValue = cursor.getInt(1);
                    model.mCount = cursor.getInt(2);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Same per-Type totals as getStatByType(db), limited to an inclusive MDate range.
     */
    public static ArrayList<AccountStatModel> getStatByType(
            SQLiteDatabase db, final int startDate, final int endDate) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String strWhere = "  MDate>=" + startDate + " and MDate<=" + endDate + " ";
            String sql = "select Type,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and "
                    + strWhere + " group by Type ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mName = "" + cursor.getInt(0);
                    model.mValue = cursor.getInt(1);
                    model.mCount = cursor.getInt(2);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * One model per Type and month pair: mType holds the Type and mID the month. The query orders
     * by Type then month, and insertion at index 0 reverses that order.
     */
    public static ArrayList<AccountStatModel> getStatByTypeAndMonth(
            SQLiteDatabase db, int year) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,MMonth,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and MYear="
                    + year
                    + "  group by Type,MMonth order by Type,MMonth";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mType = cursor.getInt(0);
                    model.mID = cursor.getInt(1);
                    model.mValue = cursor.getInt(2);
                    model.mCount = cursor.getInt(3);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * One model per Type and day within the month, with the packed MDate in mID. The list comes
     * back in reverse Type and MDate order.
     */
    public static ArrayList<AccountStatModel> getStatByTypeAndDate(
            SQLiteDatabase db, int year, int month) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,MDate,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and  MYear="
                    + year
                    + " and MMonth="
                    + month
                    + "  group by Type,MDate " + "order by Type,MDate ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mType = cursor.getInt(0);
                    model.mID = cursor.getInt(1);
                    model.mValue = cursor.getInt(2);
                    model.mCount = cursor.getInt(3);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Same per-Type, per-day grouping as getStatByTypeAndDate, but over an inclusive MDate range
     * instead of a calendar month.
     */
    public static ArrayList<AccountStatModel> getStatByTypeAndWk(
            SQLiteDatabase db, int startDate, int endDate) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,MDate,sum(Money) ,count(1) as c from "
                    + DBHelper.mRecordTableName
                    + " where   Status>=0 and MDate>="
                    + startDate
                    + " and MDate<="
                    + endDate
                    + "  group by Type,MDate " + "order by Type,MDate ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mType = cursor.getInt(0);
                    model.mID = cursor.getInt(1);
                    model.mValue = cursor.getInt(2);
                    model.mCount = cursor.getInt(3);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }

    /**
     * Money totals per Type for one FriendID, with mType and mValue set. mCount is not filled.
     */
    public static ArrayList<AccountStatModel> getStatByFriend(
            SQLiteDatabase db, int friendid) {
        ArrayList<AccountStatModel> list = null;
        if (db != null) {
            String sql = "select Type,sum(Money) from "
                    + DBHelper.mRecordTableName
                    + " where  Status>=0 and FriendID=" + friendid
                    + "  group by Type ";
            Cursor cursor = db.rawQuery(sql, null);
            list = new ArrayList<AccountStatModel>();
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AccountStatModel model = new AccountStatModel();
                    model.mType = cursor.getInt(0);
                    model.mValue = cursor.getInt(1);
                    list.add(0, model);
                }
                cursor.close();
                return list;
            }
        }
        return list;
    }


    /**
     * Counts the non-deleted rows, and returns 0 when db is null, the cursor is null or no row is
     * read.
     */
    public static int getCount(SQLiteDatabase db) {
        int count = 0;
        if (db == null) {
            return 0;
        }
        String countsql = "select count(1)  from " + DBHelper.mRecordTableName
                + " where  Status>=0  ";
        Cursor cursor = db.rawQuery(countsql, null);

        if (cursor != null) {
            if (!cursor.moveToNext()) {
                cursor.close();
            } else {
                count = cursor.getInt(0);
                cursor.close();
            }
        }
        return count;

    }

}
