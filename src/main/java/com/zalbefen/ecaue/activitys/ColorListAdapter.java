/*
 * Supplies the colour tiles of a list or grid: getView recycles color_item rows through a
 * ViewHolder in their tag and paints each item's mImgId as the tile background.
 */
package com.zalbefen.ecaue.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.adapter.ItemListAdapter;
import com.zalbefen.ecaue.data.model.SetModel;

import java.util.ArrayList;

/**
 * Skin colour tiles; each SetModel carries its colour value in mImgId.
 */
public class ColorListAdapter extends ItemListAdapter<SetModel> {

	public ColorListAdapter(Context c, ArrayList<SetModel> itemData) {
		super(c, itemData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Rows without a holder tag are not reused but inflated anew.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflate(R.layout.color_item);
			holder = new ViewHolder();
			holder.mIcon = (ImageView) convertView.findViewById(R.id.img_icon);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			SetModel item = (SetModel) obj;
			// setBackgroundColor takes an ARGB int; a null item leaves a recycled tile's old
			// colour.
			holder.mIcon.setBackgroundColor(item.mImgId);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView mIcon;
	}
}
