/*
 * Holds one type entry, with its class link, as public fields and converts it to and from JSON
 * text. toJson and toJsons build the text by hand, parseInfo reads one JSONObject, and getJsonList
 * maps a JSONArray through parseInfo. parseInfos reads a paged wrapper into a TypeList. Parse
 * failures are caught inside and reported as null or a shorter list.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeInfo {
	public String Title;
	public int MID;
	public int ClassID;
	public String ClassName;
	public String Info;
	public String Remark;
	public int Status;
	public int Flag;
	/**
	 * IsUp is outside the JSON mapping both ways; only TypeManager reads and writes it.
	 */
	public int IsUp;
	public int Type;

	/**
	 * 把一个实体对象转换成json字符串
	 * 
	 * @param info
	 * @return
	 */
	public static String toJson(TypeInfo info) {
		// Writes Title through Flag only; Type and IsUp are left out. Values are quoted strings,
		// escaped by JSONObject.quote, and a null String becomes "".
		StringBuilder json = new StringBuilder();
		json.append("{");
		json.append("\"Title\":");
		json.append(JSONObject.quote(info.Title));
		json.append(",");
		json.append("\"MID\":\"");
		json.append(info.MID);
		json.append("\",");
		json.append("\"ClassID\":\"");
		json.append(info.ClassID);
		json.append("\",");
		json.append("\"ClassName\":");
		json.append(JSONObject.quote(info.ClassName));
		json.append(",");
		json.append("\"Info\":");
		json.append(JSONObject.quote(info.Info));
		json.append(",");
		json.append("\"Remark\":");
		json.append(JSONObject.quote(info.Remark));
		json.append(",");
		json.append("\"Status\":\"");
		json.append(info.Status);
		json.append("\",");
		json.append("\"Flag\":\"");
		json.append(info.Flag);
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
	public static String toJsons(ArrayList<TypeInfo> infos) {
		StringBuilder json = new StringBuilder();
		json.append("[");
		// An empty list gives "[]", and each element after the first is prefixed with a comma.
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
	 * Requires Title, MID, Info, Remark, Status, Type, Flag, ClassID and ClassName. Any missing
	 * key, or an int field whose value is not numeric, makes the result null.
	 */
	public static TypeInfo parseInfo(JSONObject jsonObj) {
		TypeInfo info = null;
		try {
			info = new TypeInfo();
			info.Title = jsonObj.getString("Title");
			info.MID = jsonObj.getInt("MID");
			info.Info = jsonObj.getString("Info");
			info.Remark = jsonObj.getString("Remark");
			info.Status = jsonObj.getInt("Status");
			info.Type = jsonObj.getInt("Type");
			info.Flag = jsonObj.getInt("Flag");
			info.ClassID = jsonObj.getInt("ClassID");
			info.ClassName = jsonObj.getString("ClassName");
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
	public static ArrayList<TypeInfo> getJsonList(JSONArray arr) {
		TypeInfo info;
		ArrayList<TypeInfo> list = new ArrayList<TypeInfo>();
		try {
			if (arr != null) {
				// Null results from parseInfo are kept as null entries. A JSONException from
				// getJSONObject ends the loop and returns what was parsed so far.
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
	 * An inner, non-static class, so it needs an outer TypeInfo instance; parseInfos, being an
	 * instance method, can create it directly.
	 */
	public class TypeList {
	    public int Count;
	     public int PIndex;
	     public int PSize;
	     public int PCount;
		public ArrayList<TypeInfo> Records=new ArrayList<TypeInfo>();
	} ;

	/**
	 * 把json字符转换成实体对象
	 * 
	 * @param strJson
	 * @return
	 */
	public  TypeList parseInfos(String strJson) {
		// Reads Count, PIndex, PSize, PCount and the Records array. A missing top-level key or
		// invalid text returns null, while bad entries inside Records only affect the list
		// contents.
		TypeList list = null;
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			list=new TypeList();
			list.Count=jsonObj.getInt("Count");	
			list.PIndex=jsonObj.getInt("PIndex");	
			list.PSize=jsonObj.getInt("PSize");	
			list.PCount=jsonObj.getInt("PCount");
			JSONArray jarr=	jsonObj.getJSONArray("Records");
			if(jarr!=null){
				ArrayList<TypeInfo> arr= getJsonList(jarr);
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
