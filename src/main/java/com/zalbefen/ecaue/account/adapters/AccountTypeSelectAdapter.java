/*
 * Wheel adapter that shows ClassInfo titles cut to six characters; a null list or an out-of-range
 * index gives an empty string.
 */
package com.zalbefen.ecaue.account.adapters;

import account.so.util.view.wheel.WheelAdapter;

import android.content.Context;

import com.zalbefen.ecaue.model.ClassInfo;

import java.util.ArrayList;

public  class AccountTypeSelectAdapter implements WheelAdapter {
	private int maxlen = 6;
	ArrayList<ClassInfo> mItems;

	
	public AccountTypeSelectAdapter(Context c, ArrayList<ClassInfo> itemData) {
		mItems = itemData;
		// Stops at the first title of six or more characters: "ab" then "abcdefgh" gives 8, which
		// getMaximumLength clamps to 6. An empty list gives 0, and a null list keeps the initial
		// 6.
		if(itemData!=null){
			int max = 0;
			for(int i=0;i<itemData.size();i++){
				if(max<itemData.get(i).Title.length()){
					max = itemData.get(i).Title.length();
					if(max>=6){
						break;
					}
				}
			}
			maxlen = max;
		}

	}


	@Override
	public int getItemsCount() {
		return mItems != null ? mItems.size(): 0;
	}

 
	@Override
	public String getItem(int index) {
		return mItems!=null&&index>=0&&index<mItems.size() ? (mItems.get(index).Title.length()<=6?mItems.get(index).Title:mItems.get(index).Title.substring(0, 6)):"";
	}


	@Override
	public int getMaximumLength() {
		if(maxlen>6){
			maxlen = 6;
		}
		return maxlen;
	}

}
