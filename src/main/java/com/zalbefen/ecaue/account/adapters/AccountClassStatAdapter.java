/*
 * List adapter that draws AccountStatModel rows with a name, a remark, an amount and a
 * one-character type badge tinted by the current skin. Each row keeps a ViewHolder in its tag, so
 * findViewById runs only when a new row is inflated.
 */
package com.zalbefen.ecaue.account.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.StringHelper;

public class AccountClassStatAdapter extends BaseAdapter {
	private Context mContext;
	ArrayList<AccountStatModel> mItems;

	public AccountClassStatAdapter(Context c, ArrayList<AccountStatModel> itemData) {
		mContext = c;
		mItems = itemData;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View result = convertView;
		ViewHolder holder = null;
		// A recycled view without a tag is handled like a missing one and inflated fresh, so the
		// else branch only runs when a tag exists.
		if (convertView == null || convertView.getTag() == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			result = inflater.inflate(R.layout.account_stat_item, null);
			holder = new ViewHolder();
			holder.txt_type = (TextView) result.findViewById(R.id.txt_type);
			holder.mTitle = (TextView) result.findViewById(R.id.txt_title);
			holder.mInfo = (TextView) result.findViewById(R.id.txt_info);
			holder.txt_remark = (TextView) result.findViewById(R.id.txt_remark);
			result.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AccountStatModel info = (AccountStatModel) getItem(position);
		if (info != null) {
			holder.mTitle.setText(info.mName);
			holder.txt_remark.setText(info.mRemark);
			
			// mValue holds hundredths: 1234 prints as 12, a dot, then StringHelper.getTime(34) for
			// the fraction.
			holder.mInfo.setText((info.mValue / 100) + "."+StringHelper.getTime(info.mValue % 100));
			// Types 0, 1 and 2 each get their own badge character, and any other value falls back
			// to the fourth.
			if(info.mType==0){
				holder.txt_type.setText("支");
			}else if(info.mType==1){
				holder.txt_type.setText("收");
			}else if(info.mType==2){
				holder.txt_type.setText("转");
			}else{
				holder.txt_type.setText("账");
			}
			// The skin type is read on every bind, so a row picks up a skin change the next time
			// it is drawn.
			int type = ShareInfoManager.getSkType(mContext);
			SkinManager.setViewBg(holder.txt_type,type);
		}
		return result;
	}

	private static class ViewHolder {
		TextView mTitle;
		TextView mInfo;
		TextView txt_remark;
		TextView txt_type;
		
	}
}
