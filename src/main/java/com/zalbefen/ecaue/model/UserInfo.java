/*
 * Holds a user's profile and account values as public fields, filled from a JSONObject by
 * parseInfo.
 */
package com.zalbefen.ecaue.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	public int UserID;
	public int UserGender;
	public String UserNo;
	public String UserPic;
	public String UserName;
	public String UserRemark;
	public String UserEmail;
	public String UserPhone;
	public String UserQQ;
	public String UserWeiXin;
	public String UserProv;
	public String UserCity;
	public String UserArea;
	public String UserAddr;
	/**
	 * Kept as strings: parseInfo reads them with getString, so no numeric parsing happens.
	 */
	public String UserLat;
	public String UserLng;
	public int UserType;
	public int UserClass;
	public int UserFlag;
	public int UCount;
	public int UserDay;
	public int UserMoney;
	public int UserJiFen;
	public int UserUMoney;
	public int UserStatus;
	
	
	/**
	 * All 25 keys must be present. A missing key, or an int field whose value getInt cannot turn
	 * into a number, throws JSONException, and the method then returns null instead of a partly
	 * filled object. getInt also accepts a number sent as a numeric string.
	 */
	public static UserInfo parseInfo(JSONObject jsonObj){
		UserInfo info=null;
		try {
			info = new UserInfo();
			info.UserID = jsonObj.getInt("UserID");
			info.UserGender = jsonObj.getInt("UserGender");
			info.UserNo = jsonObj.getString("UserNo");
			info.UserPic = jsonObj.getString("UserPic");
			info.UserName = jsonObj.getString("UserName");
			info.UserRemark = jsonObj.getString("UserRemark");
			info.UserEmail = jsonObj.getString("UserEmail");
			info.UserPhone = jsonObj.getString("UserPhone");
			info.UserQQ = jsonObj.getString("UserQQ");
			info.UserWeiXin = jsonObj.getString("UserWeiXin");
			info.UserProv = jsonObj.getString("UserProv");
			info.UserCity = jsonObj.getString("UserCity");
			info.UserArea = jsonObj.getString("UserArea");
			info.UserAddr = jsonObj.getString("UserAddr");
			info.UserLat = jsonObj.getString("UserLat");
			info.UserLng = jsonObj.getString("UserLng");
			info.UserType = jsonObj.getInt("UserType");
			info.UserClass = jsonObj.getInt("UserClass");
			info.UserFlag = jsonObj.getInt("UserFlag");
			info.UCount = jsonObj.getInt("UCount");
			info.UserDay = jsonObj.getInt("UserDay");
			info.UserMoney = jsonObj.getInt("UserMoney");
			info.UserJiFen = jsonObj.getInt("UserJiFen"); 
			info.UserUMoney = jsonObj.getInt("UserUMoney");
			info.UserStatus = jsonObj.getInt("UserStatus");
		} catch (JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}
}
