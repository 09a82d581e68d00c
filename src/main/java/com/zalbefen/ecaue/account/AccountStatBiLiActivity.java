/*
 * Draws a proportion chart of record totals grouped by class, for one of two record kinds (0 or 1)
 * over a date range. loadIntent takes the range from the yyyyMMdd "startdate"/"enddate" extras, or
 * defaults to roughly the last 30 days. It keeps months 0-based as Calendar does. loaddata turns
 * the range back into yyyyMMdd ints, queries RecordManager.getStatByClass and passes the result to
 * initDataEx, which rebuilds the chart. The kind buttons, both date pickers and a receiver for
 * account add/delete broadcasts all funnel into loaddata. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.zalbefen.ecaue.account;

import account.so.util.view.SoBiLiModel;
import account.so.util.view.SoBiLiView;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.adapters.AccountClassStatAdapter;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;

public class AccountStatBiLiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,View.OnClickListener {
	SoBiLiView blView;
	SQLiteDatabase dataBase;
	int mType = 0;
	RelativeLayout layout_title;
	TextView txt_from,txt_to,txt_out_line,txt_in_line;
	Button txt_out,txt_in;
	/**
	 * Months here are 0-based, matching Calendar and DatePickerDialog; the displayed and queried
	 * values add 1.
	 */
	int startYear = 2013,
			startMonth = 7,startday = 7;
	
	int endYear = 2017,
			endMonth = 7,endday = 7;
	Button btn_start = null,btn_end = null;
	int baseMoney=0;
	/**
	 * Reloads with the current kind and range whenever an account is added or deleted elsewhere.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loaddata(mType);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_stat_bili);
		dataBase = DBHelper.getSQLiteDatabaseSD(this);
		initView();
		loadIntent();
		loaddata(mType);
		regesit();
	}
	void initView(){
		
		 layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		 txt_from = (TextView) findViewById(R.id.txt_from);
		 txt_to = (TextView) findViewById(R.id.txt_to);
		blView =  (SoBiLiView) findViewById(R.id.soBiLiView1);
		txt_out = (Button) findViewById(R.id.txt_out);
		txt_in = (Button) findViewById(R.id.txt_in);
		txt_out_line = (TextView) findViewById(R.id.txt_out_line);
		txt_in_line = (TextView) findViewById(R.id.txt_in_line);
		
		btn_start = (Button) findViewById(R.id.btn_start);
		btn_end = (Button) findViewById(R.id.btn_end);
		btn_start.setOnClickListener(this);
		btn_end.setOnClickListener(this);
		txt_out.setOnClickListener(this);
		txt_in.setOnClickListener(this);
		
		changeSkin();
	}
	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(layout_title, type);
		SkinManager.setButtonBg(btn_start, type);
		SkinManager.setButtonBg(btn_end, type);
		SkinManager.setViewBgColor(this, txt_in_line);
		SkinManager.setTextColor(this, txt_from);
		SkinManager.setTextColor(this, txt_to);
		
	}
	private void loadIntent(){
		mType = getIntent().getIntExtra("type", 0);
		int enddate = getIntent().getIntExtra("enddate", 0);
		int startdate = getIntent().getIntExtra("startdate", 0);
		// Both extras must be non-zero to be used. Each is split as year = value/10000, month
		// index = MMdd/100 - 1 and day = MMdd%100, so a value ending in 0315 gives month index 2
		// and day 15.
		if(enddate != 0 && startdate != 0){
			endYear = enddate/10000;
			endMonth = (enddate%10000)/100 - 1;
			// A zero month or day in the extra is clamped to the first month or first day.
			if(endMonth < 0)
				endMonth = 0;
			endday = (enddate%10000)%100;
			if(endday < 1)
				endday = 1;
			
			startYear = startdate/10000;
			startMonth = (startdate%10000)/100 - 1;
			if(startMonth < 0)
				startMonth = 0;
			startday = (startdate%10000)%100;
			if(startday < 1)
				startday = 1;
		}else{
			Calendar calendar  = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			endYear = calendar.get(Calendar.YEAR);
			endMonth = calendar.get(Calendar.MONTH);
			endday = calendar.get(Calendar.DAY_OF_MONTH);
					 
			// Default range starts 30 days back
			long time = System.currentTimeMillis();
			// The 30 days are subtracted as three 10-day steps. 24*60*60*1000*10 = 864,000,000
			// fits in an int, while a single 30-day int product, 2,592,000,000, would overflow.
			time -= 24*60*60*1000*10;
			time -= 24*60*60*1000*10;
			time -= 24*60*60*1000*10;
			calendar.setTimeInMillis(time);
			startYear = calendar.get(Calendar.YEAR);
			startMonth =  calendar.get(Calendar.MONTH);
			startday =  calendar.get(Calendar.DAY_OF_MONTH);
			// Moves the start one more day back unless it is already the 1st of the month.
			if(startday > 1)
				startday--;
		}
		// StringHelper.getTime formats each part for the button label; the month is shown 1-based.
		btn_start.setText(StringHelper.getTime(startYear)+"-"+StringHelper.getTime(startMonth+1)+"-"+StringHelper.getTime(startday));
		btn_end.setText(StringHelper.getTime(endYear)+"-"+StringHelper.getTime(endMonth+1)+"-"+StringHelper.getTime(endday));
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AccountStatModel item = (AccountStatModel) parent.getAdapter().getItem(
				position);
		if (item != null) {
			Intent intent = new Intent(this,
					AccountInfoActivity.class);
			// 传递参数
			intent.putExtra("id", item.mID);
			startActivity(intent);
		}
		
	}

	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();

	AccountClassStatAdapter madapter = null;
	
	/**
	 * 加载数据
	 */
	private void loaddata(int type) {
		mType = type;
		// Marks the active kind tab: the line under the selected tab turns white and the other
		// takes the skin color.
		switch(mType){
		case 0:
			txt_out_line.setBackgroundColor(getResources().getColor(R.color.white));
			SkinManager.setViewBgColor(this, txt_in_line);
			break;
		case 1:
			SkinManager.setViewBgColor(this, txt_out_line);
			txt_in_line.setBackgroundColor(getResources().getColor(R.color.white));
			break;
			}
		if (dataBase != null) {
			items.clear();
			// Rebuilds yyyyMMdd with a 1-based month. For example, startMonth 2 and startday 5
			// give a value ending in 0305, matching the extras' format.
			int sdate = startYear*10000;
			sdate += startMonth*100 + 100;
			sdate += startday;
			
			int edate = endYear*10000;
			edate += endMonth*100 + 100;
			edate += endday;
			
			ArrayList<AccountStatModel> mstat= RecordManager.getStatByClass(dataBase, type,sdate,
					edate);
			initDataEx(mstat);
			
			
		}
		
	}
	int[] colors = new int[] {
			Color.GREEN, Color.RED, Color.YELLOW , Color.GRAY, Color.rgb(0, 254, 240),Color.BLUE
	};
	/**
	 * Each stat becomes one chart slice. The title comes from the class's TypeInfo, with a
	 * fallback label when the class is not found, and is cut to 4 characters plus "." when longer.
	 * The value is mValue divided by 100.
	 */
	private void initDataEx(ArrayList<AccountStatModel> mstat) {
		// The chart is cleared first so each reload replaces the slices instead of appending.
		blView.clear();
		
		if(mstat != null){
		for(int i = 0;i < mstat.size();i ++){
			Log.i("loaddata","id "+mstat.get(i).mID);
			SoBiLiModel model = new SoBiLiModel();
			TypeInfo atype = TypeManager.getByID(mstat.get(i).mID, dataBase);
			if(atype != null)
			model.mTitle =atype.Title;
			else
			model.mTitle = "未选则";		
			if(model.mTitle.length() > 4){
				model.mTitle = model.mTitle.substring(0, 4)+".";
			}
			model.mValue = mstat.get(i).mValue/100;
			// The colors cycle every four slices, so the fifth slice (i = 4) is red again.
			int index = i%4;
			switch(index){
			case 0:
				model.mColor = Color.RED;
				break;
			case 1:
				model.mColor = Color.GREEN;
				break;
			case 2:
				model.mColor = Color.rgb(255, 110, 185);
				break;
			case 3:
				model.mColor = Color.YELLOW;
				break;
				
			}
			blView.addItem(model);
		}
		}else
			Log.i("loaddata","size mstat is null ");
		
		
		blView.postInvalidate();
	}

	boolean isOpenStart = false;
	/**
	 * 开始时间
	 */
	private void openStartDate(){
		// isOpenStart is set when the dialog opens and cleared only when a date is chosen. A call
		// while it is set just clears it, so after closing the dialog without choosing, the next
		// tap opens nothing and the tap after that does.
		if(!isOpenStart){
			isOpenStart = true;
  			new android.app.DatePickerDialog(this,
  				      new   android.app.DatePickerDialog.OnDateSetListener() {
			  				  public void onDateSet(DatePicker view, int year, int monthOfYear,
			        int dayOfMonth) {
			  					  startYear = year;
			  					  startMonth = monthOfYear;
			  					  startday = dayOfMonth;
			  					isOpenStart = false;
			  					
			  					btn_start.setText(StringHelper.getTime(startYear)+"-"+StringHelper.getTime(startMonth+1)+"-"+StringHelper.getTime(startday));
			  					
			  					// Choosing a date immediately re-queries with the new start and
			  					// the current kind.
			  					loaddata(mType);
			  				  }
			  				}, startYear, startMonth, startday).show();
		}else
			isOpenStart = false;
		
	}
	/**
	 * 结束时间
	 */
	boolean isOpenEnd = false;
	private void openEndDate(){
		// Same open/clear toggle as openStartDate, applied to the end date.
		if(!isOpenEnd){
			isOpenEnd = true;
  			new android.app.DatePickerDialog(this,
  				      new   android.app.DatePickerDialog.OnDateSetListener() {
			  				  public void onDateSet(DatePicker view, int year, int monthOfYear,
			        int dayOfMonth) {
			  					endYear = year;
			  					endMonth = monthOfYear;
			  					endday = dayOfMonth;
			  					
			  					isOpenEnd = false;
			  					
			  					btn_end.setText(StringHelper.getTime(endYear)+"-"+StringHelper.getTime(endMonth+1)+"-"+StringHelper.getTime(endday));
			  					
			  					loaddata(mType);
			  				  }
			  				}, endYear, endMonth, endday).show();
		}else
			isOpenEnd = false;
		
	}
	
	public void add() {
		Intent mIntent3 = new Intent(this, AccountAddActivity.class);
		startActivity(mIntent3);
		
	}
	/**
	 * Serves both layout onClick attributes and the listeners set in initView. txt_out and txt_in
	 * switch the kind to 0 and 1.
	 */
	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.txt_out:
			loaddata(0);
			break;
			
		case R.id.txt_in:
			loaddata(1);
			break;
		case R.id.btn_add:
			add();
			break;
		case R.id.btn_start:
			openStartDate();
			break;
		case R.id.btn_end:
			openEndDate();
			break;
		}

	}
	@Override
	public void onClick(View v) {
		btnClicked(v);
		
	}


}
