package mitetra.rtiai.util.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * Looks up the system default ringtones.
 */
public class RingtoneHelper {
	private static RingtoneHelper mInstance = null;
	private Context mContext;

	private RingtoneHelper(Context context) {
		mContext = context;
	}

	public static RingtoneHelper getInstance(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (mInstance == null || mInstance.mContext != app) {
			mInstance = new RingtoneHelper(app);
		}
		return mInstance;
	}

	/**
	 * @param type RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION or TYPE_ALARM
	 * @return the default ringtone of that type, or null when none is available; an alarm plays on the alarm stream
	 */
	public Ringtone getDefaultRingtone(int type) {
		Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(type));
		if (ringtone != null && type == RingtoneManager.TYPE_ALARM) {
			ringtone.setStreamType(AudioManager.STREAM_ALARM);
		}
		return ringtone;
	}
}
