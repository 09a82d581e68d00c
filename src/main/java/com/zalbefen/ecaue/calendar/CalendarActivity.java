/*
 * Shows one month as a 6-by-7 grid of day buttons carrying festival or lunar-day text, highlights
 * today, marks days that have stored records, and opens an add screen or a record list when a day
 * is tapped. The shown month lives in paYear and paMonth (1 to 12) plus the shared calendar field.
 * Every redraw runs cancel to wipe all 42 cells and then setValues to fill in the month. The month
 * buttons, the date picker and the record broadcasts all redraw through that pair.
 */
package com.zalbefen.ecaue.calendar;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;

/**
 * 日历详情页要完成的功能：
 * 1.更换日历背景
 * 2.查看一天内的记录
 */
public class CalendarActivity  extends BaseActivity implements View.OnClickListener, Constant{
	
	private static final String tag = CalendarActivity.class.getName();
	/**
	 * Forty-two cell ids in six rows of seven. Each row lists its _7 cell first, so a row's first
	 * index is the column that setValues fills when DAY_OF_WEEK is 1 (Sunday).
	 */
	private static final int [] monthIds = {R.id.tv_month_1_7, R.id.tv_month_1_1, R.id.tv_month_1_2, R.id.tv_month_1_3, R.id.tv_month_1_4, R.id.tv_month_1_5, R.id.tv_month_1_6,
											R.id.tv_month_2_7, R.id.tv_month_2_1, R.id.tv_month_2_2, R.id.tv_month_2_3, R.id.tv_month_2_4, R.id.tv_month_2_5, R.id.tv_month_2_6,
											R.id.tv_month_3_7, R.id.tv_month_3_1, R.id.tv_month_3_2, R.id.tv_month_3_3, R.id.tv_month_3_4, R.id.tv_month_3_5, R.id.tv_month_3_6,
											R.id.tv_month_4_7, R.id.tv_month_4_1, R.id.tv_month_4_2, R.id.tv_month_4_3, R.id.tv_month_4_4, R.id.tv_month_4_5, R.id.tv_month_4_6,
											R.id.tv_month_5_7, R.id.tv_month_5_1, R.id.tv_month_5_2, R.id.tv_month_5_3, R.id.tv_month_5_4, R.id.tv_month_5_5, R.id.tv_month_5_6,
											R.id.tv_month_6_7, R.id.tv_month_6_1, R.id.tv_month_6_2, R.id.tv_month_6_3, R.id.tv_month_6_4, R.id.tv_month_6_5, R.id.tv_month_6_6,};
	private TextView tv_month_0_7;
	private TextView tv_month_0_6;
	private TextView tv_month_0_5;
	private TextView tv_month_0_4;
	private TextView tv_month_0_3;
	private TextView tv_month_0_2;
	private TextView tv_month_0_1;
	private TextView yearTv;
	private Button upBtn,nextBtn;
	RelativeLayout layout_title;
	TableLayout table0;
	
