/*
 * Row of the account-class table plus two fields that AccountClassManager never fills: mOpenStatus
 * and mTypeList.
 */
package com.zalbefen.ecaue.data.sql;

import java.util.ArrayList;

public class AccountClassModel {
    public int mid = 0;
    public String mTitle;
    public String mRemark;
    public int mType = 0;
    public int mStatus = 0;

    public int mOpenStatus = 0;
    public ArrayList<AccountTypeModel> mTypeList = new ArrayList<AccountTypeModel>();
}
