package com.zalbefen.ecaue.activitys;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.data.model.SetModel;

import java.util.ArrayList;

/**
 * Skin colour tiles; each SetModel carries its colour value in mImgId.
 */
public class ColorListAdapter extends BaseAdapter {
	ArrayList<SetModel> mItems;
	private Context mContext;

	public ColorListAdapter(Context c, ArrayList<SetModel> itemData) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.color_item, null);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			SetModel item = (SetModel) obj;
			holder.mIcon.setBackgroundColor(item.mImgId);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView mIcon;
	}
}
