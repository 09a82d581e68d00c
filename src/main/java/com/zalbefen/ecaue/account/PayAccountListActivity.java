/*
 * Lists the records of one account between two dates, filtered by a tab: all, out, in or transfer.
 * onCreate looks up the views, reads the account id, tab, title and date range from the intent,
 * and loads the rows. It then registers for two account broadcasts so the list reloads itself.
 * Dates are kept in six fields with 0-based months, as Calendar and DatePicker use them, and are
 * packed into yyyymmdd integers with 1-based months only for the queries. The tab buttons and the
 * date pickers both end in loaddata, which recolours the tab underlines and refills the list.
 */
package com.zalbefen.ecaue.account;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.adapters.AccountClassStatAdapter;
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

public class PayAccountListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	RelativeLayout layout_title;
	Button txt_all;
	Button txt_out;
	Button txt_in;
	Button txt_switch;
	TextView txt_all_line;
	TextView txt_out_line;
	TextView txt_in_line;
	TextView txt_switch_line;
	TextView title;
	TextView txt_from;
	TextView txt_to;

	private ListView mListView;

	/**
	 * mType is the current tab: 0 is all, 1 out, 2 in and 3 transfer. The record type queried is
	 * one less than the tab.
	 */
	int mType = 0;
	/**
	 * loadIntent assigns all six date fields before the first load, so these starting values never
	 * reach a query.
	 */
	int startYear = 2013;
	int startMonth = 7;
	int startday = 7;
	int endYear = 2017;
	int endMonth = 7;
	int endday = 7;

	Button btn_start = null;
	Button btn_end = null;
	int baseMoney = 0;
	int accountid = 0;

	/**
	 * Reloads the current tab when a record is added or deleted elsewhere. It is registered in
	 * regesit after the first load and removed in onDestroy.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context acontext, Intent intent) {
			loaddata(mType);
		}
	};
	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
	AccountClassStatAdapter madapter = null;

	/**
	 * Guard flags that stop a second tap on a date button from opening another picker while one is
	 * pending.
	 */
	boolean isOpenStart = false;
	boolean isOpenEnd = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_list);
		initView();
		loadIntent();
		loaddata(mType);
		regesit();
	}

	void initView() {
		mListView = (ListView) findViewById(R.id.com_listview);
		mListView.setOnItemClickListener(this);
		madapter = new AccountClassStatAdapter(this, items);
		mListView.setAdapter(madapter);
		findViewById(R.id.btn_add).setVisibility(View.GONE);

		txt_all = (Button) findViewById(R.id.txt_all);
		txt_out = (Button) findViewById(R.id.txt_out);
		txt_in = (Button) findViewById(R.id.txt_in);
		txt_switch = (Button) findViewById(R.id.txt_switch);
		txt_all_line = (TextView) findViewById(R.id.txt_all_line);
		txt_out_line = (TextView) findViewById(R.id.txt_out_line);
		txt_in_line = (TextView) findViewById(R.id.txt_in_line);
		txt_switch_line = (TextView) findViewById(R.id.txt_switch_line);
		title = (TextView) findViewById(R.id.title);
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);

		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		txt_all.setOnClickListener(this);
		txt_out.setOnClickListener(this);
		txt_in.setOnClickListener(this);
		txt_switch.setOnClickListener(this);
		txt_from = (TextView) findViewById(R.id.txt_from);
		txt_to = (TextView) findViewById(R.id.txt_to);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		// txt_all_line is not coloured here; loaddata colours it according to the selected tab.
		changeSkin();

	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(layout_title, type);
		SkinManager.setViewBgColor(this, txt_out_line);
		SkinManager.setViewBgColor(this, txt_switch_line);
		SkinManager.setViewBgColor(this, txt_in_line);
		SkinManager.setButtonBg(btn_start, type);
		SkinManager.setButtonBg(btn_end, type);

		SkinManager.setTextColor(this, txt_from);
		SkinManager.setTextColor(this, txt_to);
	}

	private void loadIntent() {
		mType = getIntent().getIntExtra("type", 0);
		accountid = getIntent().getIntExtra("accountid", 0);
		title.setText(getIntent().getStringExtra("title"));
		int enddate = getIntent().getIntExtra("enddate", 0);
		int startdate = getIntent().getIntExtra("startdate", 0);
		// Unless both dates are given, the range defaults to the 30 days ending today. The start
		// moves back one more day unless it falls on the 1st.
		if (enddate == 0 || startdate == 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endday = calendar.get(Calendar.DAY_OF_MONTH);
			long time = System.currentTimeMillis();
			time = time - 30L * 24 * 60 * 60 * 1000;
			calendar.setTimeInMillis(time);
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startday = calendar.get(Calendar.DAY_OF_MONTH);
			if (startday > 1) {
				startday = startday - 1;
			}
		} else {
			// Unpacks yyyymmdd. Last four digits 1207 give month index 12 - 1 = 11 and day 7. A
			// month of 00 clamps to index 0 and a day of 00 clamps to 1.
			endYear = enddate / 10000;
			endMonth = enddate % 10000 / 100 - 1;
			if (endMonth < 0) {
				endMonth = 0;
			}
			endday = enddate % 10000 % 100;
			if (endday < 1) {
				endday = 1;
			}

			startYear = startdate / 10000;
			startMonth = startdate % 10000 / 100 - 1;
			if (startMonth < 0) {
				startMonth = 0;
			}
			startday = startdate % 10000 % 100;
			if (startday < 1) {
				startday = 1;
			}
		}
		// Months are shown 1-based, so 1 is added back to the stored index; StringHelper.getTime
		// formats each part.
		btn_start.setText(StringHelper.getTime(startYear) + "-" + StringHelper.getTime(startMonth + 1) + "-"
				+ StringHelper.getTime(startday));
		btn_end.setText(StringHelper.getTime(endYear) + "-" + StringHelper.getTime(endMonth + 1) + "-"
				+ StringHelper.getTime(endday));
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
		unregisterReceiver(addRecordReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountStatModel item = (AccountStatModel) parent.getAdapter().getItem(position);
		if (item != null) {// 获取详情
			Intent intent = new Intent(this, AccountInfoActivity.class);
			intent.putExtra("id", item.mID);
			startActivity(intent);

		}
	}

	private void loaddata(int type) {
		mType = type;
		// Underlines the chosen tab in white and gives the other three the skin colour.
		switch (type) {
		case 0:
			txt_all_line.setBackgroundColor(getResources().getColor(R.color.white));
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			break;
		case 1:
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			txt_out_line.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 2:
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			SkinManager.setViewBgColor(this, txt_out_line);
			txt_in_line.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		case 3:
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			SkinManager.setViewBgColor(this, txt_out_line);
			txt_switch_line.setBackgroundColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(this);
		if (dataBase != null) {
			items.clear();
			// Packs the date into yyyymmdd with a 1-based month. Month index 2 and day 5 add 200 +
			// 100 + 5 = 305.
			int sdate = startYear * 10000 + startMonth * 100 + 100 + startday;
			int edate = endYear * 10000 + endMonth * 100 + 100 + endday;

			ArrayList<RecordInfo> rconds = null;
			// Tab 0 queries all records of the account. Other tabs pass tab - 1 as the record
			// type, so tab 3 asks for type 2.
			if (type == 0) {
				rconds = RecordManager.getByAccountDate(dataBase, accountid, sdate, edate);
			} else {
				rconds = RecordManager.getAllByAccountAndTypeAndDate(dataBase, accountid, type - 1, sdate, edate);
			}
			if (rconds != null) {
				for (int i = 0; i < rconds.size(); i++) {
					AccountStatModel item = new AccountStatModel();
					item.mType = rconds.get(i).Type;
					item.mValue = rconds.get(i).Money;
					// Types 0 and 1 take the subtype name. Other types are shown as source ->
					// target.
					if (rconds.get(i).Type == 0 || rconds.get(i).Type == 1) {
						item.mName = rconds.get(i).TypeName;
					} else {

						if (rconds.get(i).AccountOutName != null && rconds.get(i).AccountName != null) {
							// A name containing "->" is cut after its first occurrence, so A->B
							// keeps B. An arrow at index 0 is not cut. If either name is null,
							// both are joined unchanged, and Java writes null as the text null.
							int index = rconds.get(i).AccountOutName.indexOf("->");
							if (index > 0) {
								int index1 = rconds.get(i).AccountName.indexOf("->");
								if (index1 > 0) {
									item.mName = rconds.get(i).AccountOutName.substring(index + 2) + " -> "
											+ rconds.get(i).AccountName.substring(index1 + 2);
								} else {
									item.mName = rconds.get(i).AccountOutName.substring(index + 2) + " -> "
											+ rconds.get(i).AccountName;
								}
							} else {
								item.mName = rconds.get(i).AccountOutName + " -> " + rconds.get(i).AccountName;
							}
						} else {
							item.mName = rconds.get(i).AccountOutName + " -> " + rconds.get(i).AccountName;
						}
					}
					item.mID = rconds.get(i).MID;

					// A missing or empty name falls back to the class name.
					if (item.mName == null || item.mName.equals("")) {
						item.mName = rconds.get(i).ClassName;
					}
					// The remark is the record's own date. Its month is written as stored, without
					// the +1 used for the buttons.
					item.mRemark = rconds.get(i).MYear + "-" + StringHelper.getTime(rconds.get(i).MMonth) + "-"
							+ StringHelper.getTime(rconds.get(i).MDay);
					items.add(item);
				}
			}

			// items is the list passed to the adapter in initView; it was refilled in place, and
			// here the adapter is told to redraw. When the database is null, only the tab colours
			// change.
			madapter.notifyDataSetChanged();
		}
	}

	private void openStartDate() {
		// The flag is cleared only by onDateSet. A call while it is set, including after the
		// dialog was dismissed without a choice, just clears it and opens nothing.
		if (!isOpenStart) {
			isOpenStart = true;
			new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					startYear = year;
					// DatePicker months are 0-based like the other month fields. The current tab
					// then reloads with the new range.
					startMonth = monthOfYear;
					startday = dayOfMonth;

					isOpenStart = false;
					btn_start.setText(StringHelper.getTime(startYear) + "-" + StringHelper.getTime(startMonth + 1)
							+ "-" + StringHelper.getTime(startday));
					loaddata(mType);

				}
			}, startYear, startMonth, startday).show();
		} else {
			isOpenStart = false;
		}
	}

	private void openEndDate() {
		if (!isOpenEnd) {
			isOpenEnd = true;
			// Same flow as openStartDate, for the end of the range.
			new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					endYear = year;
					endMonth = monthOfYear;
					endday = dayOfMonth;

					isOpenEnd = false;
					btn_end.setText(StringHelper.getTime(endYear) + "-" + StringHelper.getTime(endMonth + 1) + "-"
							+ StringHelper.getTime(endday));
					loaddata(mType);

				}
			}, endYear, endMonth, endday).show();
		} else {
			isOpenEnd = false;
		}
	}

	public void add() {
		Intent mIntent3 = new Intent(this, AccountAddActivity.class);
		startActivity(mIntent3);
	}

	/**
	 * Shared by XML click handlers and onClick. Each tab id reloads the list with its tab number.
	 */
	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.txt_out:
			loaddata(1);
			break;
		case R.id.txt_in:
			loaddata(2);
			break;
		case R.id.txt_switch:
			loaddata(3);
			break;
		case R.id.btn_add:
			add();
			break;
		case R.id.txt_all:
			loaddata(0);
			break;
		case R.id.btn_start:
			openStartDate();
			break;
		case R.id.btn_end:
			openEndDate();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		btnClicked(v);

	}

}
