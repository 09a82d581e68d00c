/*
 * Static helpers that read and write body-temperature rows in the SQLite table named by
 * DBHelper.mWenDuTableName and map each row to a BloodWenDuModel. Every read goes through GetInfo
 * for one row and getArrayList for many. Dates are stored as an int key of year*10000 + month*100
 * + day, where the Calendar overloads take the month from Calendar.MONTH, which counts from zero.
 * Deleting only sets Status=-1, and the date and flag reads skip those rows with Status>=0. IsUp=0
 * marks a row as changed; getNoBak fetches such rows and setIsBak sets IsUp back to 1.
 */
package com.zalbefen.ecaue.model.tiwen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.model.DBHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import mitetra.rtiai.util.common.Utility;

public class WenDuManager {
    static String TAG = "WenDuManager";

    /**
     * Returns every non-deleted row flagged mYueJing=1. The SQL sorts by ascending mDate, but
     * getArrayList reverses the cursor order, so the list comes back with the latest date first.
     */
    public static ArrayList<BloodWenDuModel> getYueJingAll(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + DBHelper.mWenDuTableName + " where  Status>=0 and mYueJing=1 order by mDate asc ", null);
        return getArrayList(cursor);
    }

    /**
     * The same filter as getYueJingAll but with no ORDER BY, so the list order follows whatever
     * order SQLite returns, reversed.
     */
    public static ArrayList<BloodWenDuModel> getYueJings(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + DBHelper.mWenDuTableName + " where  Status>=0 and  mYueJing=1 ", null);
        return getArrayList(cursor);
    }

    /**
     * Returns non-deleted rows on or after the given date key. The SQL sorts by descending date
     * and the reversal in getArrayList turns that into ascending order.
     */
    public static ArrayList<BloodWenDuModel> getStartDate(int date, SQLiteDatabase db) {

        Cursor cursor = db.rawQuery("select * from " + DBHelper.mWenDuTableName + " where  Status>=0 and mDate >=" + date + " order by mDate desc ", null);
        return getArrayList(cursor);
    }

    /**
     * Reads every row of the cursor and then closes it. Each row is inserted at index 0, so the
     * list is in the reverse of the cursor order: for cursor rows A, B, C the list is C, B, A. A
     * null or empty cursor gives an empty list, never null.
     */
    private static ArrayList<BloodWenDuModel> getArrayList(Cursor cursor) {
        ArrayList<BloodWenDuModel> list = new ArrayList<BloodWenDuModel>();
        if (cursor != null) {
            BloodWenDuModel bm;
            while (cursor.moveToNext()) {
                bm = GetInfo(cursor);
                list.add(0, bm);
            }
            cursor.close();

            return list;
        }

        return list;
    }

    /**
     * Returns all non-deleted rows in ascending date order, since getArrayList reverses the
     * descending SQL order.
     */
    public static ArrayList<BloodWenDuModel> getAll(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("select * from " + DBHelper.mWenDuTableName + " where Status>=0 order by mDate desc ", null);
        return getArrayList(cursor);
    }

    /**
     * Fetches up to 10 rows with IsUp below 1, taken by ascending mID and returned with the
     * highest of those ids first. Status is not filtered, so soft-deleted rows that are still
     * marked unsent are included. Returns null when Db is null.
     */
    public static ArrayList<BloodWenDuModel> getNoBak(SQLiteDatabase Db) {
        ArrayList<BloodWenDuModel> list = null;
        if (Db != null) {
            Cursor cursor = Db.rawQuery(" select  * from " + DBHelper.mWenDuTableName + " where IsUp<1  order by mID asc LIMIT 0,10 ", null);
            list = getArrayList(cursor);
        }
        return list;

    }
    /**
     * Gives the next id to use: the largest mId plus one. A max of 7 gives 8, and a negative max
     * such as -3 is clamped to 0 and gives 1. If Db is null the result is -1. If there is no
     * cursor or no row the result stays 1.
     */
    public static int GetMaxID(SQLiteDatabase Db)
    {
        int id = -1;

        if(Db != null)
        {
            id = 1;
            String sql = "select max(mId) from " + DBHelper.mWenDuTableName+ " ";
            Cursor cursor = Db.rawQuery(sql, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {

                    id = cursor.getInt(0);
                    if(id<0)
                    {
                        id=0;
                    }
                    id++;
                    break;
                }
                cursor.close();
            }
        }
        return id;

    }
    /**
     * Marks one row as sent by setting IsUp=1 for that mID. getNoBak then stops returning it.
     */
    public static void setIsBak(int mID, SQLiteDatabase Db) {

        if (Db != null) {
            String sql = " update " + DBHelper.mWenDuTableName + " set IsUp=1 where mID=" + mID;
            Db.execSQL(sql);
        }
    }

    /**
     * Copies each column into the matching model field by name. Every column named here must be
     * present in the cursor, which is why all callers use select *.
     */
    private static BloodWenDuModel GetInfo(Cursor cursor) {
        BloodWenDuModel bm = new BloodWenDuModel();
        int columnID = cursor.getColumnIndex("mId");
        bm.mId = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mDate");
        bm.mDate = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mTime");
        bm.mTime = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mValueEx");
        bm.mValueEx = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mSex");
        bm.mSex = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mYueJing");
        bm.mYueJing = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mXinQing");
        bm.mXinQing = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mState");
        bm.mState = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mUserID");
        bm.mUserID = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mUserName");
        bm.mUserName = cursor.getString(columnID);

        columnID = cursor.getColumnIndex("mRemark");
        bm.mRemark = cursor.getString(columnID);

        columnID = cursor.getColumnIndex("mValue");
        bm.mValue = cursor.getString(columnID);

        columnID = cursor.getColumnIndex("mPaiLuan");
        bm.mPaiLuan = cursor.getInt(columnID);

        columnID = cursor.getColumnIndex("mPaiLuanDay");
        bm.mPaiLuanDay = cursor.getInt(columnID);
        columnID = cursor.getColumnIndex("IsUp");
        bm.IsUp = cursor.getInt(columnID);
        columnID = cursor.getColumnIndex("Flag");
        bm.Flag = cursor.getInt(columnID);
        columnID = cursor.getColumnIndex("Status");
        bm.Status = cursor.getInt(columnID);
        columnID = cursor.getColumnIndex("Type");
        bm.Type = cursor.getInt(columnID);
        columnID = cursor.getColumnIndex("MNO");
        bm.MNO = cursor.getString(columnID);
        return bm;
    }

    /**
     * Returns the first row with this mId, deleted or not, or null when no row matches or db is
     * null. The loop breaks after one row, so any later duplicates are ignored.
     */
    public static BloodWenDuModel getByID(int id, SQLiteDatabase db) {

        BloodWenDuModel bm = null;
        if (db != null) {

            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where mId =" + id + " ";
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {


                    bm = GetInfo(cursor);
                    break;
                }
                cursor.close();

            }
        }

        return bm;
    }
    /**
     * Looks up a row by its MNO through a bound parameter. Because String.valueOf is applied to a
     * String, a null no becomes the text "null" and matches only an MNO holding that text.
     * Soft-deleted rows can still be found.
     */
    public static BloodWenDuModel getByNO(String no, SQLiteDatabase db) {

        BloodWenDuModel bm = null;
        if (db != null) {

            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where MNO =? ";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(no)});

            if (cursor != null) {

                while (cursor.moveToNext()) {


                    bm = GetInfo(cursor);
                    break;
                }
                cursor.close();

            }
        }

        return bm;
    }

    /**
     * Builds the date key from the Calendar. A calendar whose month field is 2 and whose day is 15
     * gives year*10000 + 215.
     */
    public static BloodWenDuModel getByDate(Calendar cd, SQLiteDatabase db) {
        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH);
        int day = cd.get(Calendar.DAY_OF_MONTH);
        int cdtime = year * 10000 + month * 100 + day;
        return getByDate(cdtime, db);
    }

    /**
     * Uses month exactly as passed with no adjustment, so the caller must number months the same
     * way as the stored keys, which the Calendar overloads count from zero.
     */
    public static BloodWenDuModel getByDate(int year, int month, int day, SQLiteDatabase db) {
        int cdtime = year * 10000 + month * 100 + day;
        return getByDate(cdtime, db);
    }
    /**
     * Returns the first non-deleted row between the two date keys, both ends included, that has
     * mPaiLuanDay=1. There is no ORDER BY, so when several rows match, which one comes back
     * depends on SQLite's row order.
     */
    public static BloodWenDuModel getPaiNuanByDate(int startdate, int enddate,SQLiteDatabase db) {
        BloodWenDuModel bm = null;
        if (db != null) {

            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where  Status>=0 and  mPaiLuanDay=1 and  mDate >=" +startdate + " and  mDate<="+enddate;
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {


                    bm = GetInfo(cursor);
                    break;
                }
                cursor.close();

            }
        }

        return bm;
    }
    /**
     * Returns the first non-deleted row whose date key equals cdtime, or null if there is none or
     * db is null.
     */
    public static BloodWenDuModel getByDate(int cdtime, SQLiteDatabase db) {

        BloodWenDuModel bm = null;
        if (db != null) {

            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where  Status>=0 and mDate =" + cdtime + " ";
            Cursor cursor = db.rawQuery(sql, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {


                    bm = GetInfo(cursor);
                    break;
                }
                cursor.close();

            }
        }

        return bm;
    }

    /**
     * Converts both Calendars to date keys and delegates to the int range query. The first
     * calendar is the lower bound and the second is the upper bound.
     */
    public static ArrayList<BloodWenDuModel> getByDate(Calendar cd, Calendar cd2, SQLiteDatabase db) {
        int year = cd.get(Calendar.YEAR);
        int month = cd.get(Calendar.MONTH);
        int day = cd.get(Calendar.DAY_OF_MONTH);
        int cdtime = year * 10000 + month * 100 + day;

        int year2 = cd2.get(Calendar.YEAR);
        int month2 = cd2.get(Calendar.MONTH);
        int day2 = cd2.get(Calendar.DAY_OF_MONTH);
        int cdtime2 = year2 * 10000 + month2 * 100 + day2;
        return getByDate(cdtime, cdtime2, db);
    }

    /**
     * The same as the Calendar range overload, but the months are taken as given rather than from
     * Calendar.MONTH.
     */
    public static ArrayList<BloodWenDuModel> getByDate(int year, int month, int day, int year2, int month2, int day2, SQLiteDatabase db) {
        int cdtime = year * 10000 + month * 100 + day;
        int cdtime2 = year2 * 10000 + month2 * 100 + day2;
        return getByDate(cdtime, cdtime2, db);
    }
    /**
     * Sets the mYueJing flag on every row in the inclusive date range, deleted rows included. It
     * also resets IsUp to 0 so getNoBak picks those rows up again.
     */
    public static void updateYueJing(int start, int end, SQLiteDatabase db) {
        if (db != null) {
            String sql = "update  " + DBHelper.mWenDuTableName + "  set mYueJing=1,IsUp=0  where mDate>=" + start + " and mDate<=" + end;
            db.execSQL(sql);
        }
    }
    /**
     * Sets mPaiLuan across the inclusive date range the same way as updateYueJing, resetting IsUp
     * to 0.
     */
    public static void updatePaiLuan(int start, int end, SQLiteDatabase db) {
        if (db != null) {
            String sql = "update  " + DBHelper.mWenDuTableName + "  set mPaiLuan=1 ,IsUp=0 where mDate>=" + start + " and mDate<=" + end;
            db.execSQL(sql);
        }
    }
    /**
     * Sets the single-day mPaiLuanDay flag on rows whose date equals date; SQLite treats == the
     * same as =.
     */
    public static void updatePaiLuanDate( int date, SQLiteDatabase db) {
        if(db != null) {
            String sql = "update  " + DBHelper.mWenDuTableName + "  set mPaiLuanDay=1,IsUp=0  where mDate==" + date;
            db.execSQL(sql);
        }
    }
    /**
     * Rewrites every column of the row whose mId equals bm.mId. If no such row exists, nothing is
     * written. The existence check runs first so that an update never silently targets a missing
     * id.
     */
    public static void update(BloodWenDuModel bm, SQLiteDatabase db) {
        if (db != null) {
            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where mId = " + bm.mId;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    sql = "update  " + DBHelper.mWenDuTableName + "  set mDate=? , mTime=? , mState=? , mValueEx=? , mSex=? , mYueJing=? , mXinQing=? , mValue=? , mRemark=? , mUserID=? , mUserName=?, mPaiLuan=?, mPaiLuanDay=?,Type=?,Status=?,Flag=?,IsUp=?,MNO=?  where mId=? ";

                    // Rows that have no MNO get one here: the md5 of the date, a random UUID and
                    // the id joined with underscores. An existing MNO is kept.
                    if (bm.MNO == null)
                    {
                        UUID uuid = UUID.randomUUID();
                        String strUuid = uuid.toString();
                        bm.MNO =Utility.md5(bm.mDate + "_" + strUuid + "_" + bm.mId);
                    }
                    // Resetting IsUp queues the edited row for getNoBak again.
                    bm.IsUp=0;
                    // The order of these values must match the placeholders in the SQL above, with
                    // mId last for the WHERE clause. Adding a column means changing both in step.
                    Object[] bindArgs = { bm.mDate, bm.mTime, bm.mState, bm.mValueEx, bm.mSex, bm.mYueJing, bm.mXinQing, bm.mValue, bm.mRemark, bm.mUserID, bm.mUserName,bm.mPaiLuan,bm.mPaiLuanDay,bm.Type,bm.Status,bm.Flag,bm.IsUp,bm.MNO, bm.mId };
                    db.execSQL(sql, bindArgs);

                    Log.e(TAG, "insert update success");
                    break;
                }
                cursor.close();
            }
        }
    }

    /**
     * Soft-deletes every row with mId above 0 by setting Status=-1 and IsUp=0. SQL errors are
     * logged and swallowed, so the caller is not told when it fails.
     */
    public static void delete(SQLiteDatabase db) {
        if (db != null) {
            try {
                String sql = "  update "+DBHelper.mWenDuTableName+" set Status=-1,IsUp=0  where mId>0 ";
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");

            }
        }
    }
    /**
     * Soft-deletes the rows that match a caller-supplied WHERE fragment, which is pasted in as
     * text. A null or empty where marks every row in the table as deleted.
     */
    public static void delete(SQLiteDatabase db,String where) {
        if (db != null) {
            try {
                String sql;
                if(where!=null&&!where.equals("")) {
                    sql = "  update "+DBHelper.mWenDuTableName+" set Status=-1,IsUp=0   where " + where;
                }
                else
                {
                    sql = "  update "+DBHelper.mWenDuTableName+" set Status=-1,IsUp=0    ";
                }
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");

            }
        }
    }
    /**
     * Soft-deletes one row by id and queues it for upload with IsUp=0.
     */
    public static void deleteById(SQLiteDatabase db,int mid) {
        if (db != null) {
            try {
                String sql = "  update "+DBHelper.mWenDuTableName+" set Status=-1,IsUp=0   where mId = " + mid + " ";
                db.execSQL(sql);
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");

            }
        }
    }
    /**
     * Unlike the other deletes, this one sets IsUp=1, so getNoBak does not fetch the row matched
     * by MNO.
     */
    public static void deleteByNO(SQLiteDatabase db,String no) {
        if (db != null) {
            try {
                String sql = "  update "+DBHelper.mWenDuTableName+" set Status=-1,IsUp=1   where MNO = ? ";
                db.execSQL(sql, new Object[]{String.valueOf(no)});
            } catch (Exception e) {
                Log.e(TAG, "delet  is error ");

            }
        }
    }
    /**
     * Returns non-deleted rows with date keys between starttime and endtime, both ends included,
     * in ascending date order after the reversal in getArrayList. Returns null when db is null.
     */
    public static ArrayList<BloodWenDuModel> getByDate(int starttime, int endtime, SQLiteDatabase db) {

        ArrayList<BloodWenDuModel> list = null;
        if (db != null) {

            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where Status>=0 and  mDate >=" + starttime + " and  mDate<=" + endtime + " order by mDate desc ";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                list = getArrayList(cursor);
            }
        }


        return list;
    }


    /**
     * Inserts bm with its own mId, so the caller must supply the id, for example from GetMaxID. If
     * that id already exists, the call becomes an update instead.
     */
    public static void insert(BloodWenDuModel bm, SQLiteDatabase db) {


        if (db != null) {
            String sql = "select * from  " + DBHelper.mWenDuTableName + "  where mId = " + bm.mId;
            Cursor cursor = db.rawQuery(sql, null);

            // A row with this id already exists: update it instead of inserting
            if (cursor != null) {

                // The cursor is closed before delegating because update opens its own cursor and
                // returns straight back out.
                while (cursor.moveToNext()) {
                    cursor.close();
                    update(bm, db);
                    return;
                }
            }

            // A new row always gets IsUp=0 and a fresh MNO. Any MNO already set on bm is
            // overwritten, unlike in update.
            bm.IsUp=0;
            {
                UUID uuid = UUID.randomUUID();
                String strUuid = uuid.toString();
                bm.MNO = Utility.md5(bm.mDate + "_" + strUuid + "_" + bm.mId);
            }
            // These values must stay in the same order as the column list in the INSERT statement
            // below.
            Object[] bindArgs = { bm.mId,bm.mDate, bm.mTime, bm.mState, bm.mValueEx, bm.mSex, bm.mYueJing, bm.mXinQing, bm.mValue, bm.mRemark, bm.mUserID, bm.mUserName,bm.mPaiLuan,bm.mPaiLuanDay,bm.Type,bm.Status,bm.Flag,bm.IsUp,bm.MNO };
            db.execSQL("insert into  " + DBHelper.mWenDuTableName + "  (mId  ,mDate , mTime , mState , mValueEx , mSex , mYueJing , mXinQing , mValue , mRemark , mUserID , mUserName , mPaiLuan , mPaiLuanDay,Type,Status,Flag,IsUp,MNO ) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", bindArgs);

            Log.e(TAG, "insert  success");
            // On the insert path the lookup cursor is still open and is closed here, after the
            // write.
            if (cursor != null) {

                cursor.close();
            }
        }
    }
}
