/*
 * Reads and writes rows of one SQLite table through raw SQL, turning each row into a YueJingModel
 * with GetInfo and collecting rows with getArrayList. Rows are never removed: the delete methods
 * set Status to -1, and getAll and the date checks keep only rows with Status>=0. IsUp works as a
 * sync flag that these methods share. insert, update and every delete reset it to 0, getNoBak
 * returns up to ten rows with IsUp<1, and setIsBak sets it to 1 so the row leaves that batch.
 */
package com.zalbefen.ecaue.model.tiwen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.model.DBHelper;

import java.util.ArrayList;
import java.util.UUID;

import mitetra.rtiai.util.common.Utility;

public class YueJingManager 
{
	static String TAG = "YueJingManager";
	/**
	 * Returns one past the largest mID, so a max of 5 gives 6. A negative max is clamped to 0,
	 * which gives 1. With no cursor row the default of 1 is kept.
	 */
	public static   int  GetMaxID(SQLiteDatabase mSqLiteDatabase)
	{
		int id=1;
		String sql="select max(mID) from "+DBHelper.mYueJingTableName +" ";
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null);
		if(cs!=null)
		{
			if(cs.moveToNext())
			{
				 id=cs.getInt(0);
				 if(id<0) id=0;
				 id=id+1;
			}
			cs.close();
		}
		 
