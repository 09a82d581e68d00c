/*
 * Public-field data holder for one track: text, ids, play state and an optional Ringtone.
 */
package mitetra.rtiai.util.music;

import android.media.Ringtone;

public class MusicInfoModel {
	public String mTitle;
	public String mSinger;
	public String mPath;
	public int mClass;
	public int mID;
	public int mTime;
	public int mStatus  = 0;
	public int mType;  // 0资源ID，1文件，2uri
	public boolean mIsPlaying = false;
	public Ringtone rt;
}
