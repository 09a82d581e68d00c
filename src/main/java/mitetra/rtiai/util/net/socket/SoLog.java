/*
 * Shared debug logging that writes info logs only while the static mdebug flag is set.
 */
package mitetra.rtiai.util.net.socket;

import android.util.Log;

public class SoLog {
	public static boolean mdebug = false;
	public void log(String tag,String info){
		if(mdebug){
			Log.i(tag, info);
		}
	}
}
