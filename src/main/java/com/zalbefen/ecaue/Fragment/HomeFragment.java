/*
 * Shows the account home page: income, spending and balance for the current week, month, year and
 * all time, plus buttons for lock, settings and adding a record. onCreate keeps the host activity
 * in mContext, onCreateView inflates the layout, and initView binds the views. initView then calls
 * stat(), which queries the database through RecordManager and has statInfo() write the cent
 * amounts into each trio of text views. onActivityCreated registers two broadcast receivers, which
 * onDestroy unregisters. One receiver refreshes the lock button label and the other reruns stat()
 * after a record is added or deleted. The lock flow starts AccountLockActivity with request codes
 * equal to its type extra, and onActivityResult reads them back.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.account.AccountLockActivity;
import com.zalbefen.ecaue.account.adapters.MonthStatModel;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;

/**
 * 账户首页
 */
public class HomeFragment extends Fragment implements View.OnClickListener{

	/**
	 * Host activity, set in onCreate; stat(), isLock() and every Intent built here read it, so it
	 * must be set before initView runs.
	 */
	Activity mContext = null;
	Bundle mSavedInstanceState = null;
	View mPageView = null;
	Button btn_set,btn_lock,btn_add;
	RelativeLayout layout_title;
	LinearLayout layout_wk_bg, layout_month_bg, layout_year_bg;
	TextView txt_yearInMoney,txt_monthInMoney,txt_wkInMoney;
	TextView txt_yearoutMoney,txt_monthoutMoney,txt_wkoutMoney;
	TextView txt_yearJieYu,txt_monthJieYu,txt_wkJieYu;
	TextView txt_out = null;
	TextView txt_in,txt_jieyu,txt_year,txt_Month,txt_wkDate,txt_monthDate,txt_yearDate;
	
	/**
	 * Keeps the lock button label in step with the lock flag in shared preferences whenever a
	 * lock-change broadcast arrives while this receiver is registered.
	 */
	private BroadcastReceiver lockChangeReceiver = new BroadcastReceiver() { 
       public void onReceive(Context context, Intent intent) { 
            if(isLock())
            	btn_lock.setText("解锁");
            else
            	btn_lock.setText("加锁");
       } 
    }; 
    
