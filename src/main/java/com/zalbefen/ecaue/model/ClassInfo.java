/*
 * Moves ClassInfo records between JSON and objects. toJson and toJsons build JSON text by hand,
 * while parseInfo, getJsonList and parseInfos read org.json objects into instances. parseInfos
 * also reads a paged wrapper holding counts and a Records array. IsUp and mTypeList take no part
 * in either direction.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfo {

    public int Flag ;
    public int IsUp;

    public int MID;

    public String Info;

    public String Remark;

    public int Status;

    public String Title;

    public int Type;

    public ArrayList<TypeInfo> mTypeList = new ArrayList<>();
    public ClassInfo(){}
    /**
     * Strings are escaped by JSONObject.quote, and every value, numbers included, becomes a quoted
     * string: MID 5 gives "MID":"5". A null string field gives "". IsUp and mTypeList are not
     * written.
     */
    public  static String toJson(ClassInfo info)
    {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append("{");
        strbuf.append("\"Title\":"+ JSONObject.quote(info.Title)+",");
        strbuf.append("\"MID\":\""+ info.MID+"\",");
        strbuf.append("\"Info\":"+ JSONObject.quote(info.Info)+",");
        strbuf.append("\"Remark\":"+ JSONObject.quote(info.Remark)+",");
        strbuf.append("\"Status\":\""+ info.Status+"\",");
        strbuf.append("\"Flag\":\""+ info.Flag+"\",");
        strbuf.append("\"Type\":\""+ info.Type+"\"");
        strbuf.append("}");
        return  strbuf.toString();
    }
    /**
     * Elements are joined with a comma before every one after the first, and an empty list gives
     * [].
     */
    public   static String toJsons(ArrayList<ClassInfo> classInfos)
    {
        StringBuilder strbuf = new StringBuilder();
        strbuf.append("[");
        for(int i=0;i<classInfos.size();i++)
        {
            if(i==0){
                strbuf.append(toJson(classInfos.get(i)));
            }else{
                strbuf.append( ","+toJson(classInfos.get(i)));
            }

        }
        strbuf.append("]");
        return strbuf.toString();
    }

    /**
     * Returns null when any of the seven keys is missing or can't be read as the needed type.
     * org.json's getInt also accepts numeric strings, so the quoted numbers written by toJson read
     * back. IsUp is not read and stays 0.
     */
    public static ClassInfo parseInfo(JSONObject jsonObj)
    {
        ClassInfo res = null;
        try {
            res= new ClassInfo();
            res.Title = jsonObj.getString("Title");
            res.MID = jsonObj.getInt("MID");
            res.Info = jsonObj.getString("Info");
            res.Remark = jsonObj.getString("Remark");
            res.Status = jsonObj.getInt("Status");
            res.Type = jsonObj.getInt("Type");
            res.Flag = jsonObj.getInt("Flag");
        } catch (JSONException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * A record that parseInfo rejects is added as null, which keeps list positions aligned with
     * the array. If reading an element throws, the items parsed so far are returned. A null array
     * gives an empty list.
     */
    public  static  ArrayList<ClassInfo> getJsonList(JSONArray arr) {
        ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
        try {
            if (arr != null) {

                for (int i = 0; i < arr.length(); i++) {
                    // 遍历 jsonarray 数组，把每一个对象转成 json 对象
                    JSONObject job = arr.getJSONObject(i);
                    ClassInfo model = parseInfo(job) ;
                    list.add(model);
                }
            }else{
                Log.i("arr"," is null");
            }
            return list;
        }catch(JSONException e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing ClassInfo; parseInfos, being
     * an instance method, supplies it.
     */
    public class ClassList
    {
        public int Count =0 ;
        public int PIndex = 0;
        public int PSize = 0;
        public int PCount = 0;

        public  ArrayList<ClassInfo> Records = new ArrayList<>();
    }

    /**
     * Returns null if the text isn't valid JSON or lacks any of Count, PIndex, PSize, PCount or
     * Records. Records may hold nulls for rejected items, and an empty array leaves it empty.
     */
    public ClassList parseInfos(String strJson)
    {
        ClassList classlist = null;
        try {
            JSONObject jsonObj = new JSONObject(strJson);
            classlist = new ClassList();
            classlist.Count = jsonObj.getInt("Count");
            classlist.PIndex= jsonObj.getInt("PIndex");
            classlist.PSize = jsonObj.getInt("PSize");
            classlist.PCount= jsonObj.getInt("PCount");
            JSONArray arr  = jsonObj.getJSONArray("Records");
            if (arr != null) {
                ArrayList<ClassInfo> list = getJsonList(arr);
                if (list != null && list.size() > 0) {
                    classlist.Records.addAll(list);
                }
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
            classlist = null;
        }
        return classlist;
    }
}
