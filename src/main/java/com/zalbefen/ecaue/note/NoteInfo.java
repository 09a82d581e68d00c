/*
 * Holds one notice record and parses a JSON page of them the same way AdviceModel does. The parser
 * instance keeps Count and PCount. Each entry in Records becomes a new NoteInfo with ID, Title,
 * Content, Summary, Level and isRead filled in.
 */
package com.zalbefen.ecaue.note;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteInfo {
	public String ID;
	public String Title;
	public String Content;
	public String DateTime;
	public String Summary;
	public String Url;
	public String Level;
	public String isRead;
	public String Type;
	public String Remak;
	public int mCount = 0;
	public int mPageCount = 0;

	/**
	 * A JSONException in any record ends the loop but keeps earlier records. Invalid text gives an
	 * empty list and leaves mCount and mPageCount unchanged.
	 */
	public List<NoteInfo> parseXml(String strXml) {
		Log.i("strXml", strXml);
		List<NoteInfo> list = new ArrayList<NoteInfo>();

		try {
			JSONObject jsonObj = new JSONObject(strXml);
			mCount = jsonObj.getInt("Count");
			mPageCount = jsonObj.getInt("PCount");
			Log.i("mCount", "" + mCount);
			Log.i("mPageCount", "" + mPageCount);
			JSONArray arr = jsonObj.getJSONArray("Records");
			if (arr != null) {
				for (int i = 0; i < arr.length(); i++) {
					NoteInfo info = new NoteInfo();
					JSONObject jsonObj1 = arr.getJSONObject(i);
					info.Title = jsonObj1.getString("Title");
					// ID is read with getInt and turned into a string. A value that cannot be read
					// as an int throws and ends parsing.
					info.ID = "" + jsonObj1.getInt("ID");
					info.Content = jsonObj1.getString("Content");
					info.Summary = jsonObj1.getString("Summary");
					// DateTime has no key of its own and copies Summary.
					info.DateTime = info.Summary;
					info.Level = jsonObj1.getString("Level");
					info.isRead = jsonObj1.getString("isRead");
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
