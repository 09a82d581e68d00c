package com.zalbefen.ecaue.note;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

/**
 * One row per NoteInfo: title, date and content.
 */
public class NoteListAdapter extends BaseAdapter {
	ArrayList<NoteInfo> mItems;
	private Context mContext;

	public NoteListAdapter(Context c, ArrayList<NoteInfo> itemData) {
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
			convertView = inflater.inflate(R.layout.account_note_item, null);
			holder = new ViewHolder();
			holder.mTitleView = (TextView) convertView.findViewById(R.id.txt_title);
			holder.mDateView = (TextView) convertView.findViewById(R.id.txt_date);
			holder.mInfoView = (TextView) convertView.findViewById(R.id.txt_info);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			NoteInfo info = (NoteInfo) obj;
			holder.mTitleView.setText(info.Title);
			holder.mDateView.setText(info.DateTime);
			holder.mInfoView.setText(info.Content);
			SkinManager.setTextColor(mContext, holder.mTitleView);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView mTitleView;
		TextView mDateView;
		TextView mInfoView;
	}
}
