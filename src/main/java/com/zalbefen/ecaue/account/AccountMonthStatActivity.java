/*
 * onCreate runs initView, which finds layout_info, sets the date range and registers the receiver,
 * before loaddata, which needs both. loaddata opens the database handle once and walks month keys
 * (year*100+month) back from the current month. For each month with totals it calls addItem, which
 * inflates a row, formats the totals and fills a hidden ListView with that month's records.
 * Tapping a record opens AccountInfoActivity with the record's MID. The receiver reruns loaddata
 * on add or delete broadcasts and is unregistered in onDestroy.
 */
package com.zalbefen.ecaue.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.adapters.AccountClassStatAdapter;
import com.zalbefen.ecaue.account.adapters.MonthStatModel;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;
import mitetra.rtiai.util.common.Utility;

/**
 * Shows income, spending and balance per month for the last twelve months, newest first, each row
 * expandable to its records. The rows are built again on add or delete broadcasts.
 */
public class AccountMonthStatActivity extends BaseActivity implements View.OnClickListener {
	LinearLayout layout_info;
	FrameLayout title_layout;
	int startYear = 2013;
	int startMonth = 07;
	int startday = 07;
	int endYear = 2013;
	int endMonth = 07;
	int endday = 07;

	/**
	 * Reloads every row, so a record added or deleted elsewhere shows up while this screen stays
	 * open.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			loaddata();
		}

	};
	/**
	 * Opened lazily by loaddata and kept for later reloads. addItem reads it, so addItem must only
	 * run after loaddata has set it.
	 */
	SQLiteDatabase database = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_month_stat);
		initView();
		loaddata();
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}

	private void initView() {
		layout_info = (LinearLayout) findViewById(R.id.layout_info);
		TextView mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText("按月统计");
		
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setText("记一笔");
		btn_ok.setOnClickListener(this);
		regesit();
		// init start date, end date
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		endYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12 as used in the month
		// keys.
		endMonth = calendar.get(Calendar.MONTH) + 1;
		endday = calendar.get(Calendar.DAY_OF_MONTH);
		// Start is the same month one year back. loaddata adds 1 to its key, so the current month
		// itself is not counted twice.
		startYear = endYear - 1;
		startMonth = endMonth;
	}

	private void regesit() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
		intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
		registerReceiver(addRecordReceiver, intentFilter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in regesit; without it the receiver would outlive the
		// activity.
		unregisterReceiver(addRecordReceiver);
	}

	private void addItem(final MonthStatModel info) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(R.layout.account_month_item, null);
		layout_info.addView(convertView);
		TextView mTitleView = (TextView) convertView.findViewById(R.id.txt_title);
		TextView mIn = (TextView) convertView.findViewById(R.id.txt_in);
		TextView mOut = (TextView) convertView.findViewById(R.id.txt_out);
		TextView mJY = (TextView) convertView.findViewById(R.id.txt_jy);
		ListView lv_data = (ListView) convertView.findViewById(R.id.lv_data);
		LinearLayout bg = (LinearLayout) convertView.findViewById(R.id.btn_bg);
		ImageButton btn_open = (ImageButton) convertView.findViewById(R.id.btn_open);
		mTitleView.setText(info.mTitle);
		// Amounts are kept in hundredths: 12345 splits into 12345 / 100 = 123 and 12345 % 100 =
		// 45, and the remainder is passed through StringHelper.getTime.
		mOut.setText("支出:" + info.mOut / 100 + "." + StringHelper.getTime(info.mOut % 100));
		mIn.setText("收入:" + info.mIn / 100 + "." + StringHelper.getTime(info.mIn % 100));
		if (info.mJY >= 0) {
			mJY.setText(info.mJY / 100 + "." + StringHelper.getTime(info.mJY % 100));
		} else {
			int jy = 0 - (info.mJY);
			mJY.setText("-" + jy / 100 + "." + StringHelper.getTime(jy % 100));
		}
		// One holder is tagged on the button, the title and the background, so the shared listener
		// can find the row's list and model from whichever view was tapped.
		final ViewHolder holder = new ViewHolder();
		holder.lv_data = lv_data;
		holder.info = info;
		holder.btn_open = btn_open;
		btn_open.setTag(holder);
		mTitleView.setTag(holder);
		bg.setTag(holder);
		SkinManager.setTextColor(this, mTitleView);
		SkinManager.setTextColor(this, mJY);
		// Every row starts collapsed. mState 0 means closed and 1 means open, and the toggle flips
		// it together with the visibility and the icon.
		holder.lv_data.setVisibility(View.GONE);
		holder.info.mState = 0;
		btn_open.setImageResource(R.drawable.btn_open);
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if (holder.info.mState == 0) {
					holder.lv_data.setVisibility(View.VISIBLE);
					holder.info.mState = 1;
				} else {
					holder.lv_data.setVisibility(View.GONE);
					holder.info.mState = 0;
				}
				if (holder.info.mState == 0)
					holder.btn_open.setImageResource(R.drawable.btn_open);
				else
					holder.btn_open.setImageResource(R.drawable.btn_close);
			}
		};
		btn_open.setOnClickListener(clickListener);
		mTitleView.setOnClickListener(clickListener);
		bg.setOnClickListener(clickListener);
		// Records are queried again per month to fill the expandable list. A month without records
		// keeps an empty list.
		ArrayList<RecordInfo> rconds = RecordManager.getByMonth(database, info.mYear, info.mMonth);
		if (rconds != null && rconds.size() > 0) {
			ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
			if (rconds != null) {
				for (int i = 0; i < rconds.size(); i++) {
					AccountStatModel item = new AccountStatModel();
					item.mType = rconds.get(i).Type;
					item.mValue = rconds.get(i).Money;
					item.mName = rconds.get(i).TypeName;
					item.mID = rconds.get(i).MID;
					// When TypeName is null or empty, the record's ClassName is shown instead.
					if (item.mName == null || item.mName.equals("")) {
						item.mName = rconds.get(i).ClassName;
					}
					// The remark shows the record date as year-month-day, with month and day
					// passed through StringHelper.getTime.
					item.mRemark = rconds.get(i).MYear + "-" + StringHelper.getTime(rconds.get(i).MMonth) + "-"
							+ StringHelper.getTime(rconds.get(i).MDay);
					items.add(item);
				}
			}
			AccountClassStatAdapter madapter = new AccountClassStatAdapter(this, items);
			holder.lv_data.setAdapter(madapter);
			Utility.setListViewHeightBasedOnChildren(holder.lv_data);
			holder.lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The model carries the record's MID, which AccountInfoActivity receives as
					// the "id" extra.
					AccountStatModel item = (AccountStatModel) parent.getAdapter().getItem(position);
					if (item != null) {
						Intent intent = new Intent(AccountMonthStatActivity.this, AccountInfoActivity.class);
						intent.putExtra("id", item.mID);
						AccountMonthStatActivity.this.startActivity(intent);
					}
				}
			});
			info.mType = 1;
		}
	}

	private void loaddata() {
		// A broadcast reloads the rows, so the ones shown before are removed first.
		layout_info.removeAllViews();
		// The handle is kept in the field, so later reloads reuse it and addItem reads the same
		// one.
		if (database == null)
			database = DBHelper.getSQLiteDatabaseSD(this);
		// Example: if the current month is 5 of year Y, startKey is (Y-1)*100+6. The loop runs
		// from Y*100+5 down to (Y-1)*100+6, which is twelve months. If the current month is 12,
		// the keys run from Y*100+12 down to Y*100+1; the next key, (Y-1)*100+12, is below
		// startKey, so again twelve months are covered.
		int startKey = startYear * 100 + startMonth + 1;
		int month = endMonth;
		int year = endYear;
		int index = endYear * 100 + month;
		while (index >= startKey) {
			ArrayList<AccountStatModel> mstat = RecordManager.getStatByTypeAndMonth(database, year, month);
			// Months with no totals get no row at all.
			if (mstat != null && mstat.size() > 0) {
				MonthStatModel stat = new MonthStatModel();
				stat.mMonth = month;
				stat.mYear = year;
				// The title shows only the month, so rows from two different years can look alike.
				stat.mTitle = StringHelper.getTime(month) + "月";
				for (int i = 0; i < mstat.size(); i++) {
					// An entry named "0" holds the spending total and "1" the income; transfers
					// count as neither.
					if (mstat.get(i).mName.equals("0"))
						stat.mOut = mstat.get(i).mValue;
					else if (mstat.get(i).mName.equals("1"))
						stat.mIn = mstat.get(i).mValue;
				}
				// The balance can be negative, which addItem formats with a leading minus sign.
				stat.mJY = stat.mIn - stat.mOut;
				addItem(stat);
			}
			// Going below month 1 wraps to month 12 of the previous year. The key is then rebuilt,
			// so it always compares correctly against startKey.
			month--;
			if (month < 1) {
				month = 12;
				year--;
			}
			index = year * 100 + month;
		}

	}

	/**
	 * Opens AccountAddActivity with type 0. Only the accountadd and accountDel broadcasts trigger
	 * a reload; returning to this screen does not.
	 */
	public void accountOut() {
		Intent intent = new Intent(AccountMonthStatActivity.this, AccountAddActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	public void btnClicked(View view) {
		if (view.getId() == R.id.btn_ok)
			accountOut();
		else if (view.getId() == R.id.btn_cancel)
			finish();

	}

	/**
	 * btn_ok is given this listener in initView, so its clicks go through the same dispatch as
	 * btnClicked.
	 */
	@Override
	public void onClick(View v) {
		btnClicked(v);
	}

	/**
	 * Links one row's record list, its model and its toggle icon for the shared click listener.
	 */
	private static class ViewHolder {
		ListView lv_data;
		MonthStatModel info;
		ImageButton btn_open;
	}
}
