package com.zalbefen.ecaue.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Update answer from the server: newest version, its notes and download addresses.
 */
public class UpdateModel {
	public int mVerNum;
	public String mVerName;
	public String mInfo;
	public String mUpdateUrl;
	public String mBakUpdateUrl;
	// 1: download at once, otherwise ask the user first
	public int mFlag;

	/**
	 * VerNum, VerName, Info, Url and Flag are required, BakUrl may be missing; otherwise null.
	 */
	public static UpdateModel parseInfo(JSONObject jsonObj) {
		UpdateModel info = null;
		try {
			info = new UpdateModel();
			info.mVerNum = jsonObj.getInt("VerNum");
			info.mVerName = jsonObj.getString("VerName");
			info.mInfo = jsonObj.getString("Info");
			info.mUpdateUrl = jsonObj.getString("Url");
			info.mBakUpdateUrl = jsonObj.optString("BakUrl", "");
			info.mFlag = jsonObj.getInt("Flag");
		} catch (JSONException e) {
			info = null;
			e.printStackTrace();
		}
		return info;
	}
}
