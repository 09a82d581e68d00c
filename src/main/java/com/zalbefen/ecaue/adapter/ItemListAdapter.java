package com.zalbefen.ecaue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * One row per item of a list that may be null. Subclasses build each row in getView, inflating
 * its layout with inflate.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {
	protected ArrayList<T> mItems;
	protected Context mContext;

	public ItemListAdapter(Context c, ArrayList<T> itemData) {
		this.mContext = c;
		this.mItems = itemData;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < mItems.size()) {
			return mItems.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	protected View inflate(int layoutId) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(layoutId, null);
	}
}
