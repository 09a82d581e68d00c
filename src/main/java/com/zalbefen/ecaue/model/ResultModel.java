/*
 * Holds a reply's Code, Result, Info and Token; parseInfo fills it from a JSONObject and returns
 * null if any of the four keys is missing or Result is not numeric.
 */
package com.zalbefen.ecaue.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultModel {

	public   String Code;
	public int Result;
	public String Info;
	public String Token;

	public static ResultModel parseInfo(JSONObject jsonObj) {
		ResultModel info = null;
		try {
			info = new ResultModel();
			info.Code = jsonObj.getString("Code");
			info.Result = jsonObj.getInt("Result");
			info.Info = jsonObj.getString("Info");
			info.Token = jsonObj.getString("Token");
		} catch (JSONException e) {
			info = null;
			
			e.printStackTrace();
		}
		return info;
	}
}
