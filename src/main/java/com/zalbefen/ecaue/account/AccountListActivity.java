/*
 * Shows account records in a date range, filtered by a tab (all, out, in, switch), and opens a
 * detail screen for a tapped row. onCreate looks up the views, reads the filter and range from the
 * launching intent or defaults to about a month back from today, then calls loaddata. loaddata
 * queries the SD database through RecordManager, turns each RecordInfo into an AccountStatModel
 * row in the shared items list and refreshes the adapter. Tab buttons, both date pickers and
 * record add/delete broadcasts all call loaddata again, so mType and the six date fields are the
 * state every reload reads. The receiver is registered at the end of onCreate and unregistered in
 * onDestroy.
 */
package com.zalbefen.ecaue.account;

import android.app.DatePickerDialog;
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

public class AccountListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Current filter tab: 0 shows every record, and 1 to 3 each select one record type, which
	 * loaddata passes to RecordManager as mType minus 1.
	 */
	int mType = 0;

	/**
	 * Start of the range, with a zero-based month as in Calendar and DatePicker; loadIntent
	 * replaces these values before the first query.
	 */
	int startYear = 2013;
	int startMonth = 7;
	int startday = 7;

	/**
	 * End of the range, using the same zero-based month convention as the start fields.
	 */
	int endYear = 2017;
	int endMonth = 7;
	int endday = 7;
	Button btn_start = null;
	Button btn_end = null;
	RelativeLayout layout_title;
	int baseMoney = 0;
	TextView txt_from;
	TextView txt_to;
	Button txt_all;
	Button txt_out;
	Button txt_in;
	Button txt_switch;

	TextView txt_all_line;
	TextView txt_out_line;
	TextView txt_in_line;
	TextView txt_switch_line;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_list);
		// initView must run first, because loadIntent writes the date buttons' text and loaddata
		// uses the adapter and underline views that initView looks up.
		initView();
		loadIntent();
		loaddata(mType);
		regesit();
	}

	@Override
	public void changeSkin() {
		// Applies the saved skin type to the title bar, the date buttons, three tab underlines and
		// the range labels; the all-tab underline is left for loaddata to colour.
		int type = ShareInfoManager.getSkType(this);

		SkinManager.setTitleBg(layout_title, type);
		SkinManager.setButtonBg(btn_start, type);
		SkinManager.setButtonBg(btn_end, type);
		SkinManager.setViewBgColor(this, txt_out_line);
		SkinManager.setViewBgColor(this, txt_in_line);
		SkinManager.setViewBgColor(this, txt_switch_line);
		SkinManager.setTextColor(this, txt_from);
		SkinManager.setTextColor(this, txt_to);

	}

	void initView() {
		mListView = (ListView) findViewById(R.id.com_listview);
		mListView.setOnItemClickListener(this);
		// The adapter wraps the same items list that loaddata clears and refills before calling
		// notifyDataSetChanged, so items must not be reassigned.
		madapter = new AccountClassStatAdapter(this, items);
		mListView.setAdapter(madapter);

		txt_from = (TextView) findViewById(R.id.txt_from);
		txt_to = (TextView) findViewById(R.id.txt_to);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);

		txt_all = (Button) findViewById(R.id.txt_all);
		txt_out = (Button) findViewById(R.id.txt_out);
		txt_in = (Button) findViewById(R.id.txt_in);
		txt_switch = (Button) findViewById(R.id.txt_switch);

		txt_all_line = (TextView) findViewById(R.id.txt_all_line);
		txt_out_line = (TextView) findViewById(R.id.txt_out_line);
		txt_in_line = (TextView) findViewById(R.id.txt_in_line);
		txt_switch_line = (TextView) findViewById(R.id.txt_switch_line);

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		txt_all.setOnClickListener(this);
		txt_out.setOnClickListener(this);
		txt_in.setOnClickListener(this);
		txt_switch.setOnClickListener(this);
		
		// The skin is applied only after every view it touches has been found, since those fields
		// are null until then.
		changeSkin();

	}

	/**
	 * Reads the filter and range from the extras "type", "startdate" and "enddate". The dates are
	 * yyyymmdd integers with a one-based month, and they are used only when both are nonzero;
	 * otherwise the range is built around today.
	 */
	private void loadIntent() {
		mType = getIntent().getIntExtra("type", 0);
		int enddate = getIntent().getIntExtra("enddate", 0);
		int startdate = getIntent().getIntExtra("startdate", 0);
		if (enddate != 0 && startdate != 0) {
			// For example, 20230705 gives year 2023; 705 / 100 = 7, minus 1, gives zero-based
			// month 6; and 705 % 100 gives day 5. A month of 00 is clamped to 0 and a day of 00 to
			// 1.
			endYear = enddate / 10000;
			endMonth = enddate % 10000 / 100 - 1;
			if (endMonth < 0)
				endMonth = 0;
			endday = enddate % 10000 % 100;
			if (endday < 1)
				endday = 1;

			startYear = startdate / 10000;
			startMonth = startdate % 10000 / 100 - 1;
			if (startMonth < 0)
				startMonth = 0;
			startday = startdate % 10000 % 100;
			if (startday < 1)
				startday = 1;
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endday = calendar.get(Calendar.DAY_OF_MONTH);

			long time = System.currentTimeMillis();
			// Three 10-day steps move the start 30 days back from now; the day then moves one
			// further back unless it is the 1st, so the default start is 31 days before today, or
			// 30 when it lands on the 1st.
			time = time - 24L * 3600 * 1000 * 10 - 24L * 3600 * 1000 * 10 - 24L * 3600 * 1000 * 10;
			calendar.setTimeInMillis(time);
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startday = calendar.get(Calendar.DAY_OF_MONTH);
			if (startday > 1)
				startday = startday - 1;
		}

		// The buttons show the range as year-month-day, with the month turned back to one-based
		// and each part passed through StringHelper.getTime.
		btn_start
				.setText(StringHelper.getTime(startYear) + "-" + StringHelper.getTime(startMonth + 1)
						+ "-" + StringHelper.getTime(startday));
		btn_end.setText(StringHelper.getTime(endYear) + "-" + StringHelper.getTime(endMonth + 1)
				+ "-" + StringHelper.getTime(endday));
	}

	/**
	 * Reloads with the current tab and range whenever one of the two actions registered in regesit
	 * is broadcast.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context acontext, Intent intent) {
			loaddata(mType);
		}

	};

	/**
	 * Called last in onCreate; the receiver stays registered until onDestroy unregisters it, so
	 * the two calls must stay paired.
	 */
	private void regesit() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
		intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
		registerReceiver(addRecordReceiver, intentFilter);
	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(addRecordReceiver);
	}

	ListView mListView;
	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
	AccountClassStatAdapter madapter = null;

	public void onItemClick(AdapterView<?> parent, /* 接收事件的父视图 */
			View view, /* 被点击事件的视图组件 */
			int position, /* 点击位置在 listView 中的第几个条目 */
			long id) /* 点击位置在 listView 中的第几行 ？？ */
	{
		// The row object comes from the adapter, and its mID is passed to the detail screen as the
		// "id" extra.
		AccountStatModel item = ((AccountStatModel) parent.getAdapter()
				.getItem(position));
		if (item != null) {
			Intent intent = new Intent(this, AccountInfoActivity.class);

			intent.putExtra("id", item.mID);
			startActivity(intent);
		}
	}

	/**
	 * Stores the type, paints that tab's underline white and the others in the skin colour, then
	 * rebuilds items from the database. If the database cannot be opened, items is not cleared and
	 * the list keeps its previous rows.
	 */
	private void loaddata(int type) {
		mType = type;
		switch (type) {
		case 0:
			txt_all_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			break;
		case 1:
			txt_out_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			SkinManager.setViewBgColor(this, txt_switch_line);

			break;
		case 2:
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			txt_in_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			break;
		case 3:
			SkinManager.setViewBgColor(this, txt_all_line);
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_in_line);

			txt_switch_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			break;
		default:
			break;
		}

		SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(this);
		if (dataBase != null) {
			items.clear();
			// Encodes the range as yyyymmdd for the query, adding 100 to turn the zero-based month
			// back into a one-based one; for example, 2023, month 6, day 5 gives 20230000 + 600 +
			// 100 + 5 = 20230705.
			int sdate = startYear * 10000 + startMonth * 100 + 100 + startday;
			int edate = endYear * 10000 + endMonth * 100 + 100 + endday;

			ArrayList<RecordInfo> rconds = null;

			// Tab 0 queries every record in the range; tabs 1 to 3 each query one record type
			// numbered one below the tab, so tab 1 asks for type 0.
			if (type == 0) {
				rconds = RecordManager.getByDate(dataBase, sdate, edate);
			} else {
				rconds = RecordManager
						.getAllByTypeAndDate(dataBase, type - 1, sdate, edate);
			}

			if (rconds != null) {
				for (int i = 0; i < rconds.size(); i++) {
					AccountStatModel item = new AccountStatModel();
					item.mType = rconds.get(i).Type;
					item.mValue = rconds.get(i).Money;
					// Records of type 0 or 1 are named by their TypeName; any other type is shown
					// as a transfer "from -> to" built from the two account names.
					if (rconds.get(i).Type == 0 || rconds.get(i).Type == 1) {
						item.mName = rconds.get(i).TypeName;
					} else {

						if (rconds.get(i).AccountOutName != null
								&& rconds.get(i).AccountName != null) {
							// When an account name holds "->" after its first character, only the
							// text after the arrow is kept, so "Cash->Wallet" becomes "Wallet".
							// Here the in-account is stripped only when the out-account was
							// stripped too.
							int index = rconds.get(i).AccountOutName
									.indexOf("->");
							if (index > 0) {
								int index1 = rconds.get(i).AccountName
										.indexOf("->");
								if (index1 > 0) {
									item.mName = rconds.get(i).AccountOutName
											.substring(index + 2)
											+ " -> "
											+ rconds.get(i).AccountName
													.substring(index1 + 2);
								} else {
									item.mName = rconds.get(i).AccountOutName
											.substring(index + 2)
											+ " -> "
											+ rconds.get(i).AccountName;
								}
							} else {
								item.mName = rconds.get(i).AccountOutName
										+ " -> " + rconds.get(i).AccountName;
							}
						} else {
							item.mName = rconds.get(i).AccountOutName + " -> "
									+ rconds.get(i).AccountName;
						}

					}

					item.mID = rconds.get(i).MID;
					// An empty or null name falls back to the record's ClassName.
					if (item.mName == null || item.mName.equals("")) {
						item.mName = rconds.get(i).ClassName;
					}
					// The remark shows the record's own date, with MMonth and MDay passed through
					// StringHelper.getTime.
					item.mRemark = rconds.get(i).MYear
							+ "-"
							+ StringHelper.getTime(rconds.get(i).MMonth)
							+ "-"
							+ StringHelper.getTime(rconds.get(i).MDay);
					items.add(item);
				}
			}
			// This also runs when the query returns null, so the cleared list is shown empty.
			madapter.notifyDataSetChanged();
		}
	}

	/**
	 * Guard flags for the two pickers: each is set when its dialog is shown and cleared when a
	 * date is chosen. A click while the flag is set only clears it and opens nothing.
	 */
	boolean isOpenStart = false;
	boolean isOpenEnd = false;

	private void openStartDate() {
		if (!isOpenStart) {
			isOpenStart = true;
			// The dialog opens on the current start date; DatePicker months are zero-based, so
			// startMonth is passed as is.
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Handle the event
							startYear = year;
							startMonth = monthOfYear;
							startday = dayOfMonth;
							isOpenStart = false;
							btn_start
									.setText(StringHelper.getTime(startYear)
											+ "-"
											+ StringHelper
													.getTime(startMonth + 1)
											+ "-"
											+ StringHelper.getTime(startday));

									// Reloads with the current tab, so the filter is kept across
									// the range change.
									loaddata(mType);

						}
					}, startYear, startMonth, startday);

			mDatePickerDialog.show();
		} else {
			isOpenStart = false;
		}
	}

	private void openEndDate() {
		if (!isOpenEnd) {
			isOpenEnd = true;
			// Mirrors openStartDate for the end of the range, with isOpenEnd as its guard.
			DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Handle the event
							endYear = year;
							endMonth = monthOfYear;
							endday = dayOfMonth;
							isOpenEnd = false;
							btn_end.setText(StringHelper.getTime(endYear) + "-"
									+ StringHelper.getTime(endMonth + 1) + "-"
									+ StringHelper.getTime(endday));
										loaddata(mType);

						}
					}, endYear, endMonth, endday);

			mDatePickerDialog.show();
		} else {
			isOpenEnd = false;
		}
	}

	public void add() {
		Intent mIntent3 = new Intent(this, AccountAddActivity.class);
		startActivity(mIntent3);

	}

	/**
	 * Dispatches by view id: tab buttons reload with their type (out 1, in 2, switch 3, all 0),
	 * the date buttons open pickers, btn_cancel finishes and btn_add opens the add screen.
	 */
	public void btnClicked(View v) {
		switch (v.getId()) {

		case R.id.btn_cancel: {
			finish();
		}
			break;
		case R.id.txt_out: {
			loaddata(1);
		}
			break;
		case R.id.txt_in: {
			loaddata(2);
		}
			break;
		case R.id.txt_switch: {
			loaddata(3);
		}
			break;
		case R.id.btn_add: {

			add();
		}
			break;
		case R.id.txt_all: {
			loaddata(0);
		}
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

	/**
	 * Each click listener set in initView routes through btnClicked.
	 */
	public void onClick(View v) {
		btnClicked(v);
	}
}
