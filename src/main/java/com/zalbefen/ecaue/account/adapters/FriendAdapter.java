/*
 * Wheel adapter that shows FriendInfo names cut to eight characters; a null list or an
 * out-of-range index gives an empty string.
 */
package com.zalbefen.ecaue.account.adapters;

import account.so.util.view.wheel.WheelAdapter;

import android.content.Context;

import com.zalbefen.ecaue.model.FriendInfo;

import java.util.ArrayList;

public  class FriendAdapter implements WheelAdapter {
	private int maxlen = 10;
	ArrayList<FriendInfo> mItems;

	
	public FriendAdapter(Context c, ArrayList<FriendInfo> itemData) {
		mItems = itemData;
		// Stops at the first name of eight or more characters: "ab" then "abcdefghij" gives 10,
		// which getMaximumLength clamps to 8. An empty list gives 0, and a null list keeps the
		// initial 10, which is also clamped to 8.
		if(itemData!=null){
			int max = 0;
			for(int i=0;i<itemData.size();i++){
				if(max<itemData.get(i).Name.length()){
					max = itemData.get(i).Name.length();
					if(max>=8){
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
		return mItems!=null&&index>=0&&index<mItems.size() ? (mItems.get(index).Name.length()<=8?mItems.get(index).Name:mItems.get(index).Name.substring(0, 8)):"";
	}


	@Override
	public int getMaximumLength() {
		if(maxlen>8){
			maxlen = 8;
		}
		return maxlen;
	}

}
