/*
 * Holds one pay account record and converts it to and from JSON text the same way as the friend
 * model. toJson builds a string by hand and toJsons joins several, while parseInfo reads one
 * object back. getJsonList maps an array through parseInfo, and parseInfos reads a paged response.
 * IsUp, OutMoney and InMoney are neither written nor read, so they stay 0 after parsing.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户类型表
 *
 */
public class PayAccountInfo {
	public String Title;
	public int MID;
	public String NO;
	public int BaseMoney;
	public String Info;
	public String Remark;
	public int Status;
	public int Flag;
	public String PayTypeName;
	public int  Type;
	public int  PayTypeID;
	public int IsUp;//是否备份
	public int OutMoney;//支出
	public int InMoney;//收入
    
	/**
	 * Holds the paging fields and records from a parsed response; it is non-static, so it is
	 * created through an enclosing PayAccountInfo.
	 */
	public class PayAccountList{
		public int Count;
		public int PIndex;
		public int PSize;
		public int PCount;
		public ArrayList<PayAccountInfo> Records=new ArrayList<PayAccountInfo>();
	
	}
	
	/**
	 * Ints are written as quoted strings, e.g. BaseMoney 100 becomes "BaseMoney":"100".
	 */
	public static String toJson(PayAccountInfo item){
		StringBuilder sb=new StringBuilder();
		
		sb.append("\"Title\":"+JSONObject.quote(item.Title)+",");
		sb.append("\"MID\":\""+item.MID+"\",");
		sb.append("\"NO\":"+JSONObject.quote(item.NO)+",");
		sb.append("\"BaseMoney\":\""+item.BaseMoney+"\",");
		
		sb.append("\"Info\":"+JSONObject.quote(item.Info)+",");
		sb.append("\"Remark\":"+JSONObject.quote(item.Remark)+",");
		sb.append("\"Status\":\""+item.Status+"\",");
		sb.append("\"Flag\":\""+item.Flag+"\",");
		sb.append("\"PayTypeName\":"+JSONObject.quote(item.PayTypeName)+",");
		sb.append("\"Type\":\""+item.Type+"\",");
		sb.append("\"PayTypeID\":\""+item.PayTypeID+"\"");
		
		return "{"+sb.toString()+"}";
	}
	
	/**
	 * Joins the toJson results with commas inside brackets; an empty list gives [].
	 */
	public static String toJsons(ArrayList<PayAccountInfo> lst) {
		StringBuilder sb=new StringBuilder();
    	sb.append("[");
    	for(int i=0;i<lst.size();i++){
    		if(i==0)
			   sb.append(PayAccountInfo.toJson(lst.get(i)));
    		else
 			   sb.append(","+PayAccountInfo.toJson(lst.get(i)));
    	}
    	sb.append("]");
    	
		return sb.toString();
	}
	
	/**
	 * getInt accepts the quoted numbers written by toJson; if any of the eleven keys is missing or
	 * of the wrong type, the result is null.
	 */
	public static PayAccountInfo parseInfo(JSONObject jsonObj)
	{
		PayAccountInfo res=null;
		try {
			res = new PayAccountInfo();
			res.Title = jsonObj.getString("Title");
			res.MID = jsonObj.getInt("MID");
			res.Info = jsonObj.getString("Info");
			res.Remark = jsonObj.getString("Remark");
			res.Status = jsonObj.getInt("Status");

			res.PayTypeID = jsonObj.getInt("PayTypeID");
			res.Type = jsonObj.getInt("Type");
			res.PayTypeName = jsonObj.getString("PayTypeName");
			res.Flag = jsonObj.getInt("Flag");
			res.BaseMoney = jsonObj.getInt("BaseMoney");
			res.NO = jsonObj.getString("NO");
		} catch (JSONException e) {
			e.printStackTrace();
			res = null;
		}
		return res;
	}

	
	/**
	 * Failed items are added as null, and a non-object element ends the loop, keeping what was
	 * read before it.
	 */
	public static ArrayList<PayAccountInfo> getJsonList(JSONArray arr) {
		ArrayList<PayAccountInfo> result = new ArrayList<PayAccountInfo>();
		try {
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					PayAccountInfo item = parseInfo(arr.getJSONObject(i));
					result.add(item);
				}
			} else {
				Log.i("arr", " is null");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;

	}

	/**
	 * Returns null if the text or any paging field fails to parse; Records is filled only when the
	 * array yields at least one item.
	 */
	public PayAccountList parseInfos(String strJson) {
		PayAccountList res = null;

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(strJson);
			res = new PayAccountList();
			res.Count = jsonObj.getInt("Count");
			res.PIndex = jsonObj.getInt("PIndex");
			res.PSize = jsonObj.getInt("PSize");
			res.PCount = jsonObj.getInt("PCount");

			JSONArray jarr = jsonObj.getJSONArray("Records");
			if (jarr != null) {
				ArrayList<PayAccountInfo> arr = getJsonList(jarr);
				if (arr != null && arr.size() > 0) {
					res.Records.addAll(arr);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			res = null;
		}

		return res;
	}

}
