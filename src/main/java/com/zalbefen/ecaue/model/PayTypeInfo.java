/*
 * Holds one pay type record and converts it to and from JSON. toJson and toJsons build JSON text
 * by joining strings, while parseInfo, getJsonList and parseInfos read org.json objects back into
 * PayTypeInfo and the paged PayTypeList wrapper.
 */
package com.zalbefen.ecaue.model;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeInfo {
    public int Status;
    public int Type;
    public int Flag;
    public int MID;
    public String Title;
    public String Info;
    public String Remark;
    /**
     * Accounts kept with this type in memory; none of the JSON methods here read or write this
     * list.
     */
    public ArrayList<PayAccountInfo> mTypeList = new ArrayList<PayAccountInfo>();
    public int IsUp;
    /**
     * String fields go through JSONObject.quote for escaping, while int fields are written as JSON
     * strings, e.g. MID 5 becomes "MID":"5"; parseInfo still reads them with getInt, which accepts
     * numeric strings. IsUp and mTypeList are not written.
     */
    public static String toJson(PayTypeInfo model)
    {
        String title = "\"Title\":"+JSONObject.quote(model.Title)+",";
        String mid = "\"MID\":\""+model.MID+"\",";
        String info = "\"Info\":"+JSONObject.quote(model.Info)+",";
        String remark = "\"Remark\":"+JSONObject.quote(model.Remark)+",";
        String status = "\"Status\":\""+model.Status+"\",";
        String flag = "\"Flag\":\""+model.Flag+"\",";
        String type = "\"Type\":\""+model.Type+"\"";
        return  "{"+title+mid+info+remark+status+flag+type+"}";
    }
    /**
     * Puts a comma before every element after the first, so one item gives [{...}] and an empty
     * list gives [].
     */
    public static String toJsons(ArrayList<PayTypeInfo> list)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i=0;i<list.size();i++)
        {
            if(i == 0)
            {
                sb.append(toJson(list.get(i)));
            }
            else
            {
                sb.append(","+toJson(list.get(i)));
            }

        }
        sb.append("]");
        return  sb.toString();
    }
    /**
     * A missing or mistyped key for any of the seven fields makes the whole result null rather
     * than a partly filled object.
     */
    public static PayTypeInfo parseInfo(JSONObject iObj)
    {
        PayTypeInfo info = null;
        try {
            info = new PayTypeInfo();
            info.Title = iObj.getString("Title");
            info.MID = iObj.getInt("MID");
            info.Info = iObj.getString("Info");
            info.Remark = iObj.getString("Remark");
            info.Status = iObj.getInt("Status");
            info.Type = iObj.getInt("Type");
            info.Flag = iObj.getInt("Flag");
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return  info;
    }
    /**
     * A failed parseInfo adds a null entry, and an element that is not an object ends the loop, so
     * the list holds only the items parsed before it.
     */
    public static  ArrayList<PayTypeInfo> getJsonList(JSONArray arr )
    {
        ArrayList<PayTypeInfo> list = new ArrayList<PayTypeInfo>();

        try {
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);

                    PayTypeInfo info = parseInfo(item);
                    list.add(info);

                }
            } else {
                Log.i("arr", " is null");
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * An instance method because PayTypeList is an inner class that needs an enclosing
     * PayTypeInfo. Returns null if the text is not JSON or lacks any of the four counters or the
     * Records array.
     */
    public PayTypeList parseInfos(String strJson){
       PayTypeList info = null;
        try {

            JSONObject jObj = new JSONObject(strJson);
            info = new PayTypeList();
            info.Count = jObj.getInt("Count");
            info.PIndex = jObj.getInt("PIndex");
            info.PSize = jObj.getInt("PSize");
            info.PCount = jObj.getInt("PCount");
            JSONArray arr =jObj.getJSONArray("Records");

            if(arr != null) {
                ArrayList<PayTypeInfo> list = getJsonList(arr);
                if(list != null && list.size() > 0)
                {
                    info.Records.addAll(list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }
    /**
     * Wrapper for one page of records from parseInfos; its counters stay 0 unless parsing sets
     * them.
     */
    public class PayTypeList
    {
        public int Count = 0;
        public int PCount = 0;
        public int PIndex = 0;
        public int PSize = 0;
        public ArrayList<PayTypeInfo> Records = new ArrayList<PayTypeInfo>();
    }
}
