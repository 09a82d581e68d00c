/*
 * One account-type row; mClassID is the key getAllByClassID filters on.
 */
package com.zalbefen.ecaue.data.sql;

public class AccountTypeModel {
    public int mid = 0;
    public String mTitle;
    public String mRemark;
    public int mClassID = 0;
    public String mClassTitle;
    public int mStatus = 0;
}
