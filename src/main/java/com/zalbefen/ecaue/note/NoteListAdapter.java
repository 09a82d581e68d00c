/*
 * Binds each NoteInfo to an account_note_item row, reusing recycled rows through the ViewHolder in
 * their tag, and passes the title to SkinManager on each bind.
 */
package com.zalbefen.ecaue.note;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.adapter.ItemListAdapter;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

/**
 * One row per NoteInfo: title, date and content.
 */
public class NoteListAdapter extends ItemListAdapter<NoteInfo> {

	public NoteListAdapter(Context c, ArrayList<NoteInfo> itemData) {
		super(c, itemData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Reuse needs the holder tag; a view without one gets a freshly inflated layout with its
		// three text views looked up once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflate(R.layout.account_note_item);
			holder = new ViewHolder();
			holder.mTitleView = convertView.findViewById(R.id.txt_title);
			holder.mDateView = convertView.findViewById(R.id.txt_date);
			holder.mInfoView = convertView.findViewById(R.id.txt_info);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			NoteInfo info = (NoteInfo) obj;
			holder.mTitleView.setText(info.Title);
			holder.mDateView.setText(info.DateTime);
			holder.mInfoView.setText(info.Content);
			// Applied on every bind, not just at inflation, so recycled rows are recoloured too.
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
