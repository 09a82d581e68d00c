/*
 * Keeps one SharedConfig per application context over the private preferences file; every setter
 * writes one key and commits it at once.
 */
package mitetra.rtiai.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the private "sharedconfig" SharedPreferences file.
 */
public class SharedConfig {
	private static final String NAME = "sharedconfig";
	private static SharedConfig mInstance = null;
	private Context mContext;
	private SharedPreferences mShare;

	private SharedConfig(Context context) {
		mContext = context;
		mShare = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The shared instance, rebuilt when the application context changes.
	 */
	public static synchronized SharedConfig getInstance(Context context) {
		// Holding the application context rather than an activity keeps the cached instance from
		// pinning a screen.
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// Compared by identity, so a different context object yields a fresh instance over the
		// same file.
		if (mInstance == null || mInstance.mContext != app) {
			mInstance = new SharedConfig(app);
		}
		return mInstance;
	}

	public int getIntValue(String key, int defValue) {
		return mShare.getInt(key, defValue);
	}

	public void setIntValue(String key, int value) {
		// commit writes synchronously, blocking the caller until stored; its success result is
		// ignored.
		mShare.edit().putInt(key, value).commit();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return mShare.getBoolean(key, defValue);
	}

	public void setBooleanValue(String key, boolean value) {
		mShare.edit().putBoolean(key, value).commit();
	}

	public String getStringValue(String key, String defValue) {
		return mShare.getString(key, defValue);
	}

	public void setStringValue(String key, String value) {
		mShare.edit().putString(key, value).commit();
	}
}
