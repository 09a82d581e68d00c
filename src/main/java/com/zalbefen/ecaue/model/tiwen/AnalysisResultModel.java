/*
 * Plain public-field holder for a computed summary of readings, with a date range and a high-value
 * date range.
 */
package com.zalbefen.ecaue.model.tiwen;

public class AnalysisResultModel {

	public int mMax;

	public int mMin;

	public int mAv;

	public int mDays;

	public int mStartDate;

	public int mEndDate;

	public int mHightStartDate;

	public int mHighEndDate;

	public int mHighDayCount;

	public int mID;

	public String mTitle;

	public int mResult;

	public int mAnalysisDate;

	public String mInfo;
}
