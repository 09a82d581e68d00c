/*
 * Plain holder for one statistics entry; every field starts as an empty string or zero.
 */
package com.zalbefen.ecaue.model;

/**
 * 用于按各种类统计的实体
 */
public class AccountStatModel {
    public String mName="";
    public String mRemark="";
    public int  mID =0;
    public int  mCount =0;
    public int mValue=0;
    //1-大类,2-小类,3-按项目,4按用户
    public int mType= 0 ;
    public int mClassID =0;
    public  int mTypeID = 0;
}
