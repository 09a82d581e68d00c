/*
 * Reads and writes alarm rows in the SQLite table named by DBHelper.mClockTableName, turning each
 * row into a ClockInfoModel and back. Queries build their SQL by pasting ints or caller text into
 * the string and run it through rawQuery. List queries hand the cursor to getList, which calls
 * GetInfo once per row, while single-row lookups call GetInfo directly. Writes go through execSQL:
 * insert checks by MId whether a row exists, then either inserts every column or hands off to
 * update. MStatus holds the on/off state and MCurren marks the current alarm, and each method
 * taking a database does nothing when it is null, returning -1, 0, false or null.
 */
package com.zalbefen.ecaue.model.clock;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.model.DBHelper;

import java.util.ArrayList;

/**
 * All members are static and none closes the SQLiteDatabase passed in, so the caller opens it,
 * keeps it and closes it.
 */
public class ClockInfoManager {

    /**
     * Log tag shared by GetInfo, update, insert and the delete methods that catch errors.
     */
    static String TAG = "ClockInfoManager";
    /**
     * <关键字，取最大ID>
     * 
     * @param db 数据连接
     * @return 返回最大
     */
    public static int getMaxID(SQLiteDatabase db) {
        // -1 is returned only for a null database, so callers can tell it apart from a real next
        // id, which is at least 1 whenever the database is present.
        int id = -1;
        if (db == null) {
            return id;
        } else {
            // Fallback used when no cursor comes back or the cursor has no row.
            id = 1;

            // max is an aggregate, so SQL yields a single row here even for a table with no rows.
            Cursor cursor = db.rawQuery("select max(MId) from " + DBHelper.mClockTableName + " ",
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    id = cursor.getInt(0);
                    // Negative ids are clamped before adding one, e.g. a max of 5 gives 6, and a
                    // max of -3 gives 0 + 1 = 1.
                    if (id < 0) {
                        id = 0;
                    }
                    id += 1;
                }
                // The cursor is closed before returning so it is not left open after the id is
                // read.
                cursor.close();
            }
            return id;
        }

    }

    /**
     * <取闹钟总数>
     * 
     * @param db 数据连接
     * @return 返回总数
     */
    public static int getCount(SQLiteDatabase db) {
        // Stays 0 for a null database or when no row is read, so 0 does not by itself prove the
        // table is empty.
        int count = 0;
        if (db == null) {
            return count;
        } else {
            // count(*) counts every row whatever its MStatus, MType or MId.
            Cursor cursor = db.rawQuery("select count(*) from " + DBHelper.mClockTableName + " ",
                    null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);

                }
                cursor.close();
            }
            return count;
        }

    }
    /**
     * <实体List类>
     * 
     * @param cursor
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    private static ArrayList<ClockInfoModel> getList(  Cursor cursor)
    {

          // Starts empty, so a null cursor or a query with no matches returns an empty list, never
          // null.
          ArrayList<ClockInfoModel> m_list = new ArrayList<ClockInfoModel>();
            if (cursor != null) {// 如果cursor != null 就提取出来
                // moveToNext also moves onto the first row, because a new cursor sits before row
                // one.
                while (cursor.moveToNext()) {// 第一个光标要在第一行之前

                    // Each row is mapped by GetInfo, which may return a partly filled model if a
                    // column is missing.
                    ClockInfoModel ComInfoData = GetInfo(cursor);

                    // Each model is put at index 0, so the list comes back in reverse cursor
                    // order: rows read as ids 1, 2, 3 are returned as 3, 2, 1.
                    m_list.add(0, ComInfoData);
                }
                // getList closes the cursor it was given, so callers must not read it afterwards.
                cursor.close();
            }

        return m_list;
    }

    /**
     * <通过数据库条件进行查询>
     * 
     * @param db 连接
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getByWhere(SQLiteDatabase db, String strWhere) {
        // Stays null when db is null; with a database the caller gets a list, possibly empty.
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {
            // strWhere is pasted after the where keyword as raw SQL, so it must be a complete
            // condition such as MType = 2. Unlike updateClockStatus and delete(db, sqlWhere),
            // nothing here handles an empty condition.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName + " where "
                    + strWhere, null);
            m_list = getList(cursor);
        }
        return m_list;

    }
    /**
     * <通过数据库条件进行查询>
     * 
     * @param db 连接
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getByHourAndMinite(SQLiteDatabase db, int hour,
            int minute) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {
            // Matches enabled rows at or after the given time by minutes since midnight. For hour
            // 7, minute 30 the bound is 7*60+30-1 = 449, so rows stored at 7:29 (449) and 7:30
            // (450) match, 7:28 (448) does not, and MHour must also be at least 7.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName
                    + " where MStatus>=0 and MHour>=" + hour + " and MTimeCount>="
                    + (hour * 60 + minute - 1), null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * <获取所有数据库数据>
     * 
     * @param db 数据库
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getAll(SQLiteDatabase db) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {

            // No filter, so disabled alarms and negative ids are included.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName + " ", null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * <获取所有已经开启的闹钟>
     * 
     * @param db
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getAllOpenClock(SQLiteDatabase db) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {

            // MStatus >= 0 treats status 0 as well as 1 as open; only negative values such as the
            // -1 written by closeClock are left out.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName
                    + " where MStatus>=0 ", null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * <通过闹钟类型获取闹钟>
     * 
     * @param db
     * @param type
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getAllByType(SQLiteDatabase db, int type) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {

            // type is an int, so the pasted value is always a plain number.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName
                    + " where MType = " + type + " ", null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * <获取行为闹钟 通常是一个行为对应多个闹钟>
     * 
     * @param db
     * @param type
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getActionClockByTypeAndId(SQLiteDatabase db, int type,
            int id) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {

            // Returns the alarms that belong to one action id within one type; one action may own
            // several alarm rows.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName
                    + " where MType = " + type + " and MActionID= " + id + " ", null);
            m_list = getList(cursor);
        }
        return m_list;
    }
    /**
     * <删除行为对应的闹钟>
     * 
     * @param db
     * @param type
     * @param id
     * @return void
     * @throws
     */
    public static void deleteActionClockByTypeAndId(SQLiteDatabase db, int type,
            int id) {
        if (db != null) {

            // Removes only rows matching both type and action id, while deleteByActionID ignores
            // the type.
            db.execSQL(" delete from   " + DBHelper.mClockTableName
                    + " where MType = " + type + " and MActionID= " + id + "  ");
        }

    }
    /**
     * <获取所有关闭和没关闭的普通闹钟>
     * 
     * @param db
     * @return  ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getAllClock(SQLiteDatabase db) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {

            // Filters on MId >= 0, so rows with a negative id are excluded whatever their status.
            Cursor cursor = db.rawQuery("select * from " + DBHelper.mClockTableName
                    + " where MId>=0 ", null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * Copies one cursor row into a new ClockInfoModel, reading each column by name, so the select
     * may list columns in any order, but every name must match the table exactly.
     */
    private static ClockInfoModel GetInfo(Cursor cursor)
    {
        // 实例化数据模型
        ClockInfoModel ComInfoData = new ClockInfoModel();
        // getColumnIndex returns -1 for a column the cursor lacks and reading index -1 throws. The
        // catch then returns the model with the fields read so far and default values for the
        // rest.
        try {
            int index;
            index = cursor.getColumnIndex("MId"); // k取出字段在表中的位置
            ComInfoData.MId = cursor.getInt(index);// 通过字段位置取出column，
            index = cursor.getColumnIndex("MFlag"); // k取出字段在表中的位置
            ComInfoData.MFlag = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MClass"); // k取出字段在表中的位置
            ComInfoData.MClass = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MType"); // k取出字段在表中的位置
            ComInfoData.MType = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MYear"); // k取出字段在表中的位置
            ComInfoData.MYear = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MMonth"); // k取出字段在表中的位置
            ComInfoData.MMonth = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MDay"); // k取出字段在表中的位置
            ComInfoData.MDay = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MHour"); // k取出字段在表中的位置
            ComInfoData.MHour = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MMinite"); // k取出字段在表中的位置
            ComInfoData.MMinite = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MSecond"); // k取出字段在表中的位置
            ComInfoData.MSecond = cursor.getInt(index);// 通过字段位置取出column， /

            index = cursor.getColumnIndex("MYearEx"); // k取出字段在表中的位置
            ComInfoData.MYearEx = cursor.getInt(index);// 通过字段位置取出column，
            index = cursor.getColumnIndex("MMonthEx"); // k取出字段在表中的位置
            ComInfoData.MMonthEx = cursor.getInt(index);// 通过字段位置取出column，
            index = cursor.getColumnIndex("MDayEx"); // k取出字段在表中的位置
            ComInfoData.MDayEx = cursor.getInt(index);// 通过字段位置取出column，
            index = cursor.getColumnIndex("MHourEx"); // k取出字段在表中的位置
            ComInfoData.MHourEx = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MMiniteEx"); // k取出字段在表中的位置
            ComInfoData.MMiniteEx = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MSecondEx"); // k取出字段在表中的位置
            ComInfoData.MSecondEx = cursor.getInt(index);// 通过字段位置取出column， /

            index = cursor.getColumnIndex("MWKDay"); // k取出字段在表中的位置
            ComInfoData.MWKDay = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MTitle"); // k取出字段在表中的位置
            // Text columns are read with getString, so MTitle, MDes, MMusicName and MInfo can be
            // null when the stored value is NULL.
            ComInfoData.MTitle = cursor.getString(index);
            index = cursor.getColumnIndex("MDes"); // k取出字段在表中的位置
            ComInfoData.MDes = cursor.getString(index);// 通过字段位置取出column， /

            index = cursor.getColumnIndex("MStatus"); // k取出字段在表中的位置
            ComInfoData.MStatus = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MTimeCount"); // k取出字段在表中的位置
            ComInfoData.MTimeCount = cursor.getInt(index);// 通过字段位置取出column， /

            index = cursor.getColumnIndex("MInterver"); // k取出字段在表中的位置
            ComInfoData.MInterver = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MCurren"); // k取出字段在表中的位置
            ComInfoData.MCurren = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MShock"); // k取出字段在表中的位置
            ComInfoData.MShock = cursor.getInt(index);// 通过字段位置取出column， /

            index = cursor.getColumnIndex("MMusicIndex"); // k取出字段在表中的位置
            ComInfoData.MMusicIndex = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MMusicName"); // k取出字段在表中的位置
            ComInfoData.MMusicName = cursor.getString(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MInfo"); // k取出字段在表中的位置
            ComInfoData.MInfo = cursor.getString(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MClockCount"); // k取出字段在表中的位置
            ComInfoData.MClockCount = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MClockTimeLong"); // k取出字段在表中的位置
            ComInfoData.MClockTimeLong = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MCurrenClockCount"); // k取出字段在表中的位置
            ComInfoData.MCurrenClockCount = cursor.getInt(index);// 通过字段位置取出column， /
            
            index = cursor.getColumnIndex("MMusicID"); // k取出字段在表中的位置
            ComInfoData.MMusicID = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MMusicPlayType"); // k取出字段在表中的位置
            ComInfoData.MMusicPlayType = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MActionID"); // k取出字段在表中的位置
            ComInfoData.MActionID = cursor.getInt(index);// 通过字段位置取出column， /
            
            index = cursor.getColumnIndex("MIsTiQian"); // k取出字段在表中的位置
            ComInfoData.MIsTiQian = cursor.getInt(index);// 通过字段位置取出column， /
            index = cursor.getColumnIndex("MTiQianTime"); // k取出字段在表中的位置
            ComInfoData.MTiQianTime = cursor.getInt(index);// 通过字段位置取出column， /

        } catch (Exception e) {
            // Failures are only logged; the caller still gets a model and cannot tell it was
            // incomplete.
            Log.i(TAG, e.getMessage());
        }
        // Always returns a model, even when reading stopped early.
        return ComInfoData;
    }

    /**
     * <获取当前闹钟>
     * 
     * @param db
     * @return ClockInfoModel
     * @throws
     */

    public static ClockInfoModel getCuuren(  SQLiteDatabase db)  {

        // Null both when db is null and when no row is marked current.
        ClockInfoModel ComInfoData = null;
        if (db != null) {
            // Returns only the first row with MCurren=1; updateCurren is what limits the mark to
            // rows with one MId.
            String SQL_query = "select * from  " + DBHelper.mClockTableName + "  where MCurren=1 ";
            Cursor cursor = db.rawQuery(SQL_query, null);
            if (cursor != null) {// 如果cursor != null 就提取出来
                if (cursor.moveToNext()) {
                    ComInfoData = GetInfo(cursor);
                }
                cursor.close();
            }
        }
        return ComInfoData;
    }

    /**
     * <判断数据库中是否有开启的闹钟>
     * 
     * @param db
     * @return boolean
     * @throws
     */
    public static boolean isExistsOpenClock(SQLiteDatabase db) {
        boolean isexists = false;
        if (db != null) {
            // Tests MStatus=1 exactly, so rows with status 0 are not counted here even though
            // getAllOpenClock includes them.
            String SQL_query = "select * from  " + DBHelper.mClockTableName
                    + "  where MStatus=1 ";
            Cursor m_cursor = db.rawQuery(SQL_query, null);
            if (m_cursor != null) {

                // Only the presence of a first row matters; no column is read.
                if (m_cursor.moveToNext()) {
                    isexists = true;
                }
                m_cursor.close();
            }
        }
        return isexists;
    }

    /**
     * <判断数据库中是否有关闭的闹钟>
     * 
     * @param db
     * @return boolean
     * @throws
     */
    public static boolean isExistsCloseClock(SQLiteDatabase db) {
        boolean isexists = false;
        if (db != null) {
            // MStatus <= 0 counts both 0 and the -1 written by closeClock as closed.
            String SQL_query = "select * from  " + DBHelper.mClockTableName
                    + "  where MStatus<=0 ";
            Cursor cursor = db.rawQuery(SQL_query, null);
            if (cursor != null) {

                if (cursor.moveToNext()) {
                    isexists = true;
                }
                cursor.close();
            }
        }
        return isexists;
    }

    /**
     * <根据id获取闹钟>
     * 
     * @param id
     * @param db
     * @return ClockInfoModel
     * @throws
     */
    public static ClockInfoModel getByID(int id,SQLiteDatabase db) {
        ClockInfoModel ComInfoData = null;
        if (db != null) {
            // If several rows share the id, only the first one the cursor returns is used.
            String SQL_query = "select * from  " + DBHelper.mClockTableName + "  where MId ="
                    + id + " ";
            Cursor cursor = db.rawQuery(SQL_query, null);
            if (cursor != null) {// 如果cursor != null 就提取出来
                if (cursor.moveToNext()) {
                    ComInfoData = GetInfo(cursor);
                }
                cursor.close();
            }
        }
        return ComInfoData;
    }

    /**
     * <根据行为获取闹钟>
     * 
     * @param id
     * @param db
     * @return ArrayList<ClockInfoModel>
     * @throws
     */
    public static ArrayList<ClockInfoModel> getByActionID(int id,SQLiteDatabase db) {
        ArrayList<ClockInfoModel> m_list = null;
        if (db != null) {
            // The descending order is reversed again by getList, so the list comes back in
            // ascending MId, e.g. ids 12, 9, 4 are read and returned as 4, 9, 12.
            String SQL_query = "select * from  " + DBHelper.mClockTableName
                    + "  where MActionID =" + id + " order by MId desc";
            Cursor cursor = db.rawQuery(SQL_query, null);
            m_list = getList(cursor);
        }
        return m_list;
    }

    /**
     * <取消当前闹钟>
     * 
     * @throws
     */
    public static void backCurren(SQLiteDatabase db) {

        if (db != null) {
            // Clears the current mark on every row, leaving getCuuren to return null until a row
            // is marked again.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MCurren=0   ");
        }
    }

    /**
     * <更新某一个闹钟为当前闹钟>
     * 
     * @param id
     * @param db
     * @return void
     * @throws
     */
    public static void updateCurren(int id,SQLiteDatabase db) {

        if (db != null) {
            // Clearing must come first: run in the opposite order, the second statement would also
            // wipe the mark just set on the chosen row.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MCurren=0 ");
            // If no row has this MId, the table ends with no current alarm.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MCurren=1 where MId=" + id);
        }
    }
    /**
     * <关闭单个闹钟>
     * 
     * @param id
     * @param db
     * @return void
     * @throws
     */
    public static void closeClock(int id,SQLiteDatabase db) {

        if (db != null) {

            // -1 is the closed value that getAllOpenClock excludes and isExistsCloseClock counts.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=-1 where MId=" + id);
        }

    }

    /**
     * <打开单个闹钟>
     * 
     * @param id
     * @param db
     * @return void
     * @throws
     */
    public static void openClock(int id,SQLiteDatabase db) {

        if (db != null) {

            // 1 is the only value that isExistsOpenClock treats as open.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=1 where MId=" + id);
        }

    }

    /**
     * <关闭所有闹钟>
     * 
     * @param db
     * @return void
     * @throws
     */
    public static void closeAllClock(SQLiteDatabase db) {

        if (db != null) {

            // No where clause, so every row in the table is disabled.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=-1  ");
        }

    }

    /**
     * <打开所有闹钟>
     * 
     * @param db
     * @return void
     * @throws
     */
    public static void openAllClock(SQLiteDatabase db) {

        if (db != null) {

            // No where clause, so every row is set to 1 and counts as open for all three status
            // checks.
            db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=1  ");
        }

    }

    /**
     * <根据条件批量修改闹钟状态>
     * 
     * @param db
     * @param status
     * @param strwhere
     * @return void
     * @throws
     */
    public static void updateClockStatus(SQLiteDatabase db,int status, String strwhere )
    {
        if (db != null) {
            // A null or empty condition falls through to the else branch and updates the status of
            // every row.
            if (strwhere != null && !strwhere.equals(""))
                db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=" + status + " where " + strwhere );
           else
               db.execSQL("update  " + DBHelper.mClockTableName + "  set MStatus=" + status  );
        }
    }

    /**
     * <修改闹钟信息>
     * 
     * @param item
     * @param db
     * @return void
     * @throws
     */
    public static void update(ClockInfoModel item, SQLiteDatabase db) {

        if (db != null) {
            // MTimeCount is recomputed here whatever the caller set, e.g. 7:30 gives 450, and this
            // also happens when insert calls update.
            item.MTimeCount = item.MHour * 60 + item.MMinite;
            
            String sql = "select * from  " + DBHelper.mClockTableName + "  where MId = "
                    + item.MId;
            // The row is looked up first so the update runs only for a MId already stored.
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // An unknown MId leaves the table untouched and logs nothing, so update never adds
                // rows; use insert for that.
                if (cursor.moveToNext())// 存在更新
                {

                    // The array order must match the placeholders in the set clause below, with
                    // MId last for the where clause; adding a column means editing both in step.
                    Object[] bindArgs = new Object[] {

                            item.MFlag,
                            // 在班里的上课程位置
                            item.MClass,
                            // 学期类型（小学，初中高中等）
                            item.MType,
                            // 开课时间
                            item.MYear,
                            // 取得月分
                            item.MMonth,
                            // 当前天
                            item.MDay,

                            // XXX时
                            item.MHour,
                            // 取得XXX 分
                            item.MMinite,

                            // 秒
                            item.MSecond,

                            // 课程的开始时间
                            item.MYearEx,
                            // 课程的开始XX
                            item.MMonthEx,
                            // 课程开始XX
                            item.MDayEx,
                            // 课程开始XX
                            item.MHourEx,
                            // 课程开始XX
                            item.MMiniteEx,
                            // 课程开始XX
                            item.MSecondEx,

                            // 一周XXX
                            item.MWKDay,
                            // 标题
                            item.MTitle,
                            // 主要内容
                            item.MDes,
                            item.MStatus,
                            // 从0点开始的计时分钟数
                            item.MTimeCount,
                            // 闹钟间隔，例如，每隔5小时，
                            item.MInterver,
                            // 1正在执行的事件 0 没有
                            item.MCurren,
                            // 是否震动
                            item.MShock,
                            // 音乐index
                            item.MMusicIndex,
                            //音乐name
                            item.MMusicName, 
                            //音乐ID
                            item.MMusicID,
                            //闹钟播放方式0顺序播放1单曲播放2随机播放
                            item.MMusicPlayType,
                            //闹钟允许响应的次数
                            item.MClockCount,
                            //闹钟当前响应的次数
                            item.MCurrenClockCount,
                            //闹钟响应的时长,0永远响应，单位分钟
                            item.MClockTimeLong,
                            //闹钟从属的行为
                            item.MActionID,
                            //闹钟是否提前播报
                            item.MIsTiQian,
                            //闹钟提前播报的时长,0永远响应，单位分钟
                            item.MTiQianTime,
                            //自定义内容
                            item.MInfo,
                            // u_ID
                            item.MId

                    };
                    db.execSQL("update  " + DBHelper.mClockTableName
                            + "  set MFlag=?,MClass=?,MType=?,MYear=?,MMonth=?,MDay=?,MHour=?,MMinite=?,MSecond=?,"
                            + "MYearEx=?,MMonthEx=?,MDayEx=?,MHourEx=?,MMiniteEx=?,MSecondEx=?,"
                            + "MWKDay=?,MTitle=?,MDes=?,MStatus=?,MTimeCount=?,MInterver=?,MCurren=?,MShock=?, "
                            + "MMusicIndex=?,MMusicName=?, MMusicID=?, MMusicPlayType=?, MClockCount=?, MCurrenClockCount=?, MClockTimeLong=?, MActionID=?, "
                            + "MIsTiQian=?, MTiQianTime=?,MInfo=?"
                            + " where MId=? ",
                            bindArgs);
                    // Logged only after the row was found and execSQL returned.
                    Log.e(TAG, "insert update success");
                }
                cursor.close();
            }

        }
    }

    /**
     * <删除所有>
     * 
     * @param db 数据库
     * @return void
     * @throws
     */
    public static void delete(SQLiteDatabase db) {

        if (db != null) {
            // Errors from the delete are caught and logged, so the caller cannot tell whether rows
            // were removed.
            try {
                db.execSQL(" delete from   " + DBHelper.mClockTableName + " ");
            } catch (Exception e)
            {

                Log.e(TAG, "delet  is error ");

            }

        }
    }
    /**
     * <根据条件删除>
     * 
     * @param db 数据库
     * @param sqlWhere 条件
     * @return void
     * @throws
     */
    public static void delete(SQLiteDatabase db,String sqlWhere) {

        if (db != null) {
            try {
                // A null or empty condition deletes every row, the same as delete(db).
                if (sqlWhere != null && !sqlWhere.equals(""))
                {
                    // sqlWhere is pasted as raw SQL after the where keyword, so it must be a
                    // complete condition.
                    db.execSQL(" delete from   " + DBHelper.mClockTableName +" where " +sqlWhere);
                }
                else
                {
                    db.execSQL(" delete from   " + DBHelper.mClockTableName +"  " );
                }
            } catch (Exception e)
            {

                Log.e(TAG, "delet  is error ");

            }

        }
    }

    /**
     * <根据ID删除>
     * 
     * @param db
     * @param id
     * @return void
     * @throws
     */
    public static void deleteById(SQLiteDatabase db,int id) {

        if (db != null) {
            try {
                // Every row with this MId is removed; a missing id deletes nothing and raises no
                // error.
                db.execSQL(" delete from   " + DBHelper.mClockTableName + " where MId = "
                        + id + " ");
            } catch (Exception e)
            {

                Log.e(TAG, "delet  is error ");

            }

        }

    }

    /**
     * <根据行为ID删除闹钟>
     * 
     * @param db
     * @param actionid
     * @return void
     * @throws
     */
    public static void deleteByActionID(SQLiteDatabase db,int actionid) {

        if (db != null) {
            try {
                // Removes rows of every type for this action id, unlike
                // deleteActionClockByTypeAndId, which also matches MType.
                db.execSQL(" delete from   " + DBHelper.mClockTableName + " where MActionID = "
                        + actionid + " ");
            } catch (Exception e)
            {

                Log.e(TAG, "delet  is error ");

            }

        }

    }
    /**
     * <insert or update>
     * 
     * @param item
     * @param db
     * @return void
     * @throws
     */
    public static void insert(ClockInfoModel item, SQLiteDatabase db)
    {
        if (db != null) {

            // A negative hour stores -1 as the time count; otherwise minutes since midnight are
            // stored, e.g. 8:05 gives 485.
            if(item.MHour >=0)
            {
                item.MTimeCount = item.MHour * 60 + item.MMinite;
            }
            else
            {
                item.MTimeCount=-1;
            }
            
            // The existence check uses item.MId alone, so the caller must set MId before calling,
            // e.g. from getMaxID; a new ClockInfoModel has MId 0.
            String sql = "select * from  " + DBHelper.mClockTableName + "  where MId = "
                    + item.MId;
            Cursor cursor = db.rawQuery(sql, null);
            // The cursor is closed on this branch before update opens its own; on the insert
            // branch it is closed after the insert.
            if (cursor != null && cursor.moveToNext())// 存在更新
            {
                cursor.close();
                // update runs its own lookup and recomputes MTimeCount from MHour and MMinite, so
                // for a stored row the -1 set above is replaced, e.g. hour -1, minute 0 becomes
                // -60.
                update(item, db);

            } else// 不存在，则插入
            {

                // MId is bound last and written explicitly rather than left for the database to
                // assign.
                Object[] bindArgs = new Object[] {

                        item.MFlag,
                        // 在班里的上课程位置
                        item.MClass,
                        // 学期类型（小学，初中高中等）
                        item.MType,
                        // 开课时间
                        item.MYear,
                        // 取得月分
                        item.MMonth,
                        // 当前天
                        item.MDay,

                        // XXX时
                        item.MHour,
                        // 取得XXX 分
                        item.MMinite,

                        // 秒
                        item.MSecond,

                        // 课程的开始时间
                        item.MYearEx,
                        // 课程的开始XX
                        item.MMonthEx,
                        // 课程开始XX
                        item.MDayEx,
                        // 课程开始XX
                        item.MHourEx,
                        // 课程开始XX
                        item.MMiniteEx,
                        // 课程开始XX
                        item.MSecondEx,

                        // 一周XXX
                        item.MWKDay,
                        // 标题
                        item.MTitle,
                        // 主要内容
                        item.MDes,
                        item.MStatus,
                        // 从0点开始的计时分钟数
                        item.MTimeCount,
                        // 闹钟间隔，例如，每隔5小时，
                        item.MInterver,
                        // 1正在执行的事件 0 没有
                        item.MCurren,
                        // 是否震动
                        item.MShock,
                        // 音乐index
                        item.MMusicIndex,
                        //音乐name
                        item.MMusicName, 
                        //音乐ID
                        item.MMusicID,
                        //闹钟播放方式0顺序播放1单曲播放2随机播放
                        item.MMusicPlayType,
                        //闹钟允许响应的次数
                        item.MClockCount,
                        //闹钟当前响应的次数
                        item.MCurrenClockCount,
                        //闹钟响应的时长,0永远响应，单位分钟
                        item.MClockTimeLong,
                        //闹钟从属的行为
                        item.MActionID,
                        //闹钟是否提前播报
                        item.MIsTiQian,
                        //闹钟提前播报的时长,0永远响应，单位分钟
                        item.MTiQianTime,
                        //自定义内容
                        item.MInfo,
                        // u_ID
                        item.MId

                };
                // The column list, the placeholders and bindArgs must keep the same order and
                // length; a mismatch makes execSQL fail or stores values in the wrong columns.
                db.execSQL("insert into  "
                        + DBHelper.mClockTableName
                        + "  ("
                        + "MFlag,MClass,MType,MYear,MMonth,MDay,MHour,MMinite,MSecond,"
                        + "MYearEx,MMonthEx,MDayEx,MHourEx,MMiniteEx,MSecondEx,"
                        + "MWKDay,MTitle,MDes,MStatus,MTimeCount,MInterver,MCurren,MShock, "
                        + "MMusicIndex,MMusicName, MMusicID, MMusicPlayType, MClockCount, MCurrenClockCount, MClockTimeLong, MActionID, "
                        + "MIsTiQian, MTiQianTime,MInfo,"
                        + "MId)"
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        bindArgs);
                // Logged only after execSQL returns without throwing.
                Log.i(TAG, "insert  success");
                if(cursor!=null)
                {
                    cursor.close();
                }
            }

        }
    }
}
