/*
 * Holds the server endpoints as static strings, each built from a base URL plus a page name. They
 * are joined once when the class initializes, so reassigning baseApiUrl or baseBakUrl afterwards
 * leaves the derived fields unchanged. The ecaue.baseApiUrl and ecaue.baseBakUrl system properties
 * can replace the two base URLs at startup.
 */
package com.zalbefen.ecaue.config;

public class ConfigInfo {
	/**
	 * Unlike the other endpoints, this address is a literal and ignores both base URLs.
	 */
	public static String mGetDataUrl = "http://www.sample-host.example/api/getdataex.aspx";// 接口地址
	final public static int mcurrVer = 226;
	final public static int mDate = 20160305;
	/**
	 * The property is read only during class initialization; without it the built-in host is used.
	 */
	public static String baseApiUrl = System.getProperty("ecaue.baseApiUrl", "http://api.sample-host.example/API/");// 手机真正的后台连接
	public static int mApp = 0;

	/**
	 * Every URL below takes baseApiUrl as it stands at this point, so an override must be set
	 * before the class is first used.
	 */
	public static String mAdviceUrl = baseApiUrl + "Advice.aspx";
	public static String getNoteListUrl = baseApiUrl + "GetNotes.aspx";
	public static String getAdviceListUrl = baseApiUrl + "GetAdviceList.aspx";
	public static String mUpdateUrl = baseApiUrl + "Update.aspx";
	public static String LoginUrl = baseApiUrl + "Login.aspx";
	public static String RegesitUrl = baseApiUrl + "Regesit.aspx";
	public static String getUserInfoUrl = baseApiUrl + "GetUserInfo.aspx";
	public static String ReSetPwdUrl = baseApiUrl + "ReSetPwd.aspx";
	public static String getFriendList = baseApiUrl + "GetFriend.aspx";
	public static String getPayAccountList = baseApiUrl + "GetPayAccount.aspx";
	public static String getPayTypeList = baseApiUrl + "GetPayType.aspx";
	public static String getRecordList = baseApiUrl + "GetRecordNew.aspx";
	public static String findRecordList = baseApiUrl + "GetRecordEx.aspx";
	public static String getTypeList = baseApiUrl + "GetType.aspx";
	public static String getClassList = baseApiUrl + "GetClass.aspx";
	public static String submitFriendList = baseApiUrl + "SubmitFriend.aspx";
	public static String submitPayAccountList = baseApiUrl
			+ "SubmitPayAccount.aspx";
	public static String submitPayTypeList = baseApiUrl + "SubmitPayType.aspx";
	public static String submitRecordList = baseApiUrl
			+ "SubmitRecordNew.aspx";
	public static String submitTypeList = baseApiUrl + "SubmitType.aspx";
	public static String submitClassList = baseApiUrl + "SubmitClass.aspx";
	public static String submitTiWen = baseApiUrl + "SubmitTiWen.aspx";
	public static String submitYueJing = baseApiUrl + "SubmitYueJing.aspx";
	public static String getTiWen = baseApiUrl + "getTiWen.aspx";
	public static String getYueJing = baseApiUrl + "getYueJing.aspx";
	// 备用服务器地址
	public static String baseBakUrl = System.getProperty("ecaue.baseBakUrl", "http://203.0.113.10/API/");
	public static String mUpdateBakUrl = baseBakUrl + "update.aspx";

}
