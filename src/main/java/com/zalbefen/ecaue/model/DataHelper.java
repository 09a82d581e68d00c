/*
 * Bridges the app's local SQLite tables and a remote server through HTTP query strings. Every
 * request carries a device serial kept in shared preferences and in a file, a code derived from
 * that serial by GetSN, a time stamp, and an MD5 signature over those values. A serial must exist
 * before any request is signed, so each signing method calls createSn when preferences hold none.
 * Login, registration and password reset sign with a hashed password, while list fetches and
 * uploads share the query built by GetArg. OnlineBak pushes rows not yet backed up, and
 * OnlineComeBak and OnlineFindRecord pull server pages and merge them into the local tables.
 */
package com.zalbefen.ecaue.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.config.ConfigInfo;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.tiwen.BloodWenDuModel;
import com.zalbefen.ecaue.model.tiwen.WenDuManager;
import com.zalbefen.ecaue.model.tiwen.YueJingManager;
import com.zalbefen.ecaue.model.tiwen.YueJingModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.net.NetUtil;
import mitetra.rtiai.util.net.WebClient;

public class DataHelper {

	/**
	 * Makes sure a serial of at least 10 characters exists. It looks first in shared preferences,
	 * then in sn.txt under IOUtil's root dir, and only then generates a new one. Whichever copy is
	 * found is written back to the place that lacks it, so the serial outlives cleared preferences
	 * as long as the file remains.
	 */
	public static void createSn(Context context) {
		String sn = ShareInfoManager.getUserSN(context);
		String rootdir = IOUtil.getRootDir();
		String snaddr = null;
		// snaddr stays null when there is no root dir, and that turns off every file read and
		// write below.
		if (rootdir != null) {
			snaddr = rootdir + "/sn.txt";

		}
		// A stored value shorter than 10 characters counts as missing, so the file copy is tried
		// next and, when it exists, is copied into preferences.
		if (sn == null || sn.length() < 10) {
			if (snaddr != null && IOUtil.isExists(snaddr)) {
				sn = new String(IOUtil.read(snaddr));
				ShareInfoManager.setUserSN(context, sn);
			}
		}
		// Still missing, so a key is built from the current millis, a random number from 0 to 9999
		// and a random UUID, which makes repeat keys unlikely. GetSN then turns the key into the
		// grouped 25-character serial.
		if (sn == null || sn.length() < 10) {
			UUID uuid = UUID.randomUUID();
			String uuidStr = uuid.toString();
			int r = (int) (10000 * Math.random());
			String key = "U-" + System.currentTimeMillis() + "-" + r + "-"
					+ uuidStr;
			sn = GetSN(key);
			ShareInfoManager.setUserSN(context, sn);
			if (rootdir != null) {
				IOUtil.write("sn.txt", sn.getBytes());
			}
		} else {
			// A serial that came from preferences but has no file copy is written out, so the file
			// and preferences agree.
			if (rootdir != null) {
				if (!IOUtil.isExists(snaddr)) {
					IOUtil.write("sn.txt", sn.getBytes());
				}
			}
		}
	}

	/**
	 * Builds the shared query string, without a leading "?", used by every list fetch and upload.
	 * The md5 field hashes serial$code_token_userno_time in exactly that order, so changing any
	 * field or separator here changes the signature the server receives. The token and user number
	 * are appended as stored, with no URL encoding.
	 */
	public static String GetArg(Context context) {
		String m_imei = ShareInfoManager.getUserSN(context);
		// An empty serial triggers createSn, which stores a serial in preferences before it is
		// read again.
		if (m_imei == null || m_imei.equals("")) {
			createSn(context);
			m_imei = ShareInfoManager.getUserSN(context);
		}
		String m_sn = DataHelper.GetSN(m_imei);
		String m_token = ShareInfoManager.getApktoken(context);
		String m_userno = ShareInfoManager.getUserNo(context);
		DayInfo dayinfo = DayInfo.getInfo();
		// The time stamp is the day field, an underscore, then hour, minute and second each passed
		// through DayInfo.getTime. The same string is both signed and sent, so both uses must come
		// from this one value.
		String time = "" + dayinfo.day + "_" + DayInfo.getTime(dayinfo.hour)
				+ DayInfo.getTime(dayinfo.minite) + DayInfo.getTime(dayinfo.second);
		String mkey = m_imei + "$" + m_sn + "_" + m_token + "_" + m_userno
				+ "_" + time;
		String mdt = Utility.md5(mkey);

		StringBuilder arg = new StringBuilder();
		arg.append("imei=");
		arg.append(m_imei);
		arg.append("&sn=");
		arg.append(m_sn);
		arg.append("&token=");
		arg.append(m_token);
		arg.append("&userno=");
		arg.append(m_userno);
		arg.append("&md5=");
		arg.append(mdt);
		arg.append("&time=");
		arg.append(time);
		arg.append("&vernum=");
		arg.append(ConfigInfo.mcurrVer);
		arg.append("&ucount=");
		arg.append(ShareInfoManager.getUsingCount(context));
		arg.append("&day=");
		arg.append(ShareInfoManager.getStatDay(context));
		return arg.toString();

	}

