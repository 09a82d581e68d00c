/*
 * Flat record for one account entry, filled by three loaders that each read a different set of
 * columns: AccountOldManager stops at mStatus, AccountManager also reads mDate through
 * mYuanSuanName, and only AccountNewManager reads the mPayOut and mAccountOut fields. Unread
 * fields keep these defaults.
 */
package com.zalbefen.ecaue.data.sql;

public class AccountModel {
    public int mId = 0;
    public int mFlag = 0;
    public int mType = 0;
    public int mBigClass = 0;
    public String mBigClassName = "";
    public int mClass = 0;
    public String mClassName = "";
    public int mPayUserID = 0;
    public String mPayUserName = "";
    public int mPayOutUserID = 0;
    public String mPayOutUserName = "";
    public String mTitle = "";
    public String mInfo = "";
    public String mRemark = "";
    public int mYear = 0;
    public int mMonth = 0;
    public int mWeek = 0;
    public int mDay = 0;
    public int mTime = 0;
    public int mMoney = 0;
    public int mModelID = 0;
    public int mPayType = 0;
    public int mClockID = 0;
    public int mCanBaoXiao = 0;
    public int mStatus = 0;
    public int mDate = 0;
    public int mIsUp = 0;
    public int mAccountType = 0;   //账户种类
    public String mAccountTypeName = "";
    public int mAccountID = 0;
    public String mAccountName = "";
    public int mStatType = 0;   //统计式样
    public int mProductID = 0;
    public String mProductName = "";
    public int mYuanSuanID = 0;
    public String mYuanSuanName = "";
    public int mPayOutType = 0;
    public int mAccountOutID = 0;
    /**
     * Has no initializer, so unlike the other Strings it stays null unless AccountNewManager reads
     * it.
     */
    public String mAccountOutName;
}
