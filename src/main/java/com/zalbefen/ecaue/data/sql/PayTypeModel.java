/*
 * One row of the pay-type table, filled field by field by PayTypeManager; money amounts are stored
 * as whole integers.
 */
package com.zalbefen.ecaue.data.sql;

public class PayTypeModel {
    public int mId;
    public String mTitle;
    public String mInfo;
    public String mDesp;
    public int mClass;
    public int mType;
    public int mBaseMoney;//金额
    public int mInMoney;//收入
    public int mOutMoney;//支出
    public int mAllMoney;//金额总额
    public String mClassName;
    public  String mTypeName;

    }
