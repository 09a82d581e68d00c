/*
 * Holds one table row as public fields and converts it to and from JSON. toJson and toJsons build
 * the text by hand. parseInfo, getJsonList and parseInfos read it back with org.json, and
 * parseInfos also fills the paging fields Count, PIndex, PSize and PCount of a YueJingList.
 */
package com.zalbefen.ecaue.model.tiwen;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YueJingModel  {
	public int mID;	  
	public int  mUID ;
	public int startDate;// 姨妈  开始时间 
	public int endDate;//姨妈 结束时间
	public int plDate;//排卵期
	public int pstartDate;//排卵期的开始
	public int pendDate;//排卵期的结束
	public int Type;
	public int Status;
	public int Flag;
	public int IsUp;
	public String MNO;
	
	/**
	 * Every value, ints included, is written as a quoted string, so mID 5 becomes "MID":"5". A
	 * null MNO comes out as the text null in quotes. IsUp is not written.
	 */
	public static String toJson(YueJingModel info) {
		StringBuilder sb = new StringBuilder();
 
		  
		sb.append("\"MID").append("\":\"").append(info.mID ).append("\",");
		sb.append("\"UID\":\"").append(info.mUID).append("\",");
		sb.append("\"StartDate\":\"").append(info.startDate).append("\",");
		sb.append("\"EndDate\":\"").append(info.endDate ).append("\",");
		
		sb.append("\"PlDate\":\"").append(info.plDate).append("\",");
		sb.append("\"PStartDate\":\"").append(info.pstartDate ).append("\",");
		sb.append("\"PEndDate\":\"").append(info.pendDate).append("\",");
		
		sb.append("\"Type\":\"").append(info.Type ).append("\",");
		sb.append("\"Flag\":\"").append(info.Flag ).append("\",");
		sb.append("\"Status\":\"").append(info.Status ).append("\",");
		
		sb.append("\"MNO\":\"").append(info.MNO).append("\"");
		 
		
		return "{" + sb.toString() + "}";
	}
	
	public static String toJsons(ArrayList<YueJingModel> infos) {
		StringBuilder sb = new StringBuilder();
		sb.append("["); 
		for(int i=0;i<infos.size();i++)
		{
			// A comma goes before every element except the first, and an empty list yields [].
			if(i==0)
			{
				sb.append(toJson(infos.get(i)));				
			}
			else
			{
				sb.append(","+toJson(infos.get(i)));
			}
			 
		}
		sb.append("]");
		return  sb.toString() ;
	}
	//json转为单个对象   
	public static YueJingModel parseInfo(JSONObject jsonObj) {
		YueJingModel info = null;
 
		try {
			info = new YueJingModel();  
		   
			// getInt also accepts numeric strings, so toJson output parses back. Any missing or
			// unparsable key makes the whole result null, and IsUp keeps its default 0.
			info.MNO = jsonObj.getString("MNO");
			info.Status = jsonObj.getInt("Status");
			info.Flag = jsonObj.getInt("Flag");
			info.Type = jsonObj.getInt("Type");
			info.mUID = jsonObj.getInt("UID");
			
			info.startDate = jsonObj.getInt("StartDate");
			info.endDate = jsonObj.getInt("EndDate");
			info.plDate = jsonObj.getInt("PlDate");
			info.pstartDate = jsonObj.getInt("PStartDate");
			info.pendDate = jsonObj.getInt("PEndDate");
			info.mID = jsonObj.getInt("MID");

			 
		} catch (JSONException e) {
			e.printStackTrace();
			info = null;
		}
 
		return info;
	}
	//json转化为列表对象
	public static ArrayList<YueJingModel> getJsonList(JSONArray arr) {
		 
		ArrayList<YueJingModel> list = new ArrayList<YueJingModel>();
		try {
			if (null != arr) {
				for (int i = 0; i < arr.length(); i++) {
					YueJingModel info = parseInfo(arr.getJSONObject(i));
					// A failed parseInfo adds null to the list. A JSONException from getJSONObject
					// ends the loop but keeps the entries already added.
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
	//整体列表对象
	public YueJingList parseInfos(String strJson) {
		 
		// This is an instance method because YueJingList is an inner class tied to a YueJingModel.
		// It returns null if the text or any required key is invalid.
		YueJingList list = null;

		try {
			JSONObject jsonObj = new JSONObject(strJson);
			list = new YueJingList();
			list.Count = jsonObj.getInt("Count");
			list.PIndex = jsonObj.getInt("PIndex");
			list.PSize = jsonObj.getInt("PSize");
			list.PCount = jsonObj.getInt("PCount");
			JSONArray jarr = jsonObj.getJSONArray("Records");
			if (null != jarr) {
				ArrayList<YueJingModel> arr = getJsonList(jarr);
				if (null != arr && arr.size() > 0) {
					list.Records.addAll(arr);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}
	
	/**
	 * Not static, so it can only be created through an enclosing YueJingModel, as parseInfos does.
	 */
	public class YueJingList
	{
		public int Count;
		public int PCount;
		public int PIndex;
		public int PSize;
		public ArrayList<YueJingModel> Records= new ArrayList<YueJingModel>();
	}
	
}