		return id;
	}
	
	/**
	 * Each row is inserted at index 0, so the list is the reverse of cursor order: rows read as
	 * mID 1, 2, 3 give [3, 2, 1]. The cursor is closed here, so callers must not reuse it.
	 */
	private  static ArrayList<YueJingModel> getArrayList(Cursor cs)
	{
		ArrayList<YueJingModel> list = new  ArrayList<YueJingModel>();
		if(cs!=null)
		{
			while(cs.moveToNext()) 
	        { 
				YueJingModel mm=GetInfo(cs);
				list.add(0, mm);
	        }
			cs.close(); 
		}
		return list;
	}
	
	public static ArrayList<YueJingModel> getNoBak(SQLiteDatabase mSqLiteDatabase)
	{
		// Stays null when the database is null, so callers must handle a null list as well as an
		// empty one.
		ArrayList<YueJingModel> list =null;
		if(mSqLiteDatabase!=null)
		{
			// Ascending order with LIMIT 0,10 picks the ten lowest mIDs still flagged IsUp<1, and
			// getArrayList then reverses them. Status is not filtered here, so rows marked -1 are
			// included.
			String sql=" select  * from "+DBHelper.mYueJingTableName +" where IsUp<1  order by mID asc LIMIT 0,10 ";
			Cursor cs=mSqLiteDatabase.rawQuery(sql, null);
			list=getArrayList(cs);
		}
		return list ;
	}
	
	public static void  setIsBak(int mID ,SQLiteDatabase mSqLiteDatabase )
	{
		if(mSqLiteDatabase!=null)
		{
			String sql=" update "+DBHelper.mYueJingTableName +" set IsUp=1 where mID="+mID ;
			mSqLiteDatabase.execSQL(sql);
		}
	}
	
	public static ArrayList<YueJingModel> getAll(SQLiteDatabase mSqLiteDatabase)
	{
		// Rows with Status -1 are left out. There is no ORDER BY, so the list is the reverse of
		// whatever order SQLite returns.
		String sql="select * from "+DBHelper.mYueJingTableName +"  where Status>=0   ";
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null);
		return getArrayList(cs);
	}
	

	/**
	 * Columns are looked up by name, so any select * over this table maps correctly whatever the
	 * column order.
	 */
	private  static YueJingModel GetInfo(Cursor cs)
	{
		YueJingModel mo = new YueJingModel();
		
		int index= cs.getColumnIndex("mID");
		mo.mID = cs.getInt(index);
		
	    index= cs.getColumnIndex("mUID");
		mo. mUID =cs.getInt (index);
		index= cs.getColumnIndex("startDate");
		mo.startDate =cs.getInt (index);
		index= cs.getColumnIndex("endDate");
		mo.endDate =cs.getInt (index);
		index= cs.getColumnIndex("plDate");
		mo.plDate =cs.getInt (index);
		index= cs.getColumnIndex("pstartDate");
		mo.pstartDate =cs.getInt (index);
		index= cs.getColumnIndex("pendDate");
		mo.pendDate =cs.getInt (index);
		index= cs.getColumnIndex("IsUp");
		mo.IsUp =cs.getInt (index);
		index= cs.getColumnIndex("Flag");
		mo.Flag =cs.getInt (index);
		index= cs.getColumnIndex("Status");
		mo.Status =cs.getInt (index);
		index= cs.getColumnIndex("Type");
		mo.Type =cs.getInt (index);
		index= cs.getColumnIndex("MNO");
		mo.MNO =cs.getString (index);
		return mo ;
	}
	
	
	public static YueJingModel getByID(int id, SQLiteDatabase mSqLiteDatabase)
	{
		YueJingModel mo=null;
		// Only the first matching row is mapped, and null is returned when none matches.
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where mId ="+id+" ";
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null); 
		if(cs!=null)
		{
			if(cs.moveToNext()) 
	        { 
				mo=GetInfo(cs);
	        }
			cs.close();
		}
	    return mo;
	}
	
	/**
	 * 通过查询某天 是否在 经期
	 * @param yy
	 * @param mm
	 * @param dd
	 * @param mSqLiteDatabase
	 * @return
	 */
	public static boolean isYueJingByDate(int yy,int mm,int dd, SQLiteDatabase mSqLiteDatabase)
	{
		// Packs the parts into one int, e.g. yy=1, mm=2, dd=3 gives 10203. It can only match
		// stored values packed the same way.
		return isYueJingByDate(yy*10000+mm*100+dd, mSqLiteDatabase) ;
	}
	
	/**
	 * 通过查询某天 是否在 经期
	 * @param curDate int格式的日期
	 * @param mSqLiteDatabase
	 * @return
	 */
	public static boolean isYueJingByDate(int curDate, SQLiteDatabase mSqLiteDatabase)
	{
		YueJingModel mo=null;
		boolean isYueJing=false;
		// Both bounds are inclusive, so the first and last day of a stored range count. Any single
		// row with Status>=0 that covers the day makes the result true.
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where  Status>=0 and startDate <="+curDate+" and endDate>= "+curDate;
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null); 
		if(cs!=null)
		{
			if(cs.moveToNext()) 
	        { 
				mo=GetInfo(cs);
	        }
			cs.close();
			if(mo!=null)isYueJing=true;
		}
	    return isYueJing;
	}
	
	public static boolean isPaiLuanByDate(int yy,int mm,int dd, SQLiteDatabase mSqLiteDatabase)
	{
		return isPaiLuanByDate(yy*10000+mm*100+dd,mSqLiteDatabase) ;
	}
	
	
	public static boolean isPaiLuanByDate(int curDate, SQLiteDatabase mSqLiteDatabase)
	{
		YueJingModel mo=null;
		boolean isPailuan=false;
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where  Status>=0 and pstartDate <="+curDate+" and pendDate>= "+curDate;
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null); 
		if(cs!=null)
		{
			if(cs.moveToNext()) 
	        { 
				mo=GetInfo(cs);
	        }
			cs.close();
			if(mo!=null)isPailuan=true;
		}
	    return isPailuan;
	}
	
	
	public static boolean isPaiLuanDayByDate(int yy,int mm,int dd, SQLiteDatabase mSqLiteDatabase)
	{
		return isPaiLuanDayByDate(yy*10000+mm*100+dd,mSqLiteDatabase) ;
	}
	
	
	public static boolean isPaiLuanDayByDate(int curDate, SQLiteDatabase mSqLiteDatabase)
	{
		YueJingModel mo=null;
		boolean isPailuan=false;
		// Matches plDate exactly, not a range.
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where Status>=0 and plDate="+curDate+" ";
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null); 
		if(cs!=null)
		{
			if(cs.moveToNext()) 
	        { 
				mo=GetInfo(cs);
	        }
			cs.close();
			if(mo!=null)isPailuan=true;
		}
	    return isPailuan;
	}
    
 
	
	
	public static void  update(YueJingModel m, SQLiteDatabase mSqLiteDatabase)
	{
		// Writes only when a row with this mID already exists. Otherwise nothing is written and no
		// error is raised.
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where mID = "+m.mID ;
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null); 
		if(cs!=null)
		{
			if(cs.moveToNext()) 
	        { 
				// An existing MNO is kept. A missing one is the md5 of startDate, a random UUID
				// and mID, so equal fields still give different values.
				if(m.MNO==null)
				{
					UUID uuid = UUID.randomUUID();
					String uuidStr = uuid.toString();
					m.MNO=Utility.md5(m.startDate+"_"+uuidStr+"_"+m.mID); 
				}
				// Resetting IsUp puts the edited row back into the getNoBak batch.
				m.IsUp=0;
				// The order must match the ? placeholders below, with mID last for the where
				// clause.
				Object[] args = { m.mUID, m.startDate, m.endDate, m.plDate, m.pstartDate, m.pendDate,m.Type ,m.Status ,m.Flag,m.IsUp,m.MNO,m.mID};	  
				sql="update  "+DBHelper.mYueJingTableName +"  set mUID =?,startDate=? ,endDate=? ,plDate=?,pstartDate=? ,pendDate=?,Type=?,Status=?,Flag=?,IsUp=?,MNO=?  where mID=? ";
				mSqLiteDatabase.execSQL(sql, args);
				Log.e(TAG, "insert update success");
	        }
			cs.close();
		}
		
	}
	
	public static void  delete(SQLiteDatabase mSqLiteDatabase)
	{
		String sql="";
		try
		{
			// Only rows with mID above 0 are marked. Exceptions are logged and swallowed, so the
			// caller sees no failure.
			sql="  update "+DBHelper.mYueJingTableName +" set Status=-1,IsUp=0  where mID>0 ";
			mSqLiteDatabase.execSQL(sql);
		}
		catch(Exception e)
		{
			Log.e(TAG, "delet  is error ");
		}
	}
	public static void  deleteYuCei(SQLiteDatabase mSqLiteDatabase, int CurDate )
	{
		String sql="";
		try
		{
			// Marks every row whose startDate is on or after CurDate, CurDate included.
			sql="  update "+DBHelper.mYueJingTableName +" set Status=-1,IsUp=0  where startDate>= "+ CurDate ;
			mSqLiteDatabase.execSQL(sql);
		}
		catch(Exception e)
		{
			Log.e(TAG, "delet  is error ");
		}
	}
	public static void  delete(SQLiteDatabase mSqLiteDatabase,String where)
	{
		String sql="";
		try
		{
			// A null or empty where marks every row. Otherwise the text is appended after where as
			// given.
			if(where!=null&&!where.equals("") )
			{
				sql="  update "+DBHelper.mYueJingTableName +" set Status=-1,IsUp=0  where "+where ;
				mSqLiteDatabase.execSQL(sql);
			}
			else
			{
				sql="  update "+DBHelper.mYueJingTableName +" set Status=-1,IsUp=0 " ;
				mSqLiteDatabase.execSQL(sql);
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "delet  is error ");
		}
	}
	
	
	public static void  deleteById(SQLiteDatabase mSqLiteDatabase,int id)
	{
		String sql="";
		try
		{
			sql="  update "+DBHelper.mYueJingTableName +" set Status=-1,IsUp=0  where mID = "+id+" ";
			mSqLiteDatabase.execSQL(sql);
		}
		catch(Exception e)
		{
			Log.e(TAG, "delet  is error ");
		}
	}
	
	public static void  insert(YueJingModel m, SQLiteDatabase mSqLiteDatabase)
	{
		String sql="select * from  "+DBHelper.mYueJingTableName +"  where mID = "+m.mID ;
		Cursor cs=mSqLiteDatabase.rawQuery(sql, null);
		// An existing mID is passed to update, and this cursor is closed first because update
		// opens its own.
		if(cs!=null&& cs.moveToNext())
		{
			cs.close();
			update(m,mSqLiteDatabase);
		}
		else
		{
			UUID uuid = UUID.randomUUID();
			String uuidStr = uuid.toString();
			// Unlike update, this always generates a fresh MNO, replacing any value the caller
			// set.
			m.MNO=Utility.md5(m.startDate+"_"+uuidStr+"_"+m.mID);
			m.IsUp=0;
			// mID is taken from the caller and written explicitly; GetMaxID yields one past the
			// current maximum.
			Object[] args = { m.mID, m.mUID, m.startDate, m.endDate, m.plDate, m.pstartDate, m.pendDate,m.Type ,m.Status ,m.Flag,m.IsUp,m.MNO };	  
			sql="insert into  "+DBHelper.mYueJingTableName +"  (mID ,mUID ,startDate ,endDate ,plDate,pstartDate ,pendDate,Type,Status,Flag,IsUp,MNO ) values (?,?,?,?,?,?,?,?,?,?,?,?)";
			mSqLiteDatabase.execSQL(sql, args);
			Log.e(TAG, "insert  success");
			if(cs!=null)cs.close();
		}
	
		
	}
}
