/*
 * Renders one row per PayAccountInfo, showing its title, income, spending and the difference
 * between them, with each amount held in hundredths. getView reuses a recycled row through the
 * ViewHolder stored in its tag, or else inflates the row layout and caches its four text views. It
 * then fills them from getItem(position). Each amount is split into whole units and remainder by
 * integer division and remainder by 100.
 */
package com.zalbefen.ecaue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.StringHelper;

public class FriendStatAdapter extends ItemListAdapter<PayAccountInfo> {
	public boolean isLoadIcon = true;
	public boolean isLoadInfo = true;
	public boolean    isLoadRight = true;
    public static View currClickView = null;

	public FriendStatAdapter(Context c, ArrayList<PayAccountInfo> itemData) {
		super(c, itemData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A view with no tag did not come from this adapter's inflation, so it is rebuilt rather
		// than cast.
		if (convertView != null && convertView.getTag() != null) {
			holder =(ViewHolder)convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.account_friend_stat_item,
					null);
			holder = new ViewHolder();
			holder.mTitleView = (TextView)convertView.findViewById(R.id.txt_title);
			holder.mTxt_in = (TextView)convertView.findViewById(R.id.txt_in);
			holder.mTxt_out = (TextView)convertView.findViewById(R.id.txt_out);
			holder.mTxt_jieyu = (TextView)convertView.findViewById(R.id.txt_jy);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null) {
			PayAccountInfo info = (PayAccountInfo) obj;
			holder.mTitleView.setText(info.Title);
            // Example: InMoney 1234 gives 12 and 34, joined as "12." plus the getTime form of 34.
            int temp = info.InMoney/100;
			int tempSmall = info.InMoney%100;
			holder.mTxt_in.setText("收:" + temp + "."+StringHelper.getTime(tempSmall)+"");
			temp = info.OutMoney/100;
			tempSmall = info.OutMoney%100;
			holder.mTxt_out.setText("支:" + temp + "."+StringHelper.getTime(tempSmall)+"");
			int jieyu = info.InMoney - info.OutMoney;
			if (jieyu>=0) {
				temp = jieyu/100;
				tempSmall = jieyu%100;
				holder.mTxt_jieyu.setText(temp + "."+StringHelper.getTime(tempSmall)+"");
			}else {
				// Negating first keeps both quotient and remainder non-negative, so the sign
				// appears once as the leading "-". For example, In 500 and Out 1250 give -750,
				// shown as 7 and 50 after a "-".
				jieyu = 0-jieyu;
				temp = jieyu/100;
				tempSmall = jieyu%100;
				holder.mTxt_jieyu.setText("-" + temp + "."+StringHelper.getTime(tempSmall)+"");
			}
			SkinManager.setTextColor(mContext,holder.mTitleView);
			SkinManager.setTextColor(mContext,holder.mTxt_jieyu);
		}

		return convertView;
	}
	
	private static class ViewHolder {
		TextView mTitleView;
		TextView mTxt_in;
		TextView mTxt_out;
		TextView mTxt_jieyu;
	}
}
