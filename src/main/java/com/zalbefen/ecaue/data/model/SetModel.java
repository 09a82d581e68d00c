/*
 * Plain holder for an ID, title, description, image ID and size, and info text.
 */
package com.zalbefen.ecaue.data.model;

public class SetModel {
    public int mID;
    public String mTitle;
    public String mDesp;//描述
    public int mImgId;
    public int mImgW;
    public int mImgH;
    public String mInfo;
}
