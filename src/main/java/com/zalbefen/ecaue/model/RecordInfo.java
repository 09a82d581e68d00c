/*
 * Holds one money record as public fields and converts it to and from JSON text by hand. toJson
 * writes a fixed set of keys, and toJsons joins such objects into an array. parseInfo reads the
 * same keys back, getJsonList applies it to each element of a JSONArray, and parseInfos reads a
 * paged wrapper object into a RecordList. Each parse method catches JSONException itself and
 * reports failure with null or a shorter list instead of throwing.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordInfo {
	public String Title;
	public int MID;
	public String Info;
	public String Remark;
	public int Status;
	public int FriendID;
	public int Flag;
	public int Type;
	public int TypeID;
	public int ClassID;
	public int Money;
	public int AccountOutID;
	public String MNO;
	public int PayOutTypeID;
	public int AccountID;
	public int PayTypeID;
	public int MTime;
	public int MDate;
	public int MDay;
	public int MWeek;
	public int MMonth;
	public int MYear;

	/**
	 * IsUp is neither written by toJson nor read by parseInfo, so it keeps its default 0 after a
	 * parse.
	 */
	public int IsUp;

	public String TypeName;
	public String ClassName;
	public String AccountName;
	public String PayTypeName;
	public String AccountOutName;
	public String PayOutTypeName;

	/**
	 * ProductName through StatType are also outside the JSON mapping in both directions.
	 */
	public String ProductName;
	public int ProductID;
	public String YuanSuanName;
	public int YuanSuanID;

	public int StatType;

	/**
	 * 把一个实体对象转换成json字符串
	 * 
	 * @param info
	 * @return
	 */
	public static String toJson(RecordInfo info) {
		// Every value, numbers included, is written as a quoted string; for example Money 1250
		// becomes "Money":"1250". Strings are escaped by JSONObject.quote, and a null one comes out
		// as "". Keys must keep the spelling that parseInfo reads.
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"Title\":");
		json.append(JSONObject.quote(info.Title));
		json.append(",");
		json.append("\"MID\":\"");
		json.append(info.MID);
		json.append("\",");
		json.append("\"Info\":");
		json.append(JSONObject.quote(info.Info));
		json.append(",");
		json.append("\"Remark\":");
		json.append(JSONObject.quote(info.Remark));
		json.append(",");
		json.append("\"Status\":\"");
		json.append(info.Status);
		json.append("\",");
		json.append("\"FriendID\":\"");
		json.append(info.FriendID);
		json.append("\",");
		json.append("\"Flag\":\"");
		json.append(info.Flag);
		json.append("\",");
		json.append("\"Type\":\"");
		json.append(info.Type);
		json.append("\",");
		json.append("\"TypeID\":\"");
		json.append(info.TypeID);
		json.append("\",");
		json.append("\"TypeName\":");
		json.append(JSONObject.quote(info.TypeName));
		json.append(",");
		json.append("\"ClassID\":\"");
		json.append(info.ClassID);
		json.append("\",");
		json.append("\"ClassName\":");
		json.append(JSONObject.quote(info.ClassName));
		json.append(",");
		json.append("\"Money\":\"");
		json.append(info.Money);
		json.append("\",");
		json.append("\"AccountOutID\":\"");
		json.append(info.AccountOutID);
		json.append("\",");
		json.append("\"MNO\":");
		json.append(JSONObject.quote(info.MNO));
		json.append(",");
		json.append("\"PayOutTypeID\":\"");
		json.append(info.PayOutTypeID);
		json.append("\",");
		json.append("\"AccountID\":\"");
		json.append(info.AccountID);
		json.append("\",");
		json.append("\"PayTypeID\":\"");
		json.append(info.PayTypeID);
		json.append("\",");
		json.append("\"MTime\":\"");
		json.append(info.MTime);
		json.append("\",");
		json.append("\"MDate\":\"");
		json.append(info.MDate);
		json.append("\",");
		json.append("\"MDay\":\"");
		json.append(info.MDay);
		json.append("\",");
		json.append("\"MWeek\":\"");
		json.append(info.MWeek);
		json.append("\",");
		json.append("\"AccountName\":");
		json.append(JSONObject.quote(info.AccountName));
		json.append(",");
		json.append("\"AccountOutName\":");
		json.append(JSONObject.quote(info.AccountOutName));
		json.append(",");
		json.append("\"PayTypeName\":");
		json.append(JSONObject.quote(info.PayTypeName));
		json.append(",");
		json.append("\"PayOutTypeName\":");
		json.append(JSONObject.quote(info.PayOutTypeName));
		json.append(",");
		json.append("\"MMonth\":\"");
		json.append(info.MMonth);
		json.append("\",");
		json.append("\"MYear\":\"");
		json.append(info.MYear);
		json.append("\"");
		json.append("}");
		return json.toString();
	}

	/**
	 * 把list转换成json字符串
	 * 
	 * @param infos
	 * @return
	 */
	public static String toJsons(ArrayList<RecordInfo> infos) {
		StringBuilder json = new StringBuilder();
		json.append("[");
		// An empty list yields "[]". Each element after the first gets a leading comma, so three
		// records give [a,b,c].
		for (int i = 0; i < infos.size(); i++) {
			if (i == 0)
				json.append(toJson(infos.get(i)));
			else {
				json.append("," + toJson(infos.get(i)));
			}
		}
		json.append("]");
		return json.toString();

	}

	/**
	 * Requires all 28 keys that toJson writes, and getInt also accepts the quoted numbers toJson
	 * produces, so its output reads back. Any missing key, or an int field whose value is not
	 * numeric, makes the whole result null rather than a partly filled object.
	 */
	public static RecordInfo parseInfo(JSONObject jsonObj) {
		RecordInfo info = null;
		try {
			info = new RecordInfo();
			info.Title = jsonObj.getString("Title");
			info.MID = jsonObj.getInt("MID");
			info.Info = jsonObj.getString("Info");
			info.Remark = jsonObj.getString("Remark");
			info.Status = jsonObj.getInt("Status");
			info.FriendID = jsonObj.getInt("FriendID");
			info.Flag = jsonObj.getInt("Flag");
			info.Type = jsonObj.getInt("Type");
			info.TypeID = jsonObj.getInt("TypeID");
			info.TypeName = jsonObj.getString("TypeName");
			info.ClassID = jsonObj.getInt("ClassID");
			info.ClassName = jsonObj.getString("ClassName");
			info.Money = jsonObj.getInt("Money");
			info.AccountOutID = jsonObj.getInt("AccountOutID");
			info.MNO = jsonObj.getString("MNO");
			info.PayOutTypeID = jsonObj.getInt("PayOutTypeID");
			info.AccountID = jsonObj.getInt("AccountID");
			info.PayTypeID = jsonObj.getInt("PayTypeID");
			info.MTime = jsonObj.getInt("MTime");
			info.MDate = jsonObj.getInt("MDate");
			info.MWeek = jsonObj.getInt("MWeek");
			info.MMonth = jsonObj.getInt("MMonth");
			info.MYear = jsonObj.getInt("MYear");
			info.MDay = jsonObj.getInt("MDay");
			info.AccountName = jsonObj.getString("AccountName");
			info.AccountOutName = jsonObj.getString("AccountOutName");
			info.PayTypeName = jsonObj.getString("PayTypeName");
			info.PayOutTypeName = jsonObj.getString("PayOutTypeName");

		} catch (JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 把json数组转换自定义为list
	 * 
	 * @param arr
	 * @return
	 */
	public static ArrayList<RecordInfo> getJsonList(JSONArray arr) {
		RecordInfo info;
		ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();
		try {
			if (arr != null) {
				// A null from parseInfo is still added, so the list can hold null entries. If
				// getJSONObject fails at index i, the records before i are returned and the rest
				// are dropped. A null array gives an empty list.
				for (int i = 0; i < arr.length(); i++) {
					info = parseInfo(arr.getJSONObject(i));
					list.add(info);
				}
			} else {
				Log.i("arr", " is null");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * An inner, non-static class, so it can only be created through a RecordInfo instance;
	 * parseInfos, as an instance method, can create it with a plain new RecordList().
	 */
	public class RecordList {
	    public int Count;
	     public int PIndex;
	     public int PSize;
	     public int PCount;
		/**
		 * Starts empty, so a wrapper with no records still carries a usable list rather than null.
		 */
		public ArrayList<RecordInfo> Records=new ArrayList<RecordInfo>();
	} ;

	/**
	 * 把json字符转换成实体对象
	 * 
	 * @param strJson
	 * @return
	 */
	public  RecordList parseInfos(String strJson) {
		// Needs Count, PIndex, PSize, PCount and a Records array at the top level of strJson.
		// Malformed text or a missing top-level key returns null. A bad entry inside Records does
		// not: it only becomes a null entry or shortens the list.
		RecordList list = null;
		try {
			// Throws JSONException for text that is not a JSON object, which lands in the catch
			// below.
			JSONObject jsonObj = new JSONObject(strJson);
			list=new RecordList();
			list.Count=jsonObj.getInt("Count");	
			list.PIndex=jsonObj.getInt("PIndex");	
			list.PSize=jsonObj.getInt("PSize");	
			list.PCount=jsonObj.getInt("PCount");
			JSONArray jarr=	jsonObj.getJSONArray("Records");
			if(jarr!=null){
				ArrayList<RecordInfo> arr= getJsonList(jarr);
				if(arr!=null&&arr.size()>0){
					list.Records.addAll(arr);
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;

	}
}
