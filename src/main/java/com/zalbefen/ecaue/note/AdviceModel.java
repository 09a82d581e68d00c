/*
 * Holds one feedback record and parses a JSON reply into a list of them. The instance used as the
 * parser keeps the reply's Count and PCount in mCount and mPageCount, and each record becomes a
 * new instance.
 */
package com.zalbefen.ecaue.note;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviceModel {
	public String ID;
	public String Title;
	public String Content;
	public String DateTime;
	public String Summary;
	public String Type;
	public String isRead;
	public String AnswerContent;
	public String AnswerTime;
	public String UserID;
	public String UserName;
	public String Remak;
	public int mCount = 0;
	public int mPageCount = 0;

	/**
	 * Parses JSON text. A missing key or bad value throws JSONException, which is caught here. The
	 * records read before it are returned and the rest are dropped, so a bad first record gives an
	 * empty list.
	 */
	public List<AdviceModel> parseXml(String strXml) {
		Log.i("strXml", strXml);
		List<AdviceModel> list = new ArrayList<AdviceModel>();

		try {
			JSONObject jsonObj = new JSONObject(strXml);
			mCount = jsonObj.getInt("Count");
			mPageCount = jsonObj.getInt("PCount");
			Log.i("mCount", "" + mCount);
			Log.i("mPageCount", "" + mPageCount);
			JSONArray arr = jsonObj.getJSONArray("Records");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					AdviceModel info = new AdviceModel();
					JSONObject jsonObj1 = arr.getJSONObject(i);
					info.Title = jsonObj1.getString("Title");
					info.ID = jsonObj1.getString("ID");
					info.Content = jsonObj1.getString("Content");
					info.Summary = jsonObj1.getString("Summary");
					// DateTime has no key of its own and copies Summary.
					info.DateTime = info.Summary;
					info.Type=(jsonObj1.getString("Type"));
					info.isRead=(jsonObj1.getString("isRead"));
					info.AnswerContent=(jsonObj1.getString("AnswerContent"));
					// Removes every "null" substring, so a text of exactly null becomes empty and
					// any longer text containing it loses those four letters.
					info.AnswerContent = info.AnswerContent.replace("null", "");
					// AnswerTime is read from the Remak key; Remak, UserID and UserName are left
					// unset.
					info.AnswerTime=(jsonObj1.getString("Remak"));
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

}
