/*
 * Plain holder for one row of the music table, all fields starting at 0.
 */
package com.zalbefen.ecaue.model.clock;

public class MusicModel {

	public int mId;
	public int mMusicId;
	public int mClockId;
	public int mType;
	public int mSort;

	public MusicModel() {
		mType = 0;
		mId = 0;
		mMusicId = 0;
		mSort = 0;
		mClockId = 0;
	}

}
