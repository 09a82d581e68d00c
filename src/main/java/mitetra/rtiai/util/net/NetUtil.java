package mitetra.rtiai.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks through ConnectivityManager.
 */
public class NetUtil {

	private static NetworkInfo getActiveInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * True when there is a connected active network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * Type of the connected active network (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1, ...),
	 * or defaultValue when not connected.
	 */
	public static int getNetworkConnectivity(Context context, int defaultValue) {
		NetworkInfo info = getActiveInfo(context);
		if (info != null && info.isConnected()) {
			return info.getType();
		}
		return defaultValue;
	}
}
