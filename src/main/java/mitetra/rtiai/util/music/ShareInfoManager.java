/*
 * Stores and reads the music volume under the key music_volume through SharedConfig, printing any
 * exception; getVolume returns 0 when nothing is stored or the read fails.
 */
package mitetra.rtiai.util.music;

import android.content.Context;

import mitetra.rtiai.util.common.SharedConfig;

public class ShareInfoManager {
	public static void setVolume(Context context,int value) {
		try {
			SharedConfig.getInstance(context).setIntValue("music_volume",value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static int getVolume(Context context) {
		int value = 0;
		try {
			value = SharedConfig.getInstance(context).getIntValue("music_volume", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}
}
