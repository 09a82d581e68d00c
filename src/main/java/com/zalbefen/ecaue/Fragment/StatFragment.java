/*
 * Shows totals per record category for the current week, month or year, in one list made from two
 * queries. onStart and the three tab buttons call initData. initData picks a start date from the
 * tab, sets the end to today, and fills the shared items list that the adapter reads. The receiver
 * reruns initData for the chosen tab when the two registered account broadcasts arrive. It
 * registers in onActivityCreated and unregisters in onDestroy. Tapping a row opens the record list
 * for that category, with the same date range packed into integers.
 */
package com.zalbefen.ecaue.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountListExActivity;
import com.zalbefen.ecaue.account.adapters.AccountClassStatAdapter;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

public class StatFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{

	Button txt_week,txt_month,txt_year;
	RelativeLayout layout_title;
	TextView txt_week_line,txt_month_line,txt_year_line;
	Activity mContext = null;
	Bundle mSavedInstanceState = null;
	View mPageView = null;
	ListView stat_lv = null;
	/**
	 * Reruns initData with mstatType rather than 0, so the tab the user is on stays selected when
	 * a record is added or deleted.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initData(mstatType);
		}
	};
	
	/**
	 * Chosen range: 0 is the week, 1 is the month, 2 is the year, as set by onClick.
	 */
	int mstatType = 0;
	
	/**
	 * Every initData call overwrites these before any query reads them. The month is 1-based once
	 * set.
	 */
	int endYear = 2013;
	int endMonth = 7;
	int endday = 7;
	
	/**
	 * Start of the range. initData sets these for each tab before querying.
	 */
	int startYear = 2017;
	int startMonth = 0;
	int startday = 0;
	
