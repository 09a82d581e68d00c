/*
 * Lists the records of one category in a date range and opens the detail screen for a tapped row.
 * The category comes from the extras "type" and "typeID", and the header text from "title".
 * onCreate looks up the views, reads the extras and the range, then loaddata queries
 * RecordManager.getAllByTypeIDAndDate and turns each RecordInfo into an AccountStatModel in the
 * items list the adapter shows. The two date pickers update the range fields and call loaddata
 * again. There is no filter tab and no broadcast receiver, so only a date choice reloads the list.
 */
package com.zalbefen.ecaue.account;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ListView;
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

public class AccountListExActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Category id from the "typeID" extra, passed to the query together with type on every load.
	 */
	int mTypeID = 0;
	int mClassID;
	/**
	 * Record type from the "type" extra, passed to the query unchanged.
	 */
	int type = 0;
	
	/**
	 * Range fields with zero-based months as in Calendar; loadIntent replaces these values before
	 * the first query.
	 */
	int startYear = 2013;
	int startMonth = 7;
	int startday = 7;

	int endYear = 2017;
	int endMonth = 7;
	int endday = 7;
	
	Button btn_start = null;
	Button btn_end = null;
	Button btn_ok = null;

	FrameLayout title_layout;

	TextView txt_from;
	TextView txt_to;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_listex);
		// initView must come first, because loadIntent sets the date buttons' text and loaddata
		// needs the adapter.
		initView();
		loadIntent();
		loaddata();
	}

	@Override
	public void changeSkin() {
		// Applies the saved skin type to the header, the date buttons and the range labels.
		int type = ShareInfoManager.getSkType(this);
		
		SkinManager.setTitleBg(title_layout, type);
		SkinManager.setButtonBg(btn_start, type);
		SkinManager.setButtonBg(btn_end, type);
		SkinManager.setTextColor(this, txt_from);
		SkinManager.setTextColor(this, txt_to);

	}


	void initView() {
		mListView = (ListView) findViewById(R.id.com_listview);
		mListView.setOnItemClickListener(this);
		madapter = new AccountClassStatAdapter(this, items);
		mListView.setAdapter(madapter);
		
		txt_from = (TextView) findViewById(R.id.txt_from);
		txt_to = (TextView) findViewById(R.id.txt_to);

		title_layout = (FrameLayout) findViewById(R.id.title_layout);

		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// The ok button is hidden on this screen.
		btn_ok.setVisibility(View.GONE);
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getIntent().getStringExtra("title"));
		
		changeSkin();
	}

	/**
	 * Dates arrive as yyyymmdd integers with a one-based month and are used only when both are
	 * nonzero; for example, 20240131 gives year 2024, month 0 and day 31. Otherwise the range ends
	 * today and starts 30 days back, plus one more day unless that day is the 1st.
	 */
	private void loadIntent() {
		type = getIntent().getIntExtra("type", 0);
		mTypeID = getIntent().getIntExtra("typeID", 0);
		mClassID = getIntent().getIntExtra("classID", 0);
		int enddate = getIntent().getIntExtra("enddate", 0);
		int startdate = getIntent().getIntExtra("startdate", 0);
		if (enddate != 0 && startdate != 0) {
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
			time = time - 24L * 3600 * 1000 * 10 - 24L * 3600 * 1000 * 10 - 24L * 3600 * 1000 * 10;
			calendar.setTimeInMillis(time);
			startYear = calendar.get(Calendar.YEAR);
			startMonth = calendar.get(Calendar.MONTH);
			startday = calendar.get(Calendar.DAY_OF_MONTH);
			if (startday > 1)
				startday = startday - 1;
		}

		btn_start
				.setText(StringHelper.getTime(startYear) + "-" + StringHelper.getTime(startMonth + 1)
						+ "-" + StringHelper.getTime(startday));
		btn_end.setText(StringHelper.getTime(endYear) + "-" + StringHelper.getTime(endMonth + 1)
				+ "-" + StringHelper.getTime(endday));
	}


	ListView mListView;
	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
	AccountClassStatAdapter madapter = null;

	public void onItemClick(AdapterView<?> parent, /* 接收事件的父视图 */
			View view, /* 被点击事件的视图组件 */
			int position, /* 点击位置在 listView 中的第几个条目 */
			long id) /* 点击位置在 listView 中的第几行 ？？ */
	{
		// The row object comes from the adapter, and its mID goes to the detail screen as "id".
		AccountStatModel item = ((AccountStatModel) parent.getAdapter()
				.getItem(position));
		if (item != null) {
			Intent intent = new Intent(this, AccountInfoActivity.class);

			intent.putExtra("id",item.mID);
			startActivity(intent);
		}
	}

	/**
	 * Rebuilds items for the current type, typeID and range. If the database cannot be opened, the
	 * list keeps its previous rows.
	 */
	private void loaddata() {
		SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(this);
		if (dataBase != null) {
			items.clear();
			// Adding 100 restores the one-based month; for example, start year 2024, month 0, day
			// 31 encodes to 20240131.
			int sdate = startYear * 10000 + startMonth * 100 + 100 + startday;
			int edate = endYear * 10000 + endMonth * 100 + 100 + endday;

			ArrayList<RecordInfo> rconds = null;

			rconds = RecordManager
					.getAllByTypeIDAndDate(dataBase, type, mTypeID, sdate, edate);

			if (rconds != null) {
				for (int i = 0; i < rconds.size(); i++) {
					AccountStatModel item = new AccountStatModel();
					item.mType = rconds.get(i).Type;
					item.mValue = rconds.get(i).Money;
					// Types 0 and 1 are named by their TypeName; other types show "from -> to"
					// built from the account names.
					if (rconds.get(i).Type == 0 || rconds.get(i).Type == 1) {
						item.mName = rconds.get(i).TypeName;
					} else {

						if (rconds.get(i).AccountOutName != null
								&& rconds.get(i).AccountName != null) {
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
								// Here the in-account is stripped up to its "->" even though the
								// out-account has no arrow, so "Cash" and "Bank->Card" give "Cash
								// -> Card".
								int index1 = rconds.get(i).AccountName.indexOf("->");
								item.mName = rconds.get(i).AccountOutName
										+ " -> " + (index1 > 0 ? rconds.get(i).AccountName
												.substring(index1 + 2) : rconds.get(i).AccountName);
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
	 * Picker guards: each is set when its dialog opens and cleared on a date choice; a click while
	 * it is set only clears it.
	 */
	boolean isOpenStart = false;
	boolean isOpenEnd = false;

	private void openStartDate() {
		if (!isOpenStart) {
			isOpenStart = true;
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
											+ StringHelper.getTime(startMonth + 1)
											+ "-"
											+ StringHelper.getTime(startday));

							// Choosing a start date reloads with the unchanged type and typeID.
							loaddata();

						}
					}, startYear, startMonth, startday);

			mDatePickerDialog.show();
		} else {
			isOpenStart = false;
		}
	}

	/**
	 * Mirrors openStartDate for the end of the range, with isOpenEnd as its guard.
	 */
	private void openEndDate() {
		if (!isOpenEnd) {
			isOpenEnd = true;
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
							loaddata();

						}
					}, endYear, endMonth, endday);

			mDatePickerDialog.show();
		} else {
			isOpenEnd = false;
		}
	}

	/**
	 * btn_cancel finishes the screen, the date buttons open their pickers, and any other id is
	 * ignored.
	 */
	public void btnClicked(View v) {
		switch (v.getId()) {

		case R.id.btn_cancel: {
			finish();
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

	public void onClick(View v) {
		btnClicked(v);
	}
}
