/*
 * One temperature reading with cycle-related flags. It is stamped at construction with the current
 * date and time from DayInfo. It is serialised by hand to JSON and parsed back from single
 * objects, arrays or a paged response. toJson and parseInfo use the same sixteen keys.
 */
package com.zalbefen.ecaue.model.tiwen;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mitetra.rtiai.util.common.DayInfo;

public class BloodWenDuModel {

	/**
	 * 基本实体分类
	 */
	public int Type;

	/**
	 * Char标识
	 */
	public int Flag;

	/**
	 * 序列号
	 */
	public String MNO;

	/**
	 * 上传状态
	 */
	public int Status;

	/**
	 * 排卵前(1：是，0：否)
	 */
	public int mPaiLuanDay;

	/**
	 * 排卵日(1：是，0：否)
	 */
	public int mPaiLuan;

	/**
	 * 心情:1-低落；2-一般；3-良好
	 */
	public int mXinQing;

	/**
	 * 月经:1-干净；2-点滴；3-正常；4-较多；5-大量
	 */
	public int mYueJing;

	/**
	 * 是否同房，1是，0不是
	 */
	public int mSex;

	/**
	 * 阻断变量 小数点变这1位整数
	 */
	public int mValueEx;

	/**
	 * 是否阻断 1：是，0：否
	 */
	public int mState;

	/**
	 * 时间：比如:164630
	 */
	public int mTime;

	/**
	 * 日期 2015与9月11日：20150911
	 */
	public int mDate;

	/**
	 * 测量值温度
	 */
	public String mValue;

	public int mUserID;

	public int mId = 0;

	public String mUserName = "";

	public String mRemark = "";

	public String mDateTime = "";

	public int mType = 0;

	/**
	 * Field initialisers run in declaration order before the constructor body, so dayInfo is set
	 * before mCreateDateTime and before the constructor reads its fields.
	 */
	private DayInfo dayInfo = DayInfo.getInfo();

	private String mCreateDateTime = dayInfo.getDate();

	public BloodWenDuModel() {
		mId = 0;
		// Multiplying by 10000 and 100 leaves four digits for month and day and four for minute
		// and second, which packs each value into one int.
		mDate = dayInfo.year * 10000 + dayInfo.month * 100 + dayInfo.day;
		mTime = dayInfo.hour * 10000 + dayInfo.minite * 100 + dayInfo.second;
	}

	/**
	 * 1:表示未上传，2未删除
	 */
	public int IsUp;

	public DayInfo getDayInfo() {
		return this.dayInfo;
	}

	public String getCreateDateTime() {
		return mCreateDateTime;
	}

	/**
	 * 设置值
	 */
	public void setValue(String value) {
		mValue = value;
	}

	/**
	 * 获取值
	 */
	public String getValue() {
		return mValue;
	}

	/**
	 * Every value, ints included, is written as a quoted string; strings are escaped by
	 * JSONObject.quote, and a null one becomes "". MNO comes last because it has no trailing comma.
	 */
	public static String toJson(BloodWenDuModel info) {
		String mValueJson = "\"Value\":" + JSONObject.quote(info.mValue) + ",";
		String idJson = "\"MID\":\"" + info.mId + "\",";
		String mDateJson = "\"Date\":\"" + info.mDate + "\",";
		String timeJson = "\"Time\":\"" + info.mTime + "\",";
		String stateJson = "\"State\":\"" + info.mState + "\",";
		String valueExJson = "\"ValueEx\":\"" + info.mValueEx + "\",";
		String sexJson = "\"Sex\":\"" + info.mSex + "\",";
		String mYueJingJson = "\"YueJing\":\"" + info.mYueJing + "\",";
		String mXinQingJson = "\"XinQing\":\"" + info.mXinQing + "\",";
		String mPaiLuanJson = "\"PaiLuan\":\"" + info.mPaiLuan + "\",";
		String mPaiLuanDayJson = "\"PaiLuanDay\":\"" + info.mPaiLuanDay + "\",";
		String mRemarkJson = "\"Remark\":" + JSONObject.quote(info.mRemark) + ",";
		String mTypeJson = "\"Type\":\"" + info.Type + "\",";
		String mFlagJson = "\"Flag\":\"" + info.Flag + "\",";
		String mStatusJson = "\"Status\":\"" + info.Status + "\",";
		String mMNOJson = "\"MNO\":" + JSONObject.quote(info.MNO);

		return "{" + mValueJson + idJson + mDateJson + timeJson + stateJson
				+ valueExJson + sexJson + mYueJingJson + mXinQingJson
				+ mPaiLuanJson + mPaiLuanDayJson + mRemarkJson + mTypeJson
				+ mFlagJson + mStatusJson + mMNOJson + "}";
	}