	/**
	 * Fetches the user's profile with a request signed the same way as Login and parses the JSON
	 * reply into a UserInfo. It returns null for an empty number or password, a null or empty
	 * reply, JSON that fails to parse, or any exception thrown along the way.
	 */
	public static UserInfo getUserInfo(Context context, String userno,
			String userpwd) {
		try {
			if (userno == null || userpwd == null || userno.equals("")
					|| userpwd.equals("")) {
				// 非法登录
				return null;
			}
			// The number is URL-encoded before hashing, so the password hash and the signature
			// both use the encoded form. The one-argument URLEncoder.encode uses the platform
			// default charset.
			userno = URLEncoder.encode(userno);
			String reqUrl = ConfigInfo.getUserInfoUrl;

			String m_imei = ShareInfoManager.getUserSN(context);
			if (m_imei == null || m_imei.equals("")) {
				createSn(context);
				m_imei = ShareInfoManager.getUserSN(context);
			}
			String m_sn = DataHelper.GetSN(m_imei);

			DayInfo dayinfo = DayInfo.getInfo();
			String time = "" + dayinfo.day + "_" + DayInfo.getTime(dayinfo.hour)
					+ DayInfo.getTime(dayinfo.minite) + DayInfo.getTime(dayinfo.second);
			// The plain password is never sent. It becomes md5(encodedNumber|password), and that
			// hash goes into both the signature key and the userpwd field.
			userpwd = Utility.md5(userno + "|" + userpwd);

			// The signature key is laid out as
			// serial$code_version-statday$usecount_number_pwdhash_time. Login and Regesit build
			// the same layout, and ReSetPwd builds it with the token added, so a change must be
			// made in all of them.
			String mkey = m_imei + "$" + m_sn + "_" + ConfigInfo.mcurrVer + "-"
					+ ShareInfoManager.getStatDay(context) + "$"
					+ ShareInfoManager.getUsingCount(context) + "_" + userno + "_"
					+ userpwd + "_" + time;
			String mdt = Utility.md5(mkey);

			StringBuilder arg = new StringBuilder();
			arg.append(reqUrl);
			arg.append("?imei=");
			arg.append(m_imei);
			arg.append("&sn=");
			arg.append(m_sn);
			arg.append("&md5=");
			arg.append(mdt);
			arg.append("&time=");
			arg.append(time);
			arg.append("&userno=");
			arg.append(userno);
			arg.append("&userpwd=");
			arg.append(userpwd);
			arg.append("&ucount=");
			arg.append(ShareInfoManager.getUsingCount(context));
			arg.append("&day=");
			arg.append(ShareInfoManager.getStatDay(context));
			arg.append("&vernum=");
			arg.append(ConfigInfo.mcurrVer);
			reqUrl = arg.toString();
			WebClient client = new WebClient();
			byte[] data = client.downBytes(reqUrl);
			if (data != null) {
				String info = new String(data);
				if (!info.equals("")) {
					JSONObject jobj = null;
					try {
						Log.i("getUserInfo", info);
						jobj = new JSONObject(info);
						UserInfo userinfo = UserInfo.parseInfo(jobj);
						return userinfo;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the signed login request to LoginUrl and returns the ResultModel parsed by Updata. It
	 * returns null for an empty number or password, for no reply, or for JSON that fails to parse.
	 * The signature and query are built exactly as in getUserInfo.
	 */
	public static ResultModel Login(Context context, String userno,
			String userpwd) {
		ResultModel rm = null;
		if (userno == null || userpwd == null || userno.equals("")
				|| userpwd.equals("")) {
			// 非法登录
			return rm;
		}
		// Encoding happens before hashing, so the hash below covers the encoded number.
		userno = URLEncoder.encode(userno);
		String reqUrl = ConfigInfo.LoginUrl;

		String m_imei = ShareInfoManager.getUserSN(context);
		if (m_imei == null || m_imei.equals("")) {
			createSn(context);
			m_imei = ShareInfoManager.getUserSN(context);
		}
		String m_sn = DataHelper.GetSN(m_imei);

		DayInfo dayinfo = DayInfo.getInfo();
		String time = "" + dayinfo.day + "_" + DayInfo.getTime(dayinfo.hour)
				+ DayInfo.getTime(dayinfo.minite) + DayInfo.getTime(dayinfo.second);
		userpwd = Utility.md5(userno + "|" + userpwd);

		String mkey = m_imei + "$" + m_sn + "_" + ConfigInfo.mcurrVer + "-"
				+ ShareInfoManager.getStatDay(context) + "$"
				+ ShareInfoManager.getUsingCount(context) + "_" + userno + "_"
				+ userpwd + "_" + time;
		String mdt = Utility.md5(mkey);

		StringBuilder arg = new StringBuilder();
		arg.append(reqUrl);
		arg.append("?imei=");
		arg.append(m_imei);
		arg.append("&sn=");
		arg.append(m_sn);
		arg.append("&md5=");
		arg.append(mdt);
		arg.append("&time=");
		arg.append(time);
		arg.append("&userno=");
		arg.append(userno);
		arg.append("&userpwd=");
		arg.append(userpwd);
		arg.append("&ucount=");
		arg.append(ShareInfoManager.getUsingCount(context));
		arg.append("&day=");
		arg.append(ShareInfoManager.getStatDay(context));
		arg.append("&vernum=");
		arg.append(ConfigInfo.mcurrVer);
		reqUrl = arg.toString();
		return Updata(reqUrl, null);
	}

	/**
	 * Sends the same signed request as Login, but to RegesitUrl. The caller's type is appended
	 * after the signed fields and is not part of the signature key.
	 */
	public static ResultModel Regesit(Context context, String userno,
			String userpwd, int type) {
		ResultModel rm = null;
		if (userno == null || userpwd == null || userno.equals("")
				|| userpwd.equals("")) {
			// 非法登录
			return rm;
		}
		userno = URLEncoder.encode(userno);
		String reqUrl = ConfigInfo.RegesitUrl;

		String m_imei = ShareInfoManager.getUserSN(context);
		if (m_imei == null || m_imei.equals("")) {
			createSn(context);
			m_imei = ShareInfoManager.getUserSN(context);
		}
		String m_sn = DataHelper.GetSN(m_imei);

		DayInfo dayinfo = DayInfo.getInfo();
		String time = "" + dayinfo.day + "_" + DayInfo.getTime(dayinfo.hour)
				+ DayInfo.getTime(dayinfo.minite) + DayInfo.getTime(dayinfo.second);
		userpwd = Utility.md5(userno + "|" + userpwd);

		String mkey = m_imei + "$" + m_sn + "_" + ConfigInfo.mcurrVer + "-"
				+ ShareInfoManager.getStatDay(context) + "$"
				+ ShareInfoManager.getUsingCount(context) + "_" + userno + "_"
				+ userpwd + "_" + time;
		String mdt = Utility.md5(mkey);

		StringBuilder arg = new StringBuilder();
		arg.append(reqUrl);
		arg.append("?imei=");
		arg.append(m_imei);
		arg.append("&sn=");
		arg.append(m_sn);
		arg.append("&md5=");
		arg.append(mdt);
		arg.append("&time=");
		arg.append(time);
		arg.append("&userno=");
		arg.append(userno);
		arg.append("&userpwd=");
		arg.append(userpwd);
		arg.append("&ucount=");
		arg.append(ShareInfoManager.getUsingCount(context));
		arg.append("&day=");
		arg.append(ShareInfoManager.getStatDay(context));
		arg.append("&vernum=");
		arg.append(ConfigInfo.mcurrVer);
		arg.append("&type=");
		arg.append(type);
		reqUrl = arg.toString();
		return Updata(reqUrl, null);
	}

	/**
	 * Builds the same request as Login, but adds the stored apk token twice: at the end of the
	 * signature key and as the token query field. The password hash mdt is sent as userpwd.
	 */
	public static ResultModel ReSetPwd(Context context, String userno,
			String userpwd) {
		userno = URLEncoder.encode(userno);
		String reqUrl = ConfigInfo.ReSetPwdUrl;
		String m_imei = ShareInfoManager.getUserSN(context);
		if (m_imei == null || m_imei.equals("")) {
			createSn(context);
			m_imei = ShareInfoManager.getUserSN(context);
		}
		String m_sn = DataHelper.GetSN(m_imei);
		String m_token = ShareInfoManager.getApktoken(context);
		DayInfo dayinfo = DayInfo.getInfo();
		// mdt is md5(encodedNumber|newPassword), the same hash form Login uses, and it feeds both
		// the key and the userpwd field.
		String mdt = Utility.md5(userno + "|" + userpwd);
		String time = "" + dayinfo.day + "_" + DayInfo.getTime(dayinfo.hour)
				+ DayInfo.getTime(dayinfo.minite) + DayInfo.getTime(dayinfo.second);

		// the key is sent hashed, as Login and Regesit send theirs
		String mkey = m_imei + "$" + m_sn + "_" + ConfigInfo.mcurrVer + "-"
				+ ShareInfoManager.getStatDay(context) + "$"
				+ ShareInfoManager.getUsingCount(context) + "_" + userno + "_"
				+ mdt + "_" + time + "_" + m_token;

		StringBuilder arg = new StringBuilder();
		arg.append(reqUrl);
		arg.append("?imei=");
		arg.append(m_imei);
		arg.append("&sn=");
		arg.append(m_sn);
		arg.append("&md5=");
		arg.append(Utility.md5(mkey));
		arg.append("&time=");
		arg.append(time);
		arg.append("&userno=");
		arg.append(userno);
		arg.append("&userpwd=");
		arg.append(mdt);
		arg.append("&ucount=");
		arg.append(ShareInfoManager.getUsingCount(context));
		arg.append("&day=");
		arg.append(ShareInfoManager.getStatDay(context));
		arg.append("&vernum=");
		arg.append(ConfigInfo.mcurrVer);
		arg.append("&token=");
		arg.append(m_token);
		reqUrl = arg.toString();
		return Updata(reqUrl, null);
	}

	/**
	 * Fetches one page of class entries by adding pindex and psize=10 to the GetArg query. It
	 * returns null when the download yields nothing or the body is empty; otherwise it returns
	 * whatever ClassInfo.parseInfos makes of the body. OnlineComeBak calls it with rising page
	 * numbers.
	 */
	public static ClassInfo.ClassList GetClassList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getClassList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				ClassInfo md = new ClassInfo();
				ClassInfo.ClassList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for friend entries, ten per page, parsed by FriendInfo.
	 */
	public static FriendInfo.FriendList GetFriendList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getFriendList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				FriendInfo md = new FriendInfo();
				FriendInfo.FriendList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for pay accounts, ten per page, with null on no data or an empty
	 * body.
	 */
	public static PayAccountInfo.PayAccountList GetPayAccountList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getPayAccountList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				PayAccountInfo md = new PayAccountInfo();
				PayAccountInfo.PayAccountList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for pay types, ten per page.
	 */
	public static PayTypeInfo.PayTypeList GetPayTypeList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getPayTypeList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				PayTypeInfo md = new PayTypeInfo();
				PayTypeInfo.PayTypeList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Record pages hold 30 entries instead of 10, and the raw reply is logged before parsing.
	 */
	public static RecordInfo.RecordList GetRecordList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getRecordList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=30");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				Log.i("GetRecordList", info);
				RecordInfo md = new RecordInfo();
				RecordInfo.RecordList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Asks findRecordList for one page of up to 3000 records. OnlineFindRecord only ever requests
	 * page 0, so records beyond that page are not fetched there.
	 */
	public static RecordInfo.RecordList FindRecordList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.findRecordList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=3000");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				Log.i("FindRecordList", info);
				RecordInfo md = new RecordInfo();
				RecordInfo.RecordList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for type entries, ten per page.
	 */
	public static TypeInfo.TypeList GetTypeList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getTypeList);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				TypeInfo md = new TypeInfo();
				TypeInfo.TypeList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for temperature rows from the getTiWen endpoint, ten per page.
	 */
	public static BloodWenDuModel.WenDuList GetWenDuList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getTiWen);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				BloodWenDuModel md = new BloodWenDuModel();
				BloodWenDuModel.WenDuList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Works like GetClassList for cycle rows from the getYueJing endpoint, ten per page.
	 */
	public static YueJingModel.YueJingList GetYueJingList(Context context, int index) {
		WebClient client = new WebClient();
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.getYueJing);
		url.append("?");
		url.append(GetArg(context));
		url.append("&pindex=");
		url.append(index);
		url.append("&psize=10");
		byte[] data = client.downBytes(url.toString());
		if (data != null) {
			String info = new String(data);
			if (!info.equals("")) {
				YueJingModel md = new YueJingModel();
				YueJingModel.YueJingList list = md.parseInfos(info);
				return list;
			}
		}
		return null;
	}

	/**
	 * Sends reqUrl and parses the JSON reply into a ResultModel. A non-empty posData is sent as
	 * UTF-8 bytes; otherwise data stays null and downBytes receives null as its body. It returns
	 * null for no reply, an empty body, or JSON that fails to parse.
	 */
	public static ResultModel Updata(String reqUrl, String posData) {
		try {
			ResultModel result = null;
			WebClient client = new WebClient();
			byte[] data = null;
			String content = "";
			if (posData != null && !posData.equals("")) {
				content += posData;
				data = content.getBytes("utf-8");
			}
			data = client.downBytes(reqUrl, data);
			if (data != null) {
				// new String(byte[]) decodes the reply with the platform default charset, not the
				// UTF-8 used for the request body.
				String info = new String(data);
				if (!info.equals("")) {
					JSONObject jobj = null;
					try {
						Log.i("Updata", info);
						jobj = new JSONObject(info);
						result = ResultModel.parseInfo(jobj);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uploads class rows. The URL carries the signed GetArg query, and the rows go as the JSON
	 * body built by ClassInfo.toJsons. The other Up methods below differ only in their endpoint
	 * and serializer.
	 */
	public static ResultModel UpClassInfo(Context context,
			ArrayList<ClassInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitClassList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = ClassInfo.toJsons(infos);
		return Updata(reqUrl, posData);
	}

	/**
	 * Uploads friend rows as a FriendInfo.toJsons body under the signed query.
	 */
	public static ResultModel UpFriendInfo(Context context,
			ArrayList<FriendInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitFriendList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = FriendInfo.toJsons(infos);
		return Updata(reqUrl, posData);
	}

	/**
	 * Uploads pay account rows as a PayAccountInfo.toJsons body.
	 */
	public static ResultModel UpPayAccountInfo(Context context,
			ArrayList<PayAccountInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitPayAccountList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = PayAccountInfo.toJsons(infos);
		return Updata(reqUrl, posData);
	}

	/**
	 * Uploads pay type rows as a PayTypeInfo.toJsons body.
	 */
	public static ResultModel UpPayTypeInfo(Context context,
			ArrayList<PayTypeInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitPayTypeList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = PayTypeInfo.toJsons(infos);
		return Updata(reqUrl, posData);

	}

	/**
	 * Uploads temperature rows to the submitTiWen endpoint.
	 */
	public static ResultModel UpWenDuInfo(Context context,
			ArrayList<BloodWenDuModel> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitTiWen);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = BloodWenDuModel.toJsons(infos);
		return Updata(reqUrl, posData);

	}

	/**
	 * Uploads cycle rows to the submitYueJing endpoint.
	 */
	public static ResultModel UpYueJingInfo(Context context,
			ArrayList<YueJingModel> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitYueJing);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = YueJingModel.toJsons(infos);
		return Updata(reqUrl, posData);

	}

	/**
	 * Uploads one batch of records. OnlineBak calls it repeatedly until nothing is left or the cap
	 * is reached.
	 */
	public static ResultModel UpRecordInfo(Context context,
			ArrayList<RecordInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitRecordList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = RecordInfo.toJsons(infos);
		return Updata(reqUrl, posData);

	}

	/**
	 * Uploads type rows as a TypeInfo.toJsons body.
	 */
	public static ResultModel UpTypeInfo(Context context,
			ArrayList<TypeInfo> infos) {
		StringBuilder url = new StringBuilder();
		url.append(ConfigInfo.submitTypeList);
		url.append("?");
		url.append(GetArg(context));
		String reqUrl = url.toString();
		String posData = TypeInfo.toJsons(infos);
		return Updata(reqUrl, posData);
	}

	/**
	 * Pushes every table's rows that are not yet backed up, but only with a network and a stored
	 * user number. Records go in repeated batches. Classes, friends, pay accounts, pay types,
	 * types and, when the temperature option is on, temperature and cycle rows each go in a single
	 * batch. A batch is marked backed up locally only when the server answers Result 1; any other
	 * answer leaves those rows for the next run.
	 */
	public static void OnlineBak(Context context) {
		if (NetUtil.isNetworkAvailable(context)) {
			String m_userno = ShareInfoManager.getUserNo(context);
			if (m_userno != null && !m_userno.equals("")) {
				SQLiteDatabase sqlbase = DBHelper.getSQLiteDatabaseSD(context);
				if (sqlbase != null) {
					ArrayList<RecordInfo> infos = RecordManager
							.getNoBak(sqlbase);
					// NoBak caps the record loop. The check runs before each upload, so uploads
					// happen for NoBak 0 through 30, which is 31 batches at most, and the loop
					// breaks when NoBak reaches 31.
					int NoBak = 0;
					// Each pass re-reads getNoBak, so the loop ends before the cap only when
					// setIsBak makes marked rows drop out of that query.
					while (infos != null && infos.size() > 0) {
						if (NoBak > 30)
							break;
						ResultModel rinfo = UpRecordInfo(context, infos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < infos.size(); i++) {
								// Uploaded records get IsUp 3 in memory, while the other tables
								// use 1. setIsBak is what writes the local state.
								infos.get(i).IsUp = 3;
								RecordManager.setIsBak(infos.get(i).MID,
										sqlbase);
							}
						} else {
							// A failed record batch stops further record batches, but the other
							// tables below are still tried.
							break;
						}
						infos = RecordManager.getNoBak(sqlbase);
						NoBak++;
					}

					ArrayList<ClassInfo> classInfos = ClassManager
							.getNoBak(sqlbase);
					if (classInfos != null && classInfos.size() > 0) {
						ResultModel rinfo = UpClassInfo(context, classInfos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < classInfos.size(); i++) {
								classInfos.get(i).IsUp = 1;
								ClassManager.setIsBak(classInfos.get(i).MID,
										sqlbase);
							}
						}
					}

					ArrayList<FriendInfo> friedInfos = FriendManager
							.getNoBak(sqlbase);
					if (friedInfos != null && friedInfos.size() > 0) {
						ResultModel rinfo = UpFriendInfo(context, friedInfos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < friedInfos.size(); i++) {
								friedInfos.get(i).IsUp = 1;
								FriendManager.setIsBak(friedInfos.get(i).MID,
										sqlbase);
							}
						}
					}

					ArrayList<PayAccountInfo> payaccountInfos = PayAccountInfoManager
							.getNoBak(sqlbase);
					if (payaccountInfos != null && payaccountInfos.size() > 0) {
						ResultModel rinfo = UpPayAccountInfo(context,
								payaccountInfos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < payaccountInfos.size(); i++) {
								payaccountInfos.get(i).IsUp = 1;
								PayAccountInfoManager.setIsBak(
										payaccountInfos.get(i).MID, sqlbase);

							}
						}
					}

					ArrayList<PayTypeInfo> paytypeInfos = PayTypeManager
							.getNoBak(sqlbase);
					if (paytypeInfos != null && paytypeInfos.size() > 0) {
						ResultModel rinfo = UpPayTypeInfo(context, paytypeInfos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < paytypeInfos.size(); i++) {
								paytypeInfos.get(i).IsUp = 1;
								PayTypeManager.setIsBak(paytypeInfos.get(i).MID,
										sqlbase);
							}
						}
					}

					ArrayList<TypeInfo> typeInfos = TypeManager
							.getNoBak(sqlbase);
					if (typeInfos != null && typeInfos.size() > 0) {
						ResultModel rinfo = UpTypeInfo(context, typeInfos);
						if (rinfo != null && rinfo.Result == 1) {
							for (int i = 0; i < typeInfos.size(); i++) {
								typeInfos.get(i).IsUp = 1;
								TypeManager.setIsBak(typeInfos.get(i).MID,
										sqlbase);
							}
						}
					}

					// Temperature and cycle rows sync only when the getIsTiWen preference is on;
					// OnlineComeBak checks the same switch.
					if (ShareInfoManager.getIsTiWen(context)) {
						ArrayList<BloodWenDuModel> wenduInfos = WenDuManager
								.getNoBak(sqlbase);
						if (wenduInfos != null && wenduInfos.size() > 0) {
							ResultModel rinfo = UpWenDuInfo(context,
									wenduInfos);
							if (rinfo != null && rinfo.Result == 1) {
								for (int i = 0; i < wenduInfos.size(); i++) {
									wenduInfos.get(i).IsUp = 1;
									// Temperature rows are marked by their mId field, and cycle
									// rows below by mID.
									WenDuManager.setIsBak(
											wenduInfos.get(i).mId, sqlbase);

								}
							}
						}
						ArrayList<YueJingModel> yuejingInfos = YueJingManager
								.getNoBak(sqlbase);
						if (yuejingInfos != null && yuejingInfos.size() > 0) {
							ResultModel rinfo = UpYueJingInfo(context,
									yuejingInfos);
							if (rinfo != null && rinfo.Result == 1) {
								for (int i = 0; i < yuejingInfos.size(); i++) {
									yuejingInfos.get(i).IsUp = 1;
									YueJingManager.setIsBak(
											yuejingInfos.get(i).mID, sqlbase);

								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Pulls page 0 of up to 3000 records from findRecordList and merges each one through
	 * combakRecord. It does nothing without a network, a stored user number and an open database.
	 */
	public static void OnlineFindRecord(Context context) {
		if (NetUtil.isNetworkAvailable(context)) {
			String m_userno = ShareInfoManager.getUserNo(context);
			if (m_userno != null && !m_userno.equals("")) {
				SQLiteDatabase sqlbase = DBHelper.getSQLiteDatabaseSD(context);
				if (sqlbase != null) {
					int i = 0;
					RecordInfo.RecordList recordlist = FindRecordList(context, i);
					if (recordlist != null && recordlist.Records != null
							&& recordlist.Records.size() > 0) {
						for (int j = 0; j < recordlist.Records.size(); j++) {
							combakRecord(context, sqlbase,
									recordlist.Records.get(j));
						}
					} else {
						return;
					}
				}
			}
		}
	}

	/**
	 * Pulls every table from the server and merges it into the local database. The order is
	 * classes, types, pay types, pay accounts, friends and records, then temperature and cycle
	 * rows when enabled. Each table is paged from 0 until a page comes back null or empty, or the
	 * page index reaches that page's PCount.
	 */
	public static void OnlineComeBak(Context context) {
		if (NetUtil.isNetworkAvailable(context)) {
			String m_userno = ShareInfoManager.getUserNo(context);
			if (m_userno == null || m_userno.equals(""))
				return;
		} else {
			return;
		}
		SQLiteDatabase sqlbase = DBHelper.getSQLiteDatabaseSD(context);
		if (sqlbase == null)
			return;

		int i = 0;
		ClassInfo.ClassList classlist = GetClassList(context, i);

		while (classlist != null && classlist.Records != null
				&& classlist.Records.size() > 0) {
			for (int j = 0; j < classlist.Records.size(); j++) {
				// Status -1 marks a row deleted on the server, so it is removed locally. Any other
				// row is inserted only if no local row has its MID, so existing local rows are
				// never overwritten with server content.
				if (classlist.Records.get(j).Status == -1) {
					ClassManager.deleteById(sqlbase, classlist.Records.get(j).MID);
				} else if (ClassManager.getByID(classlist.Records.get(j).MID,
						sqlbase) == null) {
					ClassManager.insert(classlist.Records.get(j), sqlbase);
				}
			}
			// The check comes after merging, so the last page is still applied. For example, with
			// PCount 2, pages 0, 1 and 2 are fetched, and after page 2 the test 2 >= 2 ends the
			// loop.
			if (i >= classlist.PCount)
				break;
			i++;
			classlist = GetClassList(context, i);
		}

		i = 0;
		TypeInfo.TypeList typelist = GetTypeList(context, i);
		while (typelist != null && typelist.Records != null
				&& typelist.Records.size() > 0) {
			for (int j = 0; j < typelist.Records.size(); j++) {
				if (typelist.Records.get(j).Status == -1) {
					TypeManager.deleteById(sqlbase, typelist.Records.get(j).MID);
				} else if (TypeManager.getByID(typelist.Records.get(j).MID,
						sqlbase) == null) {
					TypeManager.insert(typelist.Records.get(j), sqlbase);
				}

			}
			if (i >= typelist.PCount)
				break;
			i++;
			typelist = GetTypeList(context, i);
		}

		i = 0;
		PayTypeInfo.PayTypeList paytypelist = GetPayTypeList(context, i);
		while (paytypelist != null && paytypelist.Records != null
				&& paytypelist.Records.size() > 0) {
			for (int j = 0; j < paytypelist.Records.size(); j++) {
				if (paytypelist.Records.get(j).Status == -1) {
					PayTypeManager.deleteById(sqlbase,
							paytypelist.Records.get(j).MID);
				} else if (PayTypeManager.getByID(paytypelist.Records.get(j).MID,
						sqlbase) == null) {
					PayTypeManager.insert(paytypelist.Records.get(j), sqlbase);
				}
			}
			if (i >= paytypelist.PCount)
				break;
			i++;
			paytypelist = GetPayTypeList(context, i);
		}

		i = 0;
		PayAccountInfo.PayAccountList paycountlist = GetPayAccountList(context, i);
		while (paycountlist != null && paycountlist.Records != null
				&& paycountlist.Records.size() > 0) {
			for (int j = 0; j < paycountlist.Records.size(); j++) {
				if (paycountlist.Records.get(j).Status == -1) {
					PayAccountInfoManager.deleteById(sqlbase, paycountlist.Records.get(j).MID);
				} else if (PayAccountInfoManager.getByID(
						paycountlist.Records.get(j).MID, sqlbase) == null) {
					PayAccountInfoManager.insert(paycountlist.Records.get(j), sqlbase);
				}
			}
			if (i >= paycountlist.PCount)
				break;
			i++;
			paycountlist = GetPayAccountList(context, i);
		}
		i = 0;
		FriendInfo.FriendList friendlist = GetFriendList(context, i);
		while (friendlist != null && friendlist.Records != null
				&& friendlist.Records.size() > 0) {
			for (int j = 0; j < friendlist.Records.size(); j++) {
				if (friendlist.Records.get(j).Status == -1) {
					FriendManager.deleteById(sqlbase, friendlist.Records.get(j).MID);
				} else if (FriendManager.getByID(friendlist.Records.get(j).MID,
						sqlbase) == null) {
					FriendManager.insert(friendlist.Records.get(j), sqlbase);
				}
			}
			if (i >= friendlist.PCount)
				break;
			i++;
			friendlist = GetFriendList(context, i);
		}

		i = 0;
		// Records go through combakRecord, which also handles rows whose MID clashes with a local
		// row that has a different amount.
		RecordInfo.RecordList recordlist = GetRecordList(context, i);
		while (recordlist != null && recordlist.Records != null
				&& recordlist.Records.size() > 0) {

			for (int j = 0; j < recordlist.Records.size(); j++) {
				combakRecord(context, sqlbase, recordlist.Records.get(j));
			}
			if (i >= recordlist.PCount)
				break;
			i++;
			recordlist = GetRecordList(context, i);
		}

		if (ShareInfoManager.getIsTiWen(context)) {
			i = 0;
			BloodWenDuModel.WenDuList wdlist = GetWenDuList(context, i);
			while (wdlist != null && wdlist.Records != null
					&& wdlist.Records.size() > 0) {

				for (int j = 0; j < wdlist.Records.size(); j++) {
					if (wdlist.Records.get(j).Status == -1) {
						// Temperature rows are matched by MNO rather than by id. A new row gets a
						// local id from GetMaxID before insert, so the server's id is not kept.
						WenDuManager.deleteByNO(sqlbase, wdlist.Records.get(j).MNO);
					} else {
						if (WenDuManager.getByNO(wdlist.Records.get(j).MNO, sqlbase) == null) {
							wdlist.Records.get(j).mId = WenDuManager.GetMaxID(sqlbase);
							WenDuManager.insert(wdlist.Records.get(j), sqlbase);
						}
					}
				}
				if (i >= wdlist.PCount)
					break;
				i++;
				wdlist = GetWenDuList(context, i);
			}

			i = 0;
			YueJingModel.YueJingList yjlist = GetYueJingList(context, i);
			while (yjlist != null && yjlist.Records != null
					&& yjlist.Records.size() > 0) {

				for (int j = 0; j < yjlist.Records.size(); j++) {
					if (yjlist.Records.get(j).Status == -1) {
						// Cycle rows are matched and deleted by mID and keep the server's id.
						YueJingManager.deleteById(sqlbase, yjlist.Records.get(j).mID);
					} else if (YueJingManager.getByID(yjlist.Records.get(j).mID, sqlbase) == null) {
						YueJingManager.insert(yjlist.Records.get(j), sqlbase);
					}
				}
				if (i >= yjlist.PCount)
					break;
				i++;
				yjlist = GetYueJingList(context, i);
			}
		}

	}

	/**
	 * Merges one server record into the local table. Rows with Status -1 are removed by MNO. A row
	 * whose MID is unknown locally is inserted. A row whose MID exists with the same Money is
	 * skipped. A row whose MID exists with different Money is moved to the id from getMaxID and
	 * inserted, unless a local row with the same MNO has the same Money.
	 */
	private static void combakRecord(Context context,
			SQLiteDatabase sqlbase, RecordInfo model) {
		if (model.Status == -1) {
			RecordManager.deleteByNO(sqlbase, model.MNO);
		} else {
			boolean isAdd = false;
			RecordInfo local = RecordManager.getByID(model.MID, sqlbase);
			if (local == null) {
				isAdd = true;
			} else if (local.Money != model.Money) {
				// same id but different content: store under a new id
				model.MID = RecordManager.getMaxID(sqlbase);
				// Example: the local row has MID 5 and Money 10, and the server row has MID 5,
				// Money 12 and MNO "a". The server row takes the id from getMaxID and is added
				// unless a local row with MNO "a" has Money 12.
				if (model.MNO != null && !model.MNO.equals("")) {
					local = RecordManager.getByNO(model.MNO, sqlbase);
					if (local == null) {
						isAdd = true;
					} else {
						if (local.Money != model.Money) {
							isAdd = true;
						}
					}
				} else {
					// With no MNO there is nothing else to match on, so the row is always added
					// under its new id.
					isAdd = true;
				}
			}
			
			if (isAdd) {
				// A missing MNO is filled with md5(serial_randomUUID_MID), which gives the row a
				// number for later lookups such as deleteByNO.
				if (model.MNO == null || model.MNO.equals("")) {
					UUID uuid = UUID.randomUUID();
					String uuidStr = uuid.toString();
					String sn = ShareInfoManager.getUserSN(context);
					model.MNO = Utility.md5(sn + "_" + uuidStr + "_"
							+ model.MID);
				}
				// IsUp is reset to 0 before insert, whatever value the server sent.
				model.IsUp = 0;
				RecordManager.insert(model, sqlbase);
			}
		}
	}

	/**
	 * Derives a 25-character code from the MD5 of id, grouped as five blocks of five joined by
	 * dashes and upper-cased. The same id always yields the same code. It returns "" for a null or
	 * empty id, and "" if anything throws.
	 */
	public static String GetSN(final String id) {
		String sn = "";
		try {
			if (id == null || id.equals(""))
				return sn;
			final byte[] buffer = Utility.md5(id).getBytes("utf-8");
			StringBuilder snb = new StringBuilder();

			// The first pass uses only the odd positions of the MD5 string's UTF-8 bytes. A byte
			// above 0x80 is shifted down, and it is kept only if it is then an ASCII letter or
			// digit. The pass stops once 25 are collected.
			for (int i = 0; i < buffer.length; i++) {
				if (i % 2 == 1) {
					int v = buffer[i] & 0xff;
					if (v > 0xc0) {
						buffer[i] = (byte) (v - 0x80);
					} else if (v > 0x80) {
						buffer[i] = (byte) (v - 0x40);
					}

					if ((buffer[i] >= 65 && buffer[i] <= 90)
							|| (buffer[i] >= 97 && buffer[i] <= 122)
							|| (buffer[i] >= 48 && buffer[i] <= 57)) {
						char c = (char) buffer[i];
						snb.append(c);
						if (snb.length() == 25)
							break;
					}
				}
			}
			// If fewer than 25 were found, more passes walk positions 3, 6, 9 and so on. Each pass
			// adds the position to the byte, where byte overflow wraps, then applies the same
			// shift and filter. The buffer keeps these changes across passes, and the passes
			// repeat until 25 characters are collected.
			while (snb.length() < 25) {
				for (int i = 0; i < buffer.length; i++) {
					if (i > 0 && i % 3 == 0) {
						buffer[i] += i;
						int v = buffer[i] & 0xff;
						if (v > 0xc0) {
							buffer[i] = (byte) (v - 0x80);
						} else if (v > 0x80) {
							buffer[i] = (byte) (v - 0x40);
						}

						if ((buffer[i] >= 65 && buffer[i] <= 90)
								|| (buffer[i] >= 97 && buffer[i] <= 122)
								|| (buffer[i] >= 48 && buffer[i] <= 57)) {
							char c = (char) buffer[i];
							snb.append(c);
							// This break leaves only the inner for; the while condition then sees
							// 25 characters and stops.
							if (snb.length() == 25)
								break;
						}
					}
				}
			}

			// Each substring needs exactly 25 characters, and the loops above exit only once that
			// many are collected.
			sn = snb.toString().substring(0, 5) + "-"
					+ snb.toString().substring(5, 10) + "-"
					+ snb.toString().substring(10, 15) + "-"
					+ snb.toString().substring(15, 20) + "-"
					+ snb.toString().substring(20, 25);
			// Upper-casing merges letter cases, so "a" and "A" among the raw 25 characters give
			// the same code.
			sn = sn.toUpperCase();

		} catch (Exception ex) {
			Log.i("GetSN", ex.getMessage());
		}
		return sn;
	}
}