	/**
	 * The shown year and 1-based month; the arrow buttons step these and then rebuild calendar
	 * from them.
	 */
	private int paYear;
	private int paMonth;
	/**
	 * DAY_OF_WEEK of the month's first day, from 1 for Sunday to 7 for Saturday; endDay holds the
	 * month's length.
	 */
	private int beginWeek;
	private int endDay;
	private Calendar calendar;
	CalendarHelper chelper = new CalendarHelper();
	private ChineseCalendarGB chineseCalendarGB = new ChineseCalendarGB();
	private SQLiteDatabase database = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendaractivity);
		
		openDb();
		
		tv_month_0_7 = (TextView) findViewById(R.id.tv_month_0_7);
		tv_month_0_6 = (TextView) findViewById(R.id.tv_month_0_6);
		tv_month_0_5 = (TextView) findViewById(R.id.tv_month_0_5);
		tv_month_0_4 = (TextView) findViewById(R.id.tv_month_0_4);
		tv_month_0_3 = (TextView) findViewById(R.id.tv_month_0_3);
		tv_month_0_2 = (TextView) findViewById(R.id.tv_month_0_2);
		tv_month_0_1 = (TextView) findViewById(R.id.tv_month_0_1);
		yearTv = (TextView) findViewById(R.id.tv_year);
		upBtn = (Button) findViewById(R.id.btn_up);
		nextBtn = (Button) findViewById(R.id.btn_next);
		table0 = (TableLayout) findViewById(R.id.table0);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);

		yearTv.setOnClickListener(this);
		upBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		
		calendar = Calendar.getInstance ();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// cancel must run before setValues, because setValues only rewrites the cells that hold a
		// date of the new month.
		cancel();
		setValues(calendar);

		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
		intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
        // The receiver is unregistered in onDestroy. A broadcast of either action redraws the grid
        // so that added or removed records show up.
        registerReceiver(addRecordReceiver, intentFilter);
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int currSkinType = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(layout_title,currSkinType);
		SkinManager.setTextColor(this,tv_month_0_7);
		SkinManager.setTextColor(this,tv_month_0_6);
		SkinManager.setTextColor(this,tv_month_0_5);
		SkinManager.setTextColor(this,tv_month_0_4);
		SkinManager.setTextColor(this,tv_month_0_3);
		SkinManager.setTextColor(this,tv_month_0_2);
		SkinManager.setTextColor(this,tv_month_0_1);
	}

	public void openDb()
	{
		try
		{
			// If opening fails, the error is only logged and database stays null for later
			// queries.
			database = DBHelper.getSQLiteDatabaseSD(this);
		}
		catch(Exception ex)
		{
			Log.e(tag, ex.toString());
		}
	}
	
	
	public void accountOut()
	{
		Intent mIntent = new Intent(this,AccountAddActivity.class);
		mIntent.putExtra("type", 0);
		this.startActivity(mIntent);
	}
	
	private void refreash()
	{
		cancel();
		setValues(calendar);
	}
	
	public void btnClicked(View v)
	{
		int id = v.getId();
        switch(id)
		{
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_add:
			accountOut();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if(id==R.id.tv_year)
		{
			calendar = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int month,
						int day) {
					paYear = year;
					// DatePicker months are 0-based, so adding one gives a paMonth of 1 to 12. The
					// picked day is ignored, and the grid starts from the first of that month.
					paMonth = month == 12 ? 1 : month + 1;
					calendar.set(paYear, paMonth - 1, 1);
					cancel();
					setValues(calendar);
				}
			}, 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH)).show();
		}
		else if(id==R.id.btn_up)
		{
			// Stepping back from January wraps to December of the previous year, so 2024/1 becomes
			// 2023/12.
			paMonth--;
			if(paMonth==0)
			{
				paYear--;
				paMonth = 12;
			}
			calendar.set(paYear, paMonth - 1, 1);
			cancel();
			setValues(calendar);
		}
		else if(id==R.id.btn_next)
		{
			paMonth++;
			if(paMonth==13)
			{
				paYear++;
				paMonth = 1;
			}
			calendar.set(paYear, paMonth - 1, 1);
			cancel();
			setValues(calendar);
		}
		// This runs for every click, but only day cells match an id here, so header and arrow
		// clicks fall through.
		for(int i=0;i<monthIds.length;i++)
		{
			if(id==monthIds[i])
			{
				TextView selectTv = (TextView) findViewById(id);
				if(selectTv.getTag()!=null)
				{						
					String date = (String) selectTv.getTag();
					// cancel leaves padding cells with an empty tag, so only cells drawn by
					// setValues pass this check.
					if(date!=null && date.indexOf("-") == 4)
					{
						// The dashes are dropped and the digits parsed into the same int key that
						// setValues used to look up records for this cell.
						int day = StringHelper.StringToInt(date.replace("-", ""), 0);
						//查询改不该有数据
						ArrayList<RecordInfo> list = RecordManager.getByDate(database,day);
						// A day with no records opens the add screen for that date; otherwise the
						// list screen opens with start and end both set to that day.
						if(list==null||list.size()==0)
						{
							Intent mIntent2 = new Intent(this,AccountAddActivity.class);
							mIntent2.putExtra("date", day);
							this.startActivity(mIntent2);
						}
						else
						{//如果有数据显示记录
							Intent mIntent3 = new Intent(this,AccountListActivity.class);
							mIntent3.putExtra("startdate", day);
							mIntent3.putExtra("enddate", day);
							mIntent3.putExtra("type", 0);
							this.startActivity(mIntent3);
						}
					}
				}
				break;
			}
		}
	}
	
	private void setValues(Calendar calendar) {
		chineseCalendarGB.setCalendar(calendar);
		//获得当前日历  
		paYear = calendar.get(Calendar.YEAR);
		paMonth= calendar.get(Calendar.MONTH) + 1;
		// Moves calendar to the first of the month so that DAY_OF_WEEK gives the weekday the grid
		// starts on.
		calendar.set(paYear, paMonth - 1, 1);
		//获取日历中需要显示月份的第一个是星期几
		beginWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if(beginWeek==0) {
			beginWeek = 7;
		}
		//获取月份一共有多少天
		if (paMonth == 1 || paMonth == 3 || paMonth == 5 || paMonth == 7
				|| paMonth == 8 || paMonth == 10 || paMonth == 12) {
			endDay = 31;
        }else if (paMonth == 4 || paMonth == 6 || paMonth == 9
				|| paMonth == 11) {
        	endDay = 30;
        } else {
            // Gregorian leap rule: 2024 gives 29, 1900 (divisible by 100 but not 400) gives 28,
            // and 2000 gives 29.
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
		yearTv.setText(""+paYear+"年"+StringHelper.getTime(paMonth)+"月");
		//今天的日期，用于高亮显示
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(System.currentTimeMillis());
		// Cell i gets a date once i reaches beginWeek-1, until day passes endDay. A month starting
		// on a Wednesday (DAY_OF_WEEK 4) leaves cells 0 to 2 blank and puts day 1 in cell 3.
		for(int year=0,day=1,i=0;i<monthIds.length;i++)
		{
			final Button temp = (Button) findViewById(monthIds[i]);	
			temp.setTextColor(getResources().getColor(R.color.grey));
			if(!(i<beginWeek-1||day>endDay))
			{
				year=paYear;
				// This moves the shared calendar field through each day, so after drawing it rests
				// on the month's last day.
				calendar.set(year, paMonth-1, day);
				temp.setTag(""+year+"-"+StringHelper.getTime(paMonth)+"-"+StringHelper.getTime(day));
				//农历
				chineseCalendarGB.setCalendar(calendar);
				String festival = chelper.calendarFestival(calendar);
				String chineseCalendar = chelper.lunarHoliday(calendar);
		
				boolean bFestival = false;
				boolean bChineseCalendar = false;
					
				// An empty string from either lookup means the day has no festival of that kind.
				if (festival.equals(""))//无阳历节日
					bFestival= false;
				else
					bFestival=true;
			  
				if (chineseCalendar.equals(""))//无农历节日
					bChineseCalendar= false;
				else
					bChineseCalendar=true;
				
				// The top line shows a solar festival or the day number, and the bottom line a
				// lunar holiday or the lunar day from chineseCalendarGB. Any day with a festival
				// is drawn cyan. If both names are equal, the top falls back to the day number so
				// the name is not shown twice.
				if (bFestival && bChineseCalendar)//有农历和阳历
				{
					if(festival.equals(chineseCalendar))
						festival = ""+day;
					temp.setTextColor(Color.CYAN);
				}
				else if (!bFestival && bChineseCalendar) //无阳历，有农历
				{
					festival = ""+day;
					temp.setTextColor(Color.CYAN);
				}
				else if (bFestival && !bChineseCalendar)//有阳历，无农历
				{
					chineseCalendar = chineseCalendarGB.getDay();
					temp.setTextColor(Color.CYAN);
				}
				else
				{
					festival = ""+day;
					chineseCalendar = chineseCalendarGB.getDay();
				}
				temp.setText(""+festival+"\n"+chineseCalendar);
				int todayYear = today.get(Calendar.YEAR);
				// Calendar.MONTH runs from 0 to 11, so this yields today's month as 1 to 12 for
				// comparison with paMonth.
				int todayMonth = today.get(Calendar.MONTH) == 12 ? 1 : today.get(Calendar.MONTH) + 1;
				int todayDay = today.get(Calendar.DATE);
				// Today's cell takes the skin text color, overriding grey or cyan.
				if(paYear==todayYear&&paMonth==todayMonth&&day==todayDay)
				{
					SkinManager.setTextColor(this,temp);
				}
				
				boolean haveData = false;
				// day advances before the record query, which is why the query reads the date back
				// from the tag instead of using day.
				day++;
				temp.setOnClickListener(this);
				ArrayList<RecordInfo> list = RecordManager.getByDate(database,StringHelper.StringToInt(temp.getTag().toString().replace("-", "")));
				if(list!=null&&list.size()>0)
				{
					haveData=true;
				}
				if(haveData)
				{
					// Days with at least one record get the skin icon drawn to the right of their
					// text.
					Drawable all = SkinManager.getIcon(this);
					temp.setCompoundDrawables(null,null,all,null);
				}
			}
		}
	}
	
	private void cancel()
	{
		// Resets all 42 cells to blank two-line text, an empty tag, no icon, a white background
		// and white text.
		for(int i=0;i<monthIds.length;i++)
		{
			Button temp = (Button) findViewById(monthIds[i]);	
			temp.setText(" \n  ");
			temp.setTag("");	
			temp.setCompoundDrawables(null,null,null,null);
			temp.setBackgroundResource(R.drawable.btn_item_white_bg);
			temp.setTextColor(getResources().getColor(R.color.white));
		}
	}

	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context acontext, Intent intent) {
			refreash();
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(addRecordReceiver);
	}
}
