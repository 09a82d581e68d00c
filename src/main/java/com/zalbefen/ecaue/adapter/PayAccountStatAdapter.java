/*
 * Renders one row per PayAccountInfo as an account summary. Credits and debits get their own
 * lines, and the current balance (BaseMoney plus InMoney minus OutMoney) goes in parentheses after
 * the title. BaseMoney alone goes in the last text view. Rows are recycled through a ViewHolder
 * kept in the view tag. Every amount is stored in hundredths and is split by integer division and
 * remainder by 100 before display.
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

public class PayAccountStatAdapter extends ItemListAdapter<PayAccountInfo> {
	public boolean isLoadIcon = true;
	public boolean isLoadInfo = true;
	public boolean    isLoadRight = true;
    public static View currClickView = null;

	public PayAccountStatAdapter(Context c, ArrayList<PayAccountInfo> itemData) {
		super(c, itemData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Only views carrying a holder are reused; any other view is inflated afresh with its four
		// text views cached.
		if (convertView != null && convertView.getTag() != null) {
			holder =(ViewHolder)convertView.getTag();
		} else {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.account_paycount_stat_item,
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
            int temp = info.InMoney/100;
			int tempSmall = info.InMoney%100;
			holder.mTxt_in.setText("入账:" + temp + "."+StringHelper.getTime(tempSmall)+"");
			temp = info.OutMoney/100;
			tempSmall = info.OutMoney%100;
			holder.mTxt_out.setText("出账:" + temp + "."+StringHelper.getTime(tempSmall)+"");
			// Example: Base 10000, In 2500 and Out 15000 give -2500, which takes the negative
			// branch and shows as "(-25." plus the getTime form of 0 after the title.
			int jieyu = info.BaseMoney + info.InMoney - info.OutMoney;
			if (jieyu<0) {
				// The sign is removed before splitting so that quotient and remainder come out
				// non-negative.
				jieyu = 0-jieyu;
				temp = jieyu/100;
				tempSmall = jieyu%100;
				holder.mTitleView.setText(info.Title +"(-" + temp + "."+StringHelper.getTime(tempSmall)+")");
			}else {
				temp = jieyu/100;
				tempSmall = jieyu%100;
				holder.mTitleView.setText(info.Title +"("+ temp + "."+StringHelper.getTime(tempSmall)+")");
			}			
			// mTxt_jieyu here shows the starting amount, not the computed balance.
			temp = info.BaseMoney/100;
			tempSmall = info.BaseMoney%100;
			holder.mTxt_jieyu.setText(temp + "."+StringHelper.getTime(tempSmall)+"");
			SkinManager.setTextColor(mContext,holder.mTxt_jieyu);
			SkinManager.setTextColor(mContext,holder.mTitleView);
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
