/*
 * Static helpers that read and write friend rows in the SQLite table named by
 * DBHelper.mFriendTableName. Deletes are soft: rows get Status -1 and IsUp 0, and most reads keep
 * only Status>=0, while getByID and getNoBak see every row. IsUp marks a row as backed up;
 * getNoBak lists rows still waiting and setIsBak marks one done. insert acts as an upsert that
 * hands existing MIDs to update, and each method returns early or null when the database is null.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class FriendManager {
    static String TAG=FriendManager.class.getName();
	/**
	 * Returns the next free MID: the largest MID plus one, with a negative maximum clamped to 0
	 * first so the result is at least 1, e.g. max 7 gives 8. It returns -1 for a null database and
	 * 1 if no row comes back.
	 */
	public static int getMaxID(SQLiteDatabase mdb){
		int res=-1;
		if(mdb==null)
			return res;
		Cursor cursor =null;
         String sql="select max(MID) from "+DBHelper.mFriendTableName+" " ;
         res=1;
         cursor = mdb.rawQuery(sql, null);
		if(cursor!=null){
			 if( cursor.moveToNext()){
				 res=cursor.getInt(0);
				 if(res<0)
					 res=0;
				 res=res+1;
			 }
			cursor.close();
		}
		return res;
	}

    
    
	/**
	 * Inserts each row at the front, so the list is in reverse cursor order, e.g. rows 1,2,3 give
	 * 3,2,1; the cursor is closed here.
	 */
	private static ArrayList<FriendInfo> getArrayList(Cursor cursor){
	    ArrayList<FriendInfo> res=new ArrayList<FriendInfo>();	
		if(cursor!=null){
		    while(cursor.moveToNext()){
			   FriendInfo model=GetInfo(cursor);
			   res.add(0,model);
			}         
			cursor.close();
		}
		return res;
	}

	/**
	 * strWhere is spliced in as SQL text after "and", so it must be a complete condition; an empty
	 * string leaves a dangling "and".
	 */
	public static ArrayList<FriendInfo> getByWhere(SQLiteDatabase mdb,String strWhere){
		ArrayList<FriendInfo> res=null;
		if(mdb==null)
			return res;
		Cursor cursor =null;
         String sql="select * from "+DBHelper.mFriendTableName+" where "+" Status>=0"+" and "+ strWhere ;
         cursor = mdb.rawQuery(sql, null);
         res=getArrayList(cursor);
		return res;
	}

	
	public static ArrayList<FriendInfo> getAll(SQLiteDatabase mdb){
		ArrayList<FriendInfo> res=null;
		if(mdb==null)
			return res;
		Cursor cursor =null;
         String sql="select * from "+DBHelper.mFriendTableName+" where  Status>=0 " ;
         cursor = mdb.rawQuery(sql, null);
         res=getArrayList(cursor);
		return res;
	}
	
	public static ArrayList<FriendInfo> getAllByTypeID(SQLiteDatabase mdb,int typeID){
		ArrayList<FriendInfo> res=null;
		if(mdb==null)
			return res;
		Cursor cursor =null;
         String sql="select * from "+DBHelper.mFriendTableName+ " where Status>=0 and Type = " + typeID + " ";
         cursor = mdb.rawQuery(sql, null);
         res=getArrayList(cursor);
		return res;
	}
	
	/**
	 * There is no Status filter here, so soft-deleted rows, which have IsUp 0, are listed too and
	 * their deletion can be backed up.
	 */
	public static ArrayList<FriendInfo> getNoBak(SQLiteDatabase mdb){
		ArrayList<FriendInfo> res=null;
		if(mdb==null)
			return res;
		Cursor cursor =null;
         String sql=" select  * from "+DBHelper.mFriendTableName+" where IsUp<1  " ;
         cursor = mdb.rawQuery(sql, null);
         res=getArrayList(cursor);
		return res;
	}
	
	public static void  setIsBak(int id,SQLiteDatabase mdb){
		if(mdb==null)
			return ;
         String sql=" update "+DBHelper.mFriendTableName+" set IsUp=1 where MID="+id ;
         mdb.execSQL(sql);
	}
	
	/**
	 * Reads columns by name; IsUp is not read, so it stays 0 in the returned model.
	 */
	private static FriendInfo GetInfo(Cursor cursor) {
			FriendInfo model=new FriendInfo();
			int index= cursor.getColumnIndex("MID");
		    model.MID=cursor.getInt(index);
		    index= cursor.getColumnIndex("Name");
		    model.Name=cursor.getString(index);
		    index= cursor.getColumnIndex("Remark");
		    model.Remark=cursor.getString(index);
		    
		    index= cursor.getColumnIndex("Info");
		    model.Info=cursor.getString(index);
		    index= cursor.getColumnIndex("Type");
		    model.Type=cursor.getInt(index);
		    
		    index= cursor.getColumnIndex("Flag");
		    model.Flag=cursor.getInt(index);
		    
		    index= cursor.getColumnIndex("Status");
		    model.Status=cursor.getInt(index);
	    return model;
	}
	
	/**
	 * Returns null when no row has that MID; soft-deleted rows are returned as well.
	 */
	public static FriendInfo getByID(int aid,SQLiteDatabase mdb){
		FriendInfo res=null;
		if(mdb==null)
			return res;
		Cursor cursor =null;
		    final String sql="select * from  "+DBHelper.mFriendTableName+"  where MID =" +aid+" " ;
            cursor= mdb.rawQuery(sql, null);
            if(cursor!=null){
            	    if( cursor.moveToNext()){
            	    	res =GetInfo(cursor);
            	    }
					cursor.close();
            }
		return res;
	}
	
	/**
	 * Writes every field, including IsUp, only when a row with this MID exists; otherwise nothing
	 * changes. A model from GetInfo carries IsUp 0, so updating it clears the backup mark.
	 */
	public  static void update(FriendInfo model,SQLiteDatabase mdb){
		if(mdb==null)
			return ;
		Cursor cursor =null;
		    
		    String sql="select * from  "+DBHelper.mFriendTableName+"  where MID = "+model.MID;
            cursor= mdb.rawQuery(sql, null);
            if(cursor!=null){
            	if(cursor.moveToNext()){
	                 sql="update  "+DBHelper.mFriendTableName+"  set Name=?,Info=? ,Remark=? ,Type=? ,Status=? ,Flag=?,IsUp=? where MID=? ";
	                 mdb.execSQL(sql,new Object[]{
	                		 model.Name,model.Info,model.Remark,model.Type,model.Status,model.Flag,model.IsUp,model.MID
	                 });
            		Log.e(TAG,  "insert update success");
            	}
    		   
    				cursor.close();
    			
            }
	}
	
	public static void delete(SQLiteDatabase mdb){
		if(mdb==null)
			return ;
        try{
				// Soft-deletes every row; SQL errors are logged, not thrown.
				String sql="  update " + DBHelper.mFriendTableName+" set Status=-1,IsUp=0   ";
		  		mdb.execSQL(sql);
        }catch(Exception ex){
        	Log.e(TAG,  "delet  is error ");
        }
		
	}
	
	public static void delete(SQLiteDatabase mdb,String sqlWhere){
		if(mdb==null)
			return ;
        try{
			// A null or empty condition falls back to MID>0, which soft-deletes all rows with a
			// positive MID.
			if(sqlWhere!=null&& !sqlWhere.equals("")){
				String sql="  update " + DBHelper.mFriendTableName+" set Status=-1,IsUp=0   where "+sqlWhere;
		  		mdb.execSQL(sql);
			}
			else{
				String sql="  update " + DBHelper.mFriendTableName+" set Status=-1,IsUp=0   where "+"MID>0 ";
		  		mdb.execSQL(sql);
			}
        }catch(Exception ex){
        	Log.e(TAG,  "delet  is error ");
        }
		
	}
	
	public static void deleteById(SQLiteDatabase mdb,int id){
		if(mdb==null)
			return ;
        try{
			 	String sql="  update " + DBHelper.mFriendTableName+" set Status=-1,IsUp=0   where MID = " +id+" ";
	       		mdb.execSQL(sql);
        }catch(Exception ex){
        	Log.e(TAG,  "delet  is error ");
        }
		

	}
 
	
	
	public static void insert(FriendInfo model,SQLiteDatabase mdb){
		if(mdb==null)
			return ;
		
        String sql="select * from  "+DBHelper.mFriendTableName+"  where MID = "+model.MID;
        Cursor cursor= mdb.rawQuery(sql, null);
        // An existing MID is handed to update, and this cursor is closed before update runs its
        // own query.
        if(cursor!=null&& cursor.moveToNext()){
          cursor.close();
          update(model,mdb);
        }
        else{
           // The MID is taken from the model rather than generated, so the caller must supply it.
           sql="insert into  "+DBHelper.mFriendTableName+"  (Name,Info ,Remark ,Type ,Status ,Flag,IsUp,MID ) values" +
    		   		" (?,?,?,?,?,?,?,?)";
    	   mdb.execSQL(sql,new Object[]{
        		   model.Name,
        		   model.Info,
        		   model.Remark,
        		   model.Type,
        		   model.Status,
        		   model.Flag,
        		   model.IsUp,
        		   model.MID
           });
    	   Log.i(TAG,  "insert  success");
    		if(cursor!=null)
    		   cursor.close();
        }
	}
	

}
