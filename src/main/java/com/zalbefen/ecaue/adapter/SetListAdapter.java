/*
 * Renders SetModel items as settings rows with a title, an optional icon, optional info text and
 * an optional right-side button. Three adapter-wide flags decide which optional parts appear; they
 * are set through the constructors and are all true by default. getView reuses a recycled row via
 * its tagged ViewHolder or inflates the row layout and caches its views. It then applies the item
 * and the flags.
 */
package com.zalbefen.ecaue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.data.model.SetModel;

import java.util.ArrayList;

public class SetListAdapter extends ItemListAdapter<SetModel> {
	public boolean isLoadIcon = true;
	public boolean isLoadInfo = true;
	public boolean   isLoadRight = true;
    public static View currClickView = null;

	public SetListAdapter(Context c, ArrayList<SetModel> itemData) {
		super(c, itemData);
	}

	/**
	 * Leaves isLoadRight at its default of true.
	 */
	public SetListAdapter(Context c, ArrayList<SetModel> itemData,boolean isLoadIcon,boolean isLoadInfo) {
		super(c, itemData);
		this.isLoadIcon = isLoadIcon;
		this.isLoadInfo = isLoadInfo;
	}

	public SetListAdapter(Context c, ArrayList<SetModel> itemData,boolean isLoadIcon,boolean isLoadInfo, boolean isLoadRight) {
		super(c, itemData);
		this.isLoadIcon = isLoadIcon;
		this.isLoadInfo = isLoadInfo;
		this.isLoadRight = isLoadRight;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder =(ViewHolder)convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.setitem,
					null);
			holder = new ViewHolder();
			holder.mTitleView = (TextView)convertView.findViewById(R.id.txt_title);
			holder.mTextView = (TextView)convertView.findViewById(R.id.txt_info);
			holder.mIcon = (ImageView)convertView.findViewById(R.id.img_icon);
			holder.mSet = (ImageView) convertView.findViewById(R.id.btn_set);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			SetModel item = (SetModel) obj;
			holder.mTitleView.setText(item.mTitle);

			// The icon is drawn only when icons are enabled and the item has a positive resource
			// id. It gets an explicit mImgW by mImgH size, with a margin of 20 on the left and 10
			// on the other sides, set as LinearLayout parameters.
			if (isLoadIcon&&item.mImgId>0) {
				holder.mIcon.setVisibility(View.VISIBLE);
				holder.mIcon.setImageResource(item.mImgId);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(item.mImgW, item.mImgH);
				param.setMargins(20,10,10,10);
				holder.mIcon.setLayoutParams(param);
			}else {
				holder.mIcon.setVisibility(View.GONE);
			}

			// This only hides the button; when the flag is true, the layout's own visibility is
			// left as it is.
			if (!isLoadRight){
				holder.mSet.setVisibility(View.GONE);
			}
			
			// With info disabled, the text view is removed from the layout rather than cleared.
			if (isLoadInfo) {
				holder.mTextView.setText(item.mInfo);
			}else {
				holder.mTextView.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	
	private static class ViewHolder {
		TextView mTitleView;
		ImageView mIcon;
		ImageView mSet;
		TextView mTextView;
	}
}
