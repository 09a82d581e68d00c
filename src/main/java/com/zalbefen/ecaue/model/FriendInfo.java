/*
 * Holds one friend record and converts it to and from JSON text. toJson and toJsons build strings
 * by hand, and parseInfo reads one object back. getJsonList maps an array through parseInfo, and
 * parseInfos reads a paged response whose Records array feeds getJsonList. Numbers are written as
 * quoted strings, and IsUp is neither written nor read.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfo {
    public int Status;
    public int Flag;
    public int Type;
    public String Info;
    public String Remark;
    public int MID;
    public String Name;
	public int IsUp;//是否备份
    
    public class FriendList{
    	public int Count;
    	public int PIndex;
    	public int PSize;
    	public int PCount;
    	public ArrayList<FriendInfo> Records=new ArrayList<FriendInfo>();
    }
    
    /**
     * Builds the object by string concatenation; each int is wrapped in quotes, so MID 5 becomes
     * "MID":"5", and IsUp is left out.
     */
    public static String  toJson(FriendInfo item){
    	StringBuilder sb=new StringBuilder();
    	
    	sb.append("\"Name\":"+JSONObject.quote(item.Name)+",");
		sb.append("\"MID\":\""+item.MID+"\",");
		
		sb.append("\"Info\":"+JSONObject.quote(item.Info)+",");
		sb.append("\"Remark\":"+JSONObject.quote(item.Remark)+",");
		sb.append("\"Type\":\""+item.Type+"\",");
		sb.append("\"Flag\":\""+item.Flag+"\",");
		sb.append("\"Status\":\""+item.Status+"\"");
		
		return "{"+sb.toString()+"}";
    }
    
    /**
     * Joins the toJson output with commas inside brackets; an empty list gives [].
     */
    public static String toJsons(ArrayList<FriendInfo> lst){
    	StringBuilder sb=new StringBuilder();
    	sb.append("[");
    	for(int i=0;i<lst.size();i++){
    		if(i==0)
			   sb.append(FriendInfo.toJson(lst.get(i)));
    		else
 			   sb.append(","+FriendInfo.toJson(lst.get(i)));
    	}
    	sb.append("]");
    	
		return sb.toString();
    }
    
 /**
  * getInt also accepts numeric strings, so the quoted numbers from toJson read back; any missing
  * or mistyped key makes the whole result null, and IsUp stays 0.
  */
 public static FriendInfo parseInfo(JSONObject jsonObj) {
	FriendInfo res=null;
	try {
		res= new FriendInfo();
		res.Name= jsonObj.getString("Name");
		res.MID= jsonObj.getInt("MID");
		
		res.Info= jsonObj.getString("Info");
		res.Remark= jsonObj.getString("Remark");
		res.Status= jsonObj.getInt("Status");
		res.Type= jsonObj.getInt("Type");
		res.Flag= jsonObj.getInt("Flag");
		
	} catch (JSONException e) {  
        e.printStackTrace();  
        res=null;
    }
	return res;
	
 }

/**
 * A null from parseInfo is still added; a JSONException, such as a non-object element, stops the
 * loop and returns the items read so far.
 */
public static ArrayList<FriendInfo> getJsonList(JSONArray arr){
 		ArrayList<FriendInfo> result=new ArrayList<FriendInfo>();
	    try {
	    	if(arr!=null){
		    	for (int i=0; i<arr.length(); i++) {
		    		FriendInfo item = parseInfo(arr.getJSONObject(i));  
		    		result.add(item);
		    	}
		    }
	    	else{
	    		Log.i("arr"," is null");
	    	}
        } catch (JSONException e) {  
            e.printStackTrace();  
        }
	   
        return result;  

}

/**
 * This is an instance method because FriendList is an inner class and needs an enclosing
 * FriendInfo. It returns null if the text or any paging field fails to parse.
 */
public  FriendList  parseInfos(String strJson){
	FriendList res=null;
	 
		JSONObject jsonObj=null;
		try {
			jsonObj = new JSONObject(strJson);
			res=new FriendList();
			res.Count=jsonObj.getInt("Count");
			res.PIndex=jsonObj.getInt("PIndex");
			res.PSize=jsonObj.getInt("PSize");
			res.PCount=jsonObj.getInt("PCount");
			
			
			JSONArray jarr=jsonObj.getJSONArray("Records");
			if(jarr!=null){
				ArrayList<FriendInfo> arr=getJsonList(jarr);
				if(arr!=null&&arr.size()>0){
					res.Records.addAll(arr) ;
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			res=null;
		}  
	 
	return res;
}
}
