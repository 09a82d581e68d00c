/*
 * Shows one month as a six-row grid of day buttons with Gregorian and lunar labels, festival
 * colouring and a marker on days that have stored records, and sends taps on days to record entry
 * or record listing. initView wires the views, opens the database and draws the current month;
 * every later redraw runs cancel and then setValues on the shared calendar field. The previous,
 * next and title controls change paYear and paMonth before redrawing. A broadcast receiver
 * registered on the host activity redraws after records are added or deleted, and skin colours are
 * reapplied when the view is built, started and resumed.
 */
package com.zalbefen.ecaue.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.calendar.CalendarActivity;
import com.zalbefen.ecaue.calendar.CalendarHelper;
import com.zalbefen.ecaue.calendar.ChineseCalendarGB;
import com.zalbefen.ecaue.calendar.Constant;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;

public class CalendarFrament extends Fragment implements View.OnClickListener,
		Constant {

	Activity mContext = null;
	private static final String tag = CalendarActivity.class.getName();
	Bundle mSavedInstanceState = null;
	View mPageView = null;

	/**
	 * Shared with setValues, which moves it through every day of the shown month, so callers set
	 * it back to day 1 of the wanted month before redrawing.
	 */
	private Calendar calendar;
	/**
	 * paYear and paMonth hold the shown month, with paMonth 1-based (1 to 12); Calendar calls take
	 * paMonth - 1.
	 */
	private int paYear;
	private int paMonth;
	private int endDay;
	/**
	 * Calendar.DAY_OF_WEEK of day 1, where 1 means Sunday; day 1 lands in grid cell beginWeek - 1.
	 */
	private int beginWeek;
	private TextView yearTv;
	private Button upBtn;

	private Button nextBtn;

	// 星期表头
	private TextView tv_month_0_1, tv_month_0_2, tv_month_0_3, tv_month_0_4,
			tv_month_0_5, tv_month_0_6, tv_month_0_7;

	CalendarHelper chelper = new CalendarHelper();
	private ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();
	private SQLiteDatabase database = null;

	/**
	 * Ids of the 42 day cells, six rows of seven, read row by row. Each row begins with its _7
	 * cell, so index 0 of a row is where a month starting on Sunday (DAY_OF_WEEK 1) puts day 1.
	 */
	private static final int monthIds[] = { R.id.tv_month_1_7,
			R.id.tv_month_1_1, R.id.tv_month_1_2, R.id.tv_month_1_3,
			R.id.tv_month_1_4, R.id.tv_month_1_5, R.id.tv_month_1_6,
			R.id.tv_month_2_7, R.id.tv_month_2_1, R.id.tv_month_2_2,
			R.id.tv_month_2_3, R.id.tv_month_2_4, R.id.tv_month_2_5,
			R.id.tv_month_2_6, R.id.tv_month_3_7, R.id.tv_month_3_1,
			R.id.tv_month_3_2, R.id.tv_month_3_3, R.id.tv_month_3_4,
			R.id.tv_month_3_5, R.id.tv_month_3_6, R.id.tv_month_4_7,
			R.id.tv_month_4_1, R.id.tv_month_4_2, R.id.tv_month_4_3,
			R.id.tv_month_4_4, R.id.tv_month_4_5, R.id.tv_month_4_6,
			R.id.tv_month_5_7, R.id.tv_month_5_1, R.id.tv_month_5_2,
			R.id.tv_month_5_3, R.id.tv_month_5_4, R.id.tv_month_5_5,
			R.id.tv_month_5_6, R.id.tv_month_6_7, R.id.tv_month_6_1,
			R.id.tv_month_6_2, R.id.tv_month_6_3, R.id.tv_month_6_4,
			R.id.tv_month_6_5, R.id.tv_month_6_6 };

	/** 标题部分 */
	RelativeLayout layout_title;

	/** 表格布局 */
	TableLayout table0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = getActivity();
		this.mSavedInstanceState = savedInstanceState;
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			@Nullable final Bundle savedInstanceState) {
		this.mPageView = inflater.inflate(R.layout.account_calendar_frament,
				container, false);
		initView(mPageView);

		return mPageView;
	}

	public void initView(View view) {
		// The database must be open before setValues runs below, because it looks up records for
		// every filled day cell.
		openDb();
		tv_month_0_7 = (TextView) mPageView.findViewById(R.id.tv_month_0_7);
		tv_month_0_6 = (TextView) mPageView.findViewById(R.id.tv_month_0_6);
		tv_month_0_5 = (TextView) mPageView.findViewById(R.id.tv_month_0_5);
		tv_month_0_4 = (TextView) mPageView.findViewById(R.id.tv_month_0_4);
		tv_month_0_3 = (TextView) mPageView.findViewById(R.id.tv_month_0_3);
		tv_month_0_2 = (TextView) mPageView.findViewById(R.id.tv_month_0_2);
		tv_month_0_1 = (TextView) mPageView.findViewById(R.id.tv_month_0_1);

		yearTv = (TextView) mPageView.findViewById(R.id.tv_year);
		upBtn = (Button) mPageView.findViewById(R.id.btn_up);
		nextBtn = (Button) mPageView.findViewById(R.id.btn_next);
		table0 = (TableLayout) mPageView.findViewById(R.id.table0);
		layout_title = (RelativeLayout) mPageView
				.findViewById(R.id.layout_title);

		yearTv.setOnClickListener(this);
		upBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);

		Button btn_set = (Button) view.findViewById(R.id.btn_set);
		btn_set.setOnClickListener(this);

		// Starts on the current month; cancel clears the grid before setValues fills it.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		cancel();
		setValues(calendar);
		// Record add and delete broadcasts redraw the grid so record icons stay current; onDestroy
		// removes this registration.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
		intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
		getActivity().registerReceiver(addRecordReceiver, intentFilter);

		changeSkin();
	}

	/**
	 * Applies the stored skin type to the title bar and the skin text colour to the seven weekday
	 * headers; the lifecycle calls let a skin changed elsewhere show on return.
	 */
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(mContext);
		SkinManager.setTitleBg(layout_title, type);
		SkinManager.setTextColor(mContext, tv_month_0_7);
		SkinManager.setTextColor(mContext, tv_month_0_6);
		SkinManager.setTextColor(mContext, tv_month_0_5);
		SkinManager.setTextColor(mContext, tv_month_0_4);
		SkinManager.setTextColor(mContext, tv_month_0_3);
		SkinManager.setTextColor(mContext, tv_month_0_2);
		SkinManager.setTextColor(mContext, tv_month_0_1);

	}

	@Override
	public void onStart() {
		super.onStart();
		changeSkin();
	}

	@Override
	public void onResume() {
		super.onResume();
		changeSkin();

	}

	/**
	 * On failure the error is only logged and database stays null, and that null is what the
	 * record lookups then receive.
	 */
	public void openDb() {
		try {
			database = DBHelper.getSQLiteDatabaseSD(mContext);
		} catch (Exception E) {
			Log.e(tag, E.toString());
		}

	}

	public void accountOut() {
		Intent intent = new Intent(this.mContext, AccountAddActivity.class);
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	/**
	 * Redraws the shown month from the calendar field; called when a record broadcast arrives.
	 */
	private void refreash() {
		cancel();
		setValues(calendar);
	}

	private void openSet() {
		Intent intent = new Intent(mContext, MenuActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_year) {

			// DatePicker
			calendar = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(mContext,
					new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							paYear = year;
							// DatePicker gives a 0-based month, so adding 1 gives paMonth; the
							// grid is then drawn from day 1 of the chosen month.
							paMonth = monthOfYear == 12 ? 1 : monthOfYear + 1;
							calendar.set(paYear, paMonth - 1, 1);
							cancel();
							setValues(calendar);
						}
					}, calendar.get(Calendar.YEAR), calendar
							.get(Calendar.MONTH), calendar
							.get(Calendar.DAY_OF_MONTH));
			dialog.show();
		} else if (id == R.id.btn_up) {
			// Stepping back from January turns paMonth 1 into 0, which wraps to month 12 of the
			// previous year.
			paMonth--;
			if (paMonth == 0) {
				paYear--;
				paMonth = 12;
			}
			calendar.set(paYear, paMonth - 1, 1);
			cancel();
			setValues(calendar);
		} else if (id == R.id.btn_next) {
			// Stepping forward from December turns paMonth 12 into 13, which wraps to month 1 of
			// the next year.
			paMonth++;
			if (paMonth == 13) {
				paYear++;
				paMonth = 1;
			}
			calendar.set(paYear, paMonth - 1, 1);
			cancel();
			setValues(calendar);
		} else if (id == R.id.btn_set) {
			openSet();
			return;
		}
		// Only day cells find a match here; the title and arrow controls fall through without
		// matching any id.
		for (int i = 0; i < monthIds.length; i++) {

			if (v.getId() == monthIds[i]) {

				TextView selectTv = ((TextView) this.mPageView
						.findViewById(v.getId()));
				// Cells outside the month keep the empty tag set by cancel, which fails the hyphen
				// check below, so tapping them does nothing.
				if (selectTv.getTag() == null) {
					break;
				}
				String date = (String) selectTv.getTag();

				if (date != null && date.indexOf("-") == 4) {

					// Removing the hyphens turns the tag into one integer day key, the same form
					// setValues uses when it looks up records.
					int day = StringHelper.StringToInt(date.replace("-", ""), 0);

					ArrayList<RecordInfo> list = RecordManager.getByDate(
							database, day);

					// A day with no records opens the add screen for that day; otherwise the list
					// screen opens with start and end both set to that day.
					if (list == null || list.size() == 0) {
						// 当天没有账单，进入记账页面
						Intent mIntent3 = new Intent(mContext,
								AccountAddActivity.class);
						mIntent3.putExtra("date", day);
						mContext.startActivity(mIntent3);
					} else {

						Intent mIntent3 = new Intent(mContext,
								AccountListActivity.class);
						mIntent3.putExtra("startdate", day);
						mIntent3.putExtra("enddate", day);
						mIntent3.putExtra("type", 0);
						mContext.startActivity(mIntent3);
					}

				}
				break;
			}
		}
	}

	// 设置相应月份的日信息
	private void setValues(Calendar calendar) {
		// 月历中农历的信息
		chineseCalendarGB.setCalendar(calendar);
		// Moves the calendar to day 1 of its month and stores the year and 1-based month.
		paYear = calendar.get(Calendar.YEAR);
		paMonth = calendar.get(Calendar.MONTH) + 1;
		calendar.set(paYear, paMonth - 1, 1);
		// 得到该月的第一天是星期几 1-星期天
		beginWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (beginWeek == 0) {
			beginWeek = 7;
		}
		// 该月天数，含闰年判断
		if (paMonth == 1 || paMonth == 3 || paMonth == 5 || paMonth == 7
				|| paMonth == 8 || paMonth == 10 || paMonth == 12) {
			endDay = 31;
		} else if (paMonth == 4 || paMonth == 6 || paMonth == 9
				|| paMonth == 11) {
			endDay = 30;
		} else {
			if (paYear % 4 == 0) {
				if (paYear % 100 == 0) {
					if (paYear % 400 == 0) {
						endDay = 29;
					} else {
						endDay = 28;
					}
				} else {
					endDay = 29;
				}
			} else {
				endDay = 28;
			}
		}
		// 设置年月标题
		yearTv.setText(new StringBuilder(String.valueOf(paYear)).append("年")
				.append(StringHelper.getTime(paMonth)).append("月").toString());

		// 日期部分
		int currentCount = 1;
		Calendar calendarTemp = Calendar.getInstance();
		calendarTemp.setTimeInMillis(System.currentTimeMillis());
		for (int i = 0; i < monthIds.length; i++) {

			final Button temp = (Button) this.mPageView
					.findViewById(monthIds[i]);
			// Every cell first turns grey, so the cells skipped below end up grey rather than the
			// white that cancel set.
			temp.setTextColor(mContext.getResources().getColor(R.color.grey));
			// 不在本月范围之内则跳过
			if (i < (beginWeek - 1) || currentCount > endDay) {
				continue;
			}
			// 文本内容
			calendar.set(paYear, paMonth - 1, currentCount);
			temp.setTag(new StringBuilder(String.valueOf(paYear)).append("-")
					.append(StringHelper.getTime(paMonth)).append("-")
					.append(StringHelper.getTime(currentCount)).toString());

			// The lunar data and holiday lookups follow the calendar, which now sits on this
			// cell's day.
			chineseCalendarGB.setCalendar(calendar);

			String newDay = chelper.calendarFestival(calendar);
			String chDay = chelper.lunarHoliday(calendar);
			boolean tempSolarNotNull = false;
			if (newDay.equals("")) {
				tempSolarNotNull = false;
			} else {
				tempSolarNotNull = true;
			}
			boolean tempLunarNotNull = false;
			if (chDay.equals("")) {
				tempLunarNotNull = false;
			} else {
				tempLunarNotNull = true;
			}

			// The label is a top line over a bottom line. With both a solar festival and a lunar
			// holiday, both show, unless they are equal, in which case the day number replaces the
			// top line. With only a lunar holiday, the day number shows over it. With only a solar
			// festival, it shows over the lunar day. With neither, the day number shows over the
			// lunar day. Any festival or holiday turns the cell cyan.
			if (tempSolarNotNull && tempLunarNotNull) {
				if (newDay.equals(chDay)) {
					newDay = currentCount + "";
				}
				temp.setTextColor(Color.CYAN);
			} else if (!tempSolarNotNull && tempLunarNotNull) {
				newDay = currentCount + "";
				temp.setTextColor(Color.CYAN);
			} else if (tempSolarNotNull && !tempLunarNotNull) {
				chDay = chineseCalendarGB.getDay();
				temp.setTextColor(Color.CYAN);
			} else {
				newDay = currentCount + "";
				chDay = chineseCalendarGB.getDay();
			}

			temp.setText(newDay + "\n" + chDay);

			// 今天的日期用皮肤颜色标出
			int calYear = calendarTemp.get(Calendar.YEAR);
			int calMonth = calendarTemp.get(Calendar.MONTH) == 12 ? 1
					: calendarTemp.get(Calendar.MONTH) + 1;
			int calToday = calendarTemp.get(Calendar.DATE);

			// Today's cell takes the skin colour, overriding grey or cyan.
			if (paYear == calYear && paMonth == calMonth
					&& currentCount == calToday) {

				SkinManager.setTextColor(mContext, temp);
			}

			currentCount++;
			temp.setOnClickListener(this);

			// Cells whose day key has at least one record get the skin icon on their right side.
			ArrayList<RecordInfo> list = RecordManager
					.getByDate(
							database,
							StringHelper.StringToInt(temp.getTag().toString()
									.replace("-", "")));
			if (list != null && list.size() > 0) {
				Drawable all = SkinManager.getIcon(mContext);
				temp.setCompoundDrawables(null, null, all, null);
			}
		}
	}

	// 清空所有日期格
	private void cancel() {
		// Resets all 42 cells: blank two-line text, empty tag, no icon, white background drawable
		// and white text.
		for (int i = 0; i < monthIds.length; i++) {
			final Button temp = (Button) this.mPageView
					.findViewById(monthIds[i]);
			temp.setText(" \n  ");
			temp.setTag("");
			temp.setCompoundDrawables(null, null, null, null);
			temp.setBackgroundResource(R.drawable.btn_item_white_bg);
			temp.setTextColor(mContext.getResources().getColor(R.color.white));

		}
	}

	/**
	 * Triggered by the add and delete actions registered in initView; redraws the shown month.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			refreash();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView on the same activity.
		getActivity().unregisterReceiver(addRecordReceiver);
	}

}