    /**
     * Recomputes every total when a record is added or deleted, using the actions listed in
     * register().
     */
    private BroadcastReceiver addRecordReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			stat();
		}
	 };
	 
	 
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		this.mSavedInstanceState = savedInstanceState;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mPageView = inflater.inflate(R.layout.account_home, container, false);
		
		initView(mPageView);
		return mPageView;
	}
	
	public void initView(View view){
		layout_title = (RelativeLayout)view.findViewById(R.id.layout_title);
		
		txt_wkDate = (TextView)view.findViewById(R.id.txt_wkDate);
		txt_monthDate = (TextView)view.findViewById(R.id.txt_monthDate);
		txt_yearDate = (TextView)view.findViewById(R.id.txt_yearDate);
		
		layout_wk_bg = (LinearLayout)view.findViewById(R.id.layout_wk_bg);
		layout_month_bg = (LinearLayout)view.findViewById(R.id.layout_month_bg);
		layout_year_bg = (LinearLayout)view.findViewById(R.id.layout_year_bg);
		
		layout_wk_bg.setOnClickListener(this);
		layout_month_bg.setOnClickListener(this);
		layout_year_bg.setOnClickListener(this);
		txt_out = (TextView)view.findViewById(R.id.txt_outMoney);
		txt_in = (TextView)view.findViewById(R.id.txt_inMoney);
		txt_jieyu = (TextView)view.findViewById(R.id.txt_jieyuMoney);
		txt_year = (TextView)view.findViewById(R.id.txt_year);
		txt_Month = (TextView)view.findViewById(R.id.txt_Month);
		
		txt_yearJieYu = (TextView)view.findViewById(R.id.txt_yearJieYu);
		txt_yearoutMoney = (TextView)view.findViewById(R.id.txt_yearoutMoney);
		txt_yearInMoney = (TextView)view.findViewById(R.id.txt_yearInMoney);
		
		txt_monthJieYu = (TextView)view.findViewById(R.id.txt_monthJieYu);
		txt_monthoutMoney = (TextView)view.findViewById(R.id.txt_monthoutMoney);
		txt_monthInMoney = (TextView)view.findViewById(R.id.txt_monthInMoney);
		
		txt_wkJieYu  = (TextView)view.findViewById(R.id.txt_wkJieYu);
		txt_wkoutMoney = (TextView)view.findViewById(R.id.txt_wkoutMoney);
		txt_wkInMoney = (TextView)view.findViewById(R.id.txt_wkInMoney);
		
		btn_add = (Button)view.findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);
		btn_set = (Button)view.findViewById(R.id.btn_set);
		btn_set.setOnClickListener(this);
		btn_lock = (Button)view.findViewById(R.id.btn_lock);
		btn_lock.setOnClickListener(this);
		
		// Totals are computed before any click can reach onClick, so the end date fields already
		// hold today's date when a summary block is tapped.
		stat();
		changeSkin();
	}
	
	/**
	 * Reads the skin type from preferences and applies it to the add button, title bar, date
	 * labels and balance texts. It is called from initView, onStart and onResume, so a skin type
	 * changed in preferences shows each time the page comes back.
	 */
	public void changeSkin(){
		int type = ShareInfoManager.getSkType(getActivity());
		
		Log.e("changeSkin", "type:"+type);
		SkinManager.setButtonBg(btn_add, type);
		SkinManager.setTitleBg(layout_title,type);
		SkinManager.setViewBg(txt_wkDate,type);
		SkinManager.setViewBg(txt_monthDate,type);
		SkinManager.setViewBg(txt_yearDate,type);
		SkinManager.setTextColor(getActivity(), txt_jieyu);
		SkinManager.setTextColor(getActivity(), txt_wkJieYu);
		SkinManager.setTextColor(getActivity(), txt_monthJieYu);
		SkinManager.setTextColor(getActivity(), txt_yearJieYu);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Receivers are registered on the host activity here and removed in onDestroy, so the two
        // methods must stay matched.
        register();
        if(isLock()){
        	// The password prompt runs only while the input flag is set. Clearing the flag before
        	// starting the lock screen means later calls skip the prompt until something sets the
        	// flag again.
        	if(ShareInfoManager.getIsInputPwd(mContext)){
        		ShareInfoManager.setIsInputPwd(mContext, false);//标记不再输入密码
            	Intent intent = new Intent(mContext, AccountLockActivity.class);
            	intent.putExtra("type", 1);//type:0 设置解锁;1:输入解锁;2:取消解锁
            	startActivityForResult(intent, 1);
        	}
        	btn_lock.setText("解锁");
        }
        else
        	btn_lock.setText("加锁");
	}
	
	 /**
	  * Request codes match the type extra sent to AccountLockActivity: 1 is the startup password
	  * check, 2 removes the lock and 0 sets one. A result code of 1 means success. A failed
	  * startup check finishes the host activity, and a successful change flips the button label to
	  * the new state.
	  */
	 @Override  
     public void onActivityResult(int requestCode, int resultCode, Intent data) {  
		 if(requestCode==1){
			 if(resultCode != 1 ) 
				 mContext.finish();
		 }
		 else if(requestCode == 2 ){
			 if(resultCode == 1)
				 btn_lock.setText("加锁");
		 }
		 else if(requestCode == 0 ){
			 if(resultCode == 1)
				 btn_lock.setText("解锁");
		 }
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
    
	 @Override
	 public void onPause() {
		 super.onPause();
	 }

	 
	 @Override
	 public void onStop() {
	      super.onStop();
	   }
	 
	 private void register(){ 
       //注册广播
       IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
       intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
       getActivity().registerReceiver(addRecordReceiver, intentFilter);
       
       // 接收锁
       IntentFilter intentFilter1 = new IntentFilter(); 
       intentFilter1.addAction("com.zalbefen.ecaue.account.lockChanged"); 
       getActivity().registerReceiver(lockChangeReceiver, intentFilter1);  
	 } 
	 
	 private void unregister(){ 
	       //注销广播
	       getActivity().unregisterReceiver(addRecordReceiver);
	       
	       // 接收锁
	       getActivity().unregisterReceiver(lockChangeReceiver);
	 } 

     @Override
     public void onDestroy() {
         super.onDestroy();
         this.unregister();
     }

     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     }
     
    private boolean isLock(){
    	return ShareInfoManager.getIsLock(mContext);
    }
     
 	@Override
 	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_set:
			openSet();
			break;
		case R.id.btn_lock:
			// The button either removes an existing lock (type and request 2) or sets a new one
			// (type and request 0), matching the cases handled in onActivityResult.
			if(isLock()){
            	Intent intent = new Intent(mContext, AccountLockActivity.class);
            	intent.putExtra("type", 2);//type:0 设置解锁;1:输入解锁;2:取消解锁
            	startActivityForResult(intent, 2);
    		}else{
    			Intent intent = new Intent(mContext, AccountLockActivity.class);
            	intent.putExtra("type", 0);//type:0 设置解锁;1:输入解锁
            	startActivityForResult(intent, 0);
    		}
			break;
		case R.id.btn_add:
			accountOut();
			break;
		case R.id.layout_wk_bg:
			wkList();
			break;
		case R.id.layout_month_bg:
			monthList();
			break;
		case R.id.layout_year_bg:
			yearList();
			break;
		default:
			break;
		}
 	}
 	
    private void openSet(){
    	Intent intent = new Intent(mContext, MenuActivity.class);
    	startActivity(intent);
    }
    
    public void accountOut(){
		Intent intent = new Intent(mContext, AccountAddActivity.class);
		intent.putExtra("type",0);
		startActivity(intent);
	}
    
    /**
     * Date parts used to build the list ranges. stat() overwrites the end fields with today (month
     * 1-based), but it sets the start fields to this week's Monday only when the database opens.
     */
    int endYear=2013,endMonth = 7, endday = 7;
    int startYear=2017,startMonth = 0, startday = 0;
    public void wkList(){
		Intent intent = new Intent(mContext, AccountListActivity.class);
		intent.putExtra("type",0);
		// Dates are packed as year*10000 + month*100 + day, so 2024, month 3, day 15 gives
		// 20240315, and ranges compare as plain integers.
		intent.putExtra("startdate", startYear*10000 + startMonth*100 + startday);
		intent.putExtra("enddate", endYear*10000 + endMonth*100 + endday);
		startActivity(intent);
	}
 	
    /**
     * A day of 0 makes the range begin before day 1 of the current month.
     */
    public void monthList(){
		Intent intent = new Intent(mContext, AccountListActivity.class);
		intent.putExtra("type",0);
		intent.putExtra("startdate", endYear*10000 + endMonth*100 );
		intent.putExtra("enddate", endYear*10000 + endMonth*100 + endday);
		startActivity(intent);
	}
    
    /**
     * Month and day of 0 make the range begin before the first day of the current year.
     */
    public void yearList(){
    	Intent intent = new Intent(mContext, AccountListActivity.class);
		intent.putExtra("type",0);
		intent.putExtra("startdate", endYear*10000);
		intent.putExtra("enddate", endYear*10000 + endMonth*100 + endday);
		startActivity(intent);
	}
    
    private void stat(){
        Calendar mstartCal = Calendar.getInstance();
        mstartCal.setTimeInMillis(System.currentTimeMillis());
        endYear = mstartCal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the increment below before the month is shown or
        // packed into a date.
        endMonth = mstartCal.get(Calendar.MONTH);
        endday = mstartCal.get(Calendar.DAY_OF_MONTH);
        endMonth++;
        txt_Month.setText(""+endMonth);
        txt_year.setText(""+endYear);
     // 创建一个数据库对象  
        SQLiteDatabase dataBase =  DBHelper.getSQLiteDatabaseSD(mContext);
        if(dataBase!=null){
        	// Turns DAY_OF_WEEK (Sunday 1 to Saturday 7) into days since Monday. Wednesday 4
        	// becomes 3, then 2. Sunday 1 becomes 0, then 7, then 6.
        	int nowDayOfWeek = mstartCal.get(Calendar.DAY_OF_WEEK)-1;  //day of week, eg:1 表示星期天  
        	if(nowDayOfWeek ==0 ) nowDayOfWeek=7;  
        	nowDayOfWeek--;
            long startTime = System.currentTimeMillis();
            // Steps back that many whole 24-hour days from now. The product is at most
            // 6*86,400,000 = 518,400,000, which still fits in an int.
            startTime -= (nowDayOfWeek*24*60*60000);
            mstartCal.setTimeInMillis(startTime);
        	startYear = mstartCal.get(Calendar.YEAR);
        	startMonth = mstartCal.get(Calendar.MONTH)+1;
        	startday = mstartCal.get(Calendar.DAY_OF_MONTH);
        	ArrayList<AccountStatModel> mstat = null;
        	// Week totals run from this week's Monday to today, both packed as yyyymmdd integers.
        	mstat = RecordManager.getStatByType(dataBase,startYear*10000+startMonth*100+startday, endYear*10000+endMonth*100+endday);
        	statInfo(mstat,txt_wkJieYu,txt_wkInMoney,txt_wkoutMoney,true);
        	// Month totals come from a query by year and 1-based month rather than from a packed
        	// range.
        	mstat = RecordManager.getStatByTypeAndMonth(dataBase, endYear, endMonth);
        	statInfo(mstat,txt_monthJieYu,txt_monthInMoney,txt_monthoutMoney,true);
        	
        	// The year start endYear*10000, such as 20240000, sits below every packed date of that
        	// year.
        	mstat = RecordManager.getStatByType(dataBase,endYear*10000, endYear*10000+endMonth*100+endday);
        	statInfo(mstat,txt_yearJieYu,txt_yearInMoney,txt_yearoutMoney,true);
        	
        	// With no date range, this query feeds the all-time totals shown in the top summary
        	// texts.
        	mstat = RecordManager.getStatByType(DBHelper.getSQLiteDatabaseSD(mContext));
        	statInfo(mstat,txt_jieyu,txt_in,txt_out,false);

        }
    }
    
    /**
     * Collapses stat rows into spending (name "0") and income (name "1"), both in cents, and a
     * later row with the same name overwrites an earlier one. A null or empty list leaves both at
     * MonthStatModel's initial values. The two totals and their difference are then written as
     * units, a dot and the remainder.
     */
    void  statInfo(ArrayList<AccountStatModel> mstat,
    		TextView jieyu,TextView in,TextView out, boolean showTitle){
    	MonthStatModel stat = new MonthStatModel();
    	if(mstat!=null&&mstat.size()>0){
    		for(int i=0;i<mstat.size();i++){
     			if(mstat.get(i).mName.equals("0"))
     				stat.mOut = mstat.get(i).mValue;
     			else if(mstat.get(i).mName.equals("1"))
     				stat.mIn = mstat.get(i).mValue;
     	 	}
    	}
    	stat.mJY = stat.mIn - stat.mOut;
	   // Splits cents into units and remainder: 12345 gives 123 and 45, and StringHelper.getTime
	   // formats the 45 after the dot.
	   int s = stat.mOut/100;
	   int j = stat.mOut%100;
	   if(showTitle)
		   out.setText(s+"."+StringHelper.getTime(j));
	   else
		   out.setText(s+"."+StringHelper.getTime(j));
	   s = stat.mIn/100;
	   j = stat.mIn%100;
	   if(showTitle)
		   in.setText(s+"."+StringHelper.getTime(j));
	   else
		   in.setText(s+"."+StringHelper.getTime(j));
	   // A negative balance is negated first because Java's / and % keep the sign. Income 500 and
	   // spending 1250 give -750, which is shown as "-" + 7 + "." + getTime(50) rather than with a
	   // negative remainder.
	   if(stat.mJY<0){
		   stat.mJY = 0-stat.mJY;
	    	s = stat.mJY/100;
			j = stat.mJY%100;
			if(showTitle)
				jieyu.setText("-"+s+"."+StringHelper.getTime(j));
			else
				jieyu.setText("-"+s+"."+StringHelper.getTime(j));
	    }
	    else{
	    	s = stat.mJY/100;
			j = stat.mJY%100;
			if(showTitle)
	    		jieyu.setText(s+"."+StringHelper.getTime(j));
			else
				jieyu.setText(s+"."+StringHelper.getTime(j));
	    }
    }

}
