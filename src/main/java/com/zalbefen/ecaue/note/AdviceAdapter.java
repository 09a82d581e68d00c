/*
 * Binds each AdviceModel to an account_advice_item row, reusing recycled rows through the
 * ViewHolder kept in their tag. The reply line appears only when AnswerContent is non-empty, and
 * the title is passed to SkinManager on every bind.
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
 * One row per AdviceModel: title, date, the advice text and, once answered, the reply.
 */
public class AdviceAdapter extends ItemListAdapter<AdviceModel> {

	public AdviceAdapter(Context c, ArrayList<AdviceModel> itemData) {
		super(c, itemData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row is reused only when it carries a holder; otherwise the layout is inflated
		// and its four text views looked up once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflate(R.layout.account_advice_item);
			holder = new ViewHolder();
			holder.mTitleView = convertView.findViewById(R.id.txt_title);
			holder.mDateView = convertView.findViewById(R.id.txt_date);
			holder.mInfoView = convertView.findViewById(R.id.txt_info);
			holder.mRemarkView = convertView.findViewById(R.id.txt_remark);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			AdviceModel info = (AdviceModel) obj;
			holder.mTitleView.setText(info.Title);
			holder.mDateView.setText(info.DateTime);
			holder.mInfoView.setText(info.Content);
			// 有回复时显示回复内容
			if (info.AnswerContent != null && info.AnswerContent.length() > 0) {
				holder.mRemarkView.setText("回复(" + info.AnswerTime + "):" + info.AnswerContent);
				holder.mRemarkView.setVisibility(View.VISIBLE);
			} else {
				// Hiding it explicitly matters: a recycled row may still show the previous item's
				// reply.
				holder.mRemarkView.setVisibility(View.GONE);
			}
			SkinManager.setTextColor(mContext, holder.mTitleView);
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView mTitleView;
		TextView mDateView;
		TextView mInfoView;
		TextView mRemarkView;
	}
}
