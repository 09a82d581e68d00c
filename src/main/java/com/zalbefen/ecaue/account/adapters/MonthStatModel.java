/*
 * Plain data holder with year, month, start and end date, in and out amounts, title, type and
 * state fields.
 */
package com.zalbefen.ecaue.account.adapters;

public class MonthStatModel {
	public int mYear;
	public int mMonth;
	public int mStartDate;
	public int mEndDate;
	public int mIn = 0;
	public int mOut = 0;
	public int mJY = 0;
	public String mTitle;
	public int mType = 0;
	public int mState = 0;
}