	/**
	 * Separators are added only before items after the first, so an empty list gives "[]".
	 */
	public static String toJsons(ArrayList<BloodWenDuModel> infos) {
		StringBuilder sb = new StringBuilder();
		sb.append("[");
		for (int i = 0; i < infos.size(); i++) {
			if (i == 0) {
				sb.append(toJson(infos.get(i)));
			} else {
				sb.append("," + toJson(infos.get(i)));
			}
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Numbers written as quoted strings by toJson are read back with getInt, which on Android's
	 * org.json accepts numeric strings. Any missing key or non-numeric value throws, and the
	 * partly filled object is discarded, so the result is null. Fields not read here, such as
	 * mUserID and mUserName, keep their initial values.
	 */
	public static BloodWenDuModel parseInfo(JSONObject jsonObj) {
		BloodWenDuModel info = null;
		try {
			info = new BloodWenDuModel();

			info.MNO = jsonObj.getString("MNO");
			info.Status = jsonObj.getInt("Status");
			info.Flag = jsonObj.getInt("Flag");
			info.Type = jsonObj.getInt("Type");
			info.Status = jsonObj.getInt("Status");

			info.mPaiLuanDay = jsonObj.getInt("PaiLuanDay");
			info.mPaiLuan = jsonObj.getInt("PaiLuan");
			info.mXinQing = jsonObj.getInt("XinQing");
			info.mYueJing = jsonObj.getInt("YueJing");
			info.mSex = jsonObj.getInt("Sex");

			info.mValueEx = jsonObj.getInt("ValueEx");
			info.mState = jsonObj.getInt("State");
			info.mTime = jsonObj.getInt("Time");
			info.mDate = jsonObj.getInt("Date");

			info.mId = jsonObj.getInt("MID");

			info.mRemark = jsonObj.getString("Remark");
			info.mValue = jsonObj.getString("Value");
		} catch (JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * A non-static inner class, so instances need an enclosing BloodWenDuModel, which is why
	 * parseInfos is an instance method; Records starts empty rather than null.
	 */
	public class WenDuList {
		public int Count;
		public int PIndex;
		public int PSize;
		public int PCount;
		public ArrayList<BloodWenDuModel> Records;

		public WenDuList() {
			this.Records = new ArrayList<BloodWenDuModel>();
		}
	}

	/**
	 * A null array yields an empty list. An element that fails parseInfo is stored as null. An
	 * element that is not an object stops the loop, and the items parsed so far are returned.
	 */
	public static ArrayList<BloodWenDuModel> getJsonList(JSONArray arr) {
		ArrayList<BloodWenDuModel> list = new ArrayList<BloodWenDuModel>();
		try {
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					BloodWenDuModel info = BloodWenDuModel.parseInfo(arr
							.getJSONObject(i));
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
	 * All four paging keys and Records must be present or the result is null; null entries from
	 * getJsonList are copied into Records as they are.
	 */
	public WenDuList parseInfos(String strJson) {
		WenDuList list = null;
		try {
			JSONObject jsonObj = new JSONObject(strJson);
			list = new WenDuList();
			list.Count = jsonObj.getInt("Count");
			list.PIndex = jsonObj.getInt("PIndex");
			list.PSize = jsonObj.getInt("PSize");
			list.PCount = jsonObj.getInt("PCount");
			JSONArray arr = jsonObj.getJSONArray("Records");
			if (arr != null) {
				ArrayList<BloodWenDuModel> records = getJsonList(arr);
				if (records != null && records.size() > 0) {
					list.Records.addAll(records);
				}
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}
}