	/**
	 * The adapter holds this same list, so initData clears and refills it in place and then calls
	 * notifyDataSetChanged.
	 */
	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
	AccountClassStatAdapter madapter = null;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mSavedInstanceState = savedInstanceState;
	}
	@Override
	public final View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mPageView = inflater.inflate(R.layout.account_stat, container, false);
		
		initView(mPageView);
		return mPageView;
	}
	/**
	 * The adapter is bound to the empty items list here; rows show up only when onStart calls
	 * initData.
	 */
	public void initView(View view) {
		layout_title = (RelativeLayout)view.findViewById(R.id.layout_title);
        stat_lv = (ListView)view.findViewById(R.id.com_listview);
		stat_lv.setOnItemClickListener(this);
		madapter = new AccountClassStatAdapter(mContext, items);
		stat_lv.setAdapter(madapter);
		// title
		txt_week = (Button) view.findViewById(R.id.txt_week);
		txt_week_line = (TextView) view.findViewById(R.id.txt_week_line);
		txt_month = (Button) view.findViewById(R.id.txt_month);
		txt_month_line = (TextView) view.findViewById(R.id.txt_month_line);
		txt_year = (Button) view.findViewById(R.id.txt_year);
		txt_year_line = (TextView) view.findViewById(R.id.txt_year_line);
		txt_week.setOnClickListener(this);
		txt_month.setOnClickListener(this);
		txt_year.setOnClickListener(this);
		
        Button btn_set = (Button) view.findViewById(R.id.btn_set);
        btn_set.setOnClickListener(this);
		changeSkin();
        
	}
	
	/**
	 * Only the week underline gets the skin colour here; initData colours whichever underline is
	 * selected.
	 */
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(getActivity());
		SkinManager.setTitleBg(layout_title,  type);
		SkinManager.setButtonTextColor(getActivity(), txt_week);
		SkinManager.setButtonTextColor(getActivity(), txt_month);
		SkinManager.setButtonTextColor(getActivity(), txt_year);
		SkinManager.setViewBgColor(getActivity(), txt_week_line);
	}
	
	private void openSet() {
        Intent intent = new Intent(mContext, MenuActivity.class);
        startActivity(intent);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs getActivity() for registerReceiver, so it runs once the host activity exists;
		// onDestroy undoes it.
		register();
	}
	@Override
	public void onStart() {
		super.onStart();
		// Each time the fragment starts again, the range goes back to the week tab.
		initData(0);
		changeSkin();
	}
	@Override
	public void onResume() {
		super.onResume();
		changeSkin();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	
	private void register()
	{
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
		intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
		getActivity().registerReceiver(addRecordReceiver, intentFilter);
	}
	private void unregister() {
		getActivity().unregisterReceiver(addRecordReceiver);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregister();
	}
	
	/**
	 * Sets start and end, colours the selected tab underline, and whitens the other two. It then
	 * queries kind 0 and kind 1 from the database and appends both to items in that order.
	 */
	void initData(int statType)
	{
		Calendar cld = Calendar.getInstance();
		cld.setTimeInMillis(System.currentTimeMillis());
		endYear = cld.get(Calendar.YEAR);
        endMonth = cld.get(Calendar.MONTH);//调用的月份是0，所以0代表1月，4代表5月，以此类推
        endday = cld.get(Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so this makes endMonth 1-based to match startMonth in the
        // week case.
        endMonth++;
		mstatType = statType;
		switch (mstatType) {
		case 0:
			SkinManager.setViewBgColor(getActivity(), txt_week_line);
			txt_month_line.setBackgroundColor(getResources().getColor(R.color.white)); 
			txt_year_line.setBackgroundColor(getResources().getColor(R.color.white));
	        // Example: on a Wednesday DAY_OF_WEEK is 4. The decrement gives 3, and wk-- gives 2,
	        // so two days of milliseconds are subtracted to reach Monday.
	        int wk=cld.get(Calendar.DAY_OF_WEEK);       //从日历对象中取出是一个星期中的第几天
	        if(--wk==0) wk=7;                           //周日记为7，周一到周六记为1到6
            wk--;  //距本周一的天数
	        long thismils=System.currentTimeMillis(); //该毫秒数表示当前日期
	        // At most 6 days times 86,400,000 ms is 518,400,000, which fits in an int before it is
	        // widened to long.
	        thismils-=wk*24*60*60000; //减去距本周一的天数的毫秒数，即为本周一的毫秒数
	        
			cld.setTimeInMillis(thismils);
           
            startYear = cld.get(Calendar.YEAR);
            startMonth = cld.get(Calendar.MONTH)+1;//调用的月份是0，所以0代表1月，4代表5月，以此类推
            startday = cld.get(Calendar.DAY_OF_MONTH);
			break;
		case 1:
			SkinManager.setViewBgColor(getActivity(), txt_month_line);
			txt_week_line.setBackgroundColor(getResources().getColor(R.color.white)); 
			txt_year_line.setBackgroundColor(getResources().getColor(R.color.white)); 
			// Month range starts at day 0 of the current month, which sorts before day 1 when
			// packed as year*10000+month*100+day.
			startYear = endYear;
			startMonth = endMonth;
			startday = 0;
			break;
		case 2:
			SkinManager.setViewBgColor(getActivity(), txt_year_line);
			txt_week_line.setBackgroundColor(getResources().getColor(R.color.white)); 
			txt_month_line.setBackgroundColor(getResources().getColor(R.color.white)); 
			// Year range starts at month 0, day 0, so the packed start is just year*10000.
			startYear = endYear;
			startMonth = 0;
			startday = 0;
			break;
		}
		// If the database is null, items is not cleared and the list keeps its previous rows.
		SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(mContext);
		//获取数据
		if(dataBase != null)
		{
			items.clear();
			// Kind 0 rows are stored with mType 0, which onItemClick later passes on as the "type"
			// extra.
			ArrayList<AccountStatModel> statOuts = RecordManager.getStatByClass(dataBase, 0, startYear, startMonth, startday, endYear, endMonth, endday);
			int i = 0;
			for(i = 0; i<statOuts.size(); i++)
			{
				// A row whose type id has no match is still listed, with the fallback name and
				// class and type ids 0, so its count is not dropped.
				TypeInfo type = TypeManager.getByID(statOuts.get(i).mID, dataBase);
				statOuts.get(i).mType = 0;
				if(type != null)
				{
					statOuts.get(i).mName = type.Title;
					statOuts.get(i).mRemark = statOuts.get(i).mCount+"笔";
					statOuts.get(i).mClassID = type.ClassID;
					statOuts.get(i).mTypeID = type.MID;
					items.add(statOuts.get(i));
				}
				else
				{
					statOuts.get(i).mName = "未选择";
					statOuts.get(i).mRemark = statOuts.get(i).mCount+"笔";
					statOuts.get(i).mClassID = 0;
					statOuts.get(i).mTypeID = 0;
					items.add(statOuts.get(i));
				}
			}

			// Kind 1 rows are appended after all kind 0 rows and are stored with mType 1.
			ArrayList<AccountStatModel> statIns = RecordManager.getStatByClass(dataBase, 1, startYear, startMonth, startday, endYear, endMonth, endday);
			
			for(i = 0; i<statIns.size(); i++)
			{
				TypeInfo type = TypeManager.getByID(statIns.get(i).mID, dataBase);
				statIns.get(i).mType = 1;
				if(type != null)
				{
					statIns.get(i).mName = type.Title;
					statIns.get(i).mRemark = statIns.get(i).mCount+"笔";
					statIns.get(i).mClassID = type.ClassID;
					statIns.get(i).mTypeID = type.MID;
					items.add(statIns.get(i));
				}
				else
				{
					statIns.get(i).mName = "未选择";
					statIns.get(i).mRemark = statIns.get(i).mCount+"笔";
					statIns.get(i).mClassID = 0;
					statIns.get(i).mTypeID = 0;
					items.add(statIns.get(i));
				}
			}
			
			
			madapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_set:
			openSet();
			break;
		case R.id.txt_year:
			initData(2);
			break;
		case R.id.txt_week:
			initData(0);
			break;
		case R.id.txt_month:
			initData(1);
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountStatModel item = (AccountStatModel) parent.getAdapter().getItem(position);
		if(item!= null)
		{
			Intent intent = new Intent(mContext,AccountListExActivity.class);
			intent.putExtra("type", item.mType);
			intent.putExtra("title", item.mName);
			intent.putExtra("classID", item.mClassID);
			intent.putExtra("typeID", item.mTypeID);
			// Dates are packed as year*10000 + month*100 + day. For example, month 3 and day 5 add
			// 305, and the month and year tabs send day 0.
			intent.putExtra("startdate", startYear*(10000) + startMonth*100+startday);
			intent.putExtra("enddate", endYear*10000 + endMonth*100 + endday);
			startActivity(intent);
		}
	}
}
