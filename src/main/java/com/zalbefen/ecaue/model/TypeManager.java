/*
 * Stores type entries in the SQLite table named by DBHelper.mTypeTableName and reads them back as
 * TypeInfo objects. Deletion is soft: rows get Status=-1 and IsUp=0, and the list queries keep
 * only Status>=0. getNoBak has no Status filter, so it returns deleted rows too as long as IsUp<1,
 * and setIsBak sets IsUp=1 for one MID. insert and update share one column list and key rows by
 * MID, which getMaxID can supply. Each public method does nothing, or returns null or -1, when db
 * is null.
 */
package com.zalbefen.ecaue.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class TypeManager {
	 static String TAG=TypeManager.class.getName();
	 
	 /**
	  * Returns one more than the largest MID in the table, soft-deleted rows included: with a
	  * maximum of 7 the result is 8. A negative maximum is clamped to 0 first, giving 1.
	  */
	 public static int getMaxID(SQLiteDatabase db){
		 if(db==null){
			 return -1;
		 }
		 int result=1;
		 Cursor cursor= db.rawQuery("select max(MID) from "+DBHelper.mTypeTableName+" ",null);
		 if(cursor!=null){
			if(cursor.moveToNext()){
				result=cursor.getInt(0);
				if(result<0){
					result=0;
				}
				result++;
			}
			 cursor.close();
		 }
		 return result;
	 }
	 
	 private static ArrayList<TypeInfo> getArrayList(Cursor cursor){
		 ArrayList<TypeInfo> list=new ArrayList<TypeInfo>();		 
		 if(cursor!=null){
				TypeInfo model;
				while(cursor.moveToNext()) { 
					model=GetInfo(cursor);
					// Inserting at index 0 reverses cursor order, so rows read as MID 1, 2, 3 come
					// out 3, 2, 1. The cursor is closed here, so callers must not reuse it.
					list.add(0, model);
				}
				cursor.close();
				return list;
			}
		 return list;
	 }
	 
	 public static ArrayList<TypeInfo> getByWhere(SQLiteDatabase db,String strWhere){
		 ArrayList<TypeInfo> list=null;
		 if(db!=null){
			 // strWhere is appended as raw SQL after an AND, so it must be a complete, non-empty
			 // condition such as "ClassID = 3".
			 Cursor cursor= db.rawQuery("select * from "+DBHelper.mTypeTableName+" where  Status>=0 and "+strWhere,null);
			 list= getArrayList(cursor);
		 }
		 return list;
		}
	 
	 public static ArrayList<TypeInfo> getAll(SQLiteDatabase db){
		 ArrayList<TypeInfo> list=null;
		 if(db!=null){
			 // Status>=0 hides soft-deleted rows, which carry Status -1.
			 Cursor cursor= db.rawQuery("select * from "+DBHelper.mTypeTableName+" where Status>=0 ",null);
			 list= getArrayList(cursor);
		 }
		 return list;
		}
	 
	 public static ArrayList<TypeInfo> getAllByClassID(SQLiteDatabase db,int classID){
		 ArrayList<TypeInfo> list=null;
		 if(db!=null){
			 Cursor cursor= db.rawQuery("select * from "+DBHelper.mTypeTableName+" where Status>=0 and ClassID = "+classID+" ",null);
			 list= getArrayList(cursor);
		 }
		 return list;
		}
	 
	 
	 
	 /**
		 * 获取未上传的数据 IsUp<1
		 * @param db
		 * @return
		 */
		public static ArrayList<TypeInfo> getNoBak(SQLiteDatabase db){
			ArrayList<TypeInfo> list=null;
			 if(db!=null){
				 Cursor cursor= db.rawQuery(" select  * from "+DBHelper.mTypeTableName+" where IsUp<1  ",null);
				 list= getArrayList(cursor);
			 }
			return list;} 
	 	/**
		 * 设置Is为已经备份上传 IsUp=1
		 * @param id
		 * @param db
		 */
		public static void setIsBak(int id,SQLiteDatabase db){
			 if(db!=null){
				 db.execSQL(" update "+DBHelper.mTypeTableName+" set IsUp=1 where MID="+id);
			 }
		}
	 
	   /**
	    * Reads columns by name, so their order in the table does not matter. IsUp is not read and
	    * stays 0 on the returned model.
	    */
	   private static  TypeInfo GetInfo(Cursor cursor){
			 TypeInfo model=new TypeInfo(); 
			 int index= cursor.getColumnIndex("MID");
		     model.MID=cursor.getInt(index);
		     index= cursor.getColumnIndex("Title");
		     model.Title=cursor.getString(index);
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
		     index= cursor.getColumnIndex("ClassID");
		     model.ClassID=cursor.getInt(index);	 
		     index= cursor.getColumnIndex("ClassName");
		     model.ClassName=cursor.getString(index);	 
		     return model;  
		 }
		 /**
		  * 通过ID获取详细信息
		  * @param id
		  * @param db
		  * @return
		  */
		 public static TypeInfo getByID(int id,SQLiteDatabase db){  
			  TypeInfo model=null;
			  if(db!=null){  
				  // There is no Status filter, so a soft-deleted row is still returned. The result
				  // is null when no row has this MID.
				  String sql="select * from  "+DBHelper.mTypeTableName+"  where MID ="+id+" ";
				  Cursor cursor= db.rawQuery(sql,null);  
				  if(cursor!=null){  
					   if(cursor.moveToNext()){ 
					    model=GetInfo(cursor);
					  }
					   cursor.close();  
				  }
			  }
			  return model; 
		 } 
		 
		 public static  void update(TypeInfo model,SQLiteDatabase db){
			 if(db!=null){
				  // Only updates an existing row; if no row has model.MID, nothing is written. The
				  // values follow the placeholder order, with MID last for the WHERE clause.
				  Cursor cursor= db.rawQuery(" select * from  "+DBHelper.mTypeTableName+"  where MID = "+model.MID,null);  
				  if(cursor!=null){  
					   if(cursor.moveToNext()){ 
						 Object[] values={model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag,model.ClassID,model.ClassName,model.IsUp,model.MID};						
						 db.execSQL(" update  "+DBHelper.mTypeTableName+"  set Title=?,Info =? ,Remark =? ,Type =? ,Status =? ,Flag=?,ClassID=?,ClassName=?,IsUp=? where MID=? ", values);		 
						 Log.e(TAG, "insert update success");
					  }
					   cursor.close();  
				  }
			 }
		 }
		 
		 public static  void delete(SQLiteDatabase db){
			 if(db!=null){
				try{
					 // Marks every row deleted and pending upload. A failure is only logged, not
					 // thrown.
					 db.execSQL(" update "+DBHelper.mTypeTableName+" set Status=-1,IsUp=0    ");
					}catch(Exception e){
					    Log.e(TAG, "delet  is error ");
					}
			}
		  }
		 
		 public static  void delete(SQLiteDatabase db,String sqlWhere){
			 if(db!=null){
				try{
					 // A null or empty condition falls back to MID>0, which covers every row with
					 // a positive MID.
					 if(sqlWhere==null||sqlWhere.equals("")){
					       db.execSQL(" update "+DBHelper.mTypeTableName+" set Status=-1,IsUp=0   where MID>0 ");
					 }else{
						 db.execSQL(" update "+DBHelper.mTypeTableName+" set Status=-1,IsUp=0   where "+sqlWhere);
						}
				}catch(Exception e){
				    Log.e(TAG, "delet  is error ");
				}
			}
		 }
		 
		 public static  void deleteById(SQLiteDatabase db,int id){
			 if(db!=null){
				try{
			         db.execSQL(" update "+DBHelper.mTypeTableName+" set Status=-1,IsUp=0  where MID = "+id+" ");
				}catch(Exception e){
				    Log.e(TAG, "delet  is error ");
				}
			}
		 }
		 
		 public static  void deleteByClassId(SQLiteDatabase db,int id){
			 if(db!=null){
				try{
			         db.execSQL(" update "+DBHelper.mTypeTableName+" set Status=-1,IsUp=0  where ClassID = "+id+" ");
				}catch(Exception e){
				    Log.e(TAG, "delet  is error ");
				}
			}
		 }
		 
		 
		 public static void insert(TypeInfo model,SQLiteDatabase db){
			 if(db!=null){
				 String sql="select * from  "+DBHelper.mTypeTableName+"  where MID = "+model.MID;
				  Cursor cursor= db.rawQuery(sql,null);  
				  // Works as an upsert. An existing MID goes through update, which runs its own
				  // lookup; otherwise a new row is inserted with the caller's MID rather than a
				  // generated one.
				  if (cursor!=null && cursor.moveToNext()) {
					  cursor.close();
					  update(model,db);
				  }else{
					 Object[] values={model.Title,model.Info,model.Remark,model.Type,model.Status,model.Flag,model.ClassID,model.ClassName,model.IsUp,model.MID};						
					 db.execSQL(" insert into  "+DBHelper.mTypeTableName+"  (Title,Info ,Remark ,Type ,Status ,Flag,ClassID,ClassName,IsUp,MID ) values (?,?,?,?,?,?,?,?,?,?)", values);		 
					 Log.i(TAG, "insert  success");
					 if(cursor!=null){
						 cursor.close();  
					 }
				  } 
			}
		 }
}
