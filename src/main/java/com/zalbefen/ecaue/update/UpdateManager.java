package com.zalbefen.ecaue.update;

import android.content.Context;
import android.util.Log;

import com.zalbefen.ecaue.config.ConfigInfo;
import com.zalbefen.ecaue.model.DataHelper;

import org.json.JSONException;
import org.json.JSONObject;

import mitetra.rtiai.util.net.WebClient;

/**
 * Asks the update server (the backup one when the main one fails) for the newest version.
 */
public class UpdateManager {

	/**
	 * Blocking; call off the main thread. Null when no server answered.
	 */
	public static UpdateModel getUpdateApkInfo(Context context) {
		String arg = DataHelper.GetArg(context);
		UpdateModel model = getInfo(ConfigInfo.mUpdateUrl + "?" + arg);
		if (model == null) {
			model = getInfo(ConfigInfo.mUpdateBakUrl + "?" + arg);
		}
		return model;
	}

	private static UpdateModel getInfo(String url) {
		WebClient client = new WebClient();
		byte[] data = client.downBytes(url);
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				try {
					Log.i("getUpdateApkInfo", info);
					return UpdateModel.parseInfo(new JSONObject(info));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
}
