/*
 * Lists individual records in a ListView for one of three tabs, with a settings button and an
 * underline marking the chosen tab. initData(statType) stores the tab, recolors the underlines and
 * queries RecordManager.getAllByTypeAndDate up to today. It then rebuilds the shared items list
 * shown by the AccountClassStatAdapter. onStart resets to tab 0 and the tab buttons reload with
 * their own type. A receiver registered in onActivityCreated reloads the current tab after records
 * are added or deleted, and tapping a row opens AccountInfoActivity with that record's id.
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
import com.zalbefen.ecaue.account.AccountInfoActivity;
import com.zalbefen.ecaue.account.adapters.AccountClassStatAdapter;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.StringHelper;

public class MoreFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{

	Activity mContext = null;
	ListView stat_lv = null;
	Bundle mSavedInstanceState = null;
	View mPageView = null;
	TextView txt_month_line, txt_week_line, txt_year_line;
	Button txt_month, txt_week, txt_year;
	/**
	 * Reloads with mstatType so the list stays on the tab the user last chose.
	 */
	private BroadcastReceiver addRecordReceiver = new BroadcastReceiver(){
		public void onReceive(Context context, Intent intent){
			initData(mstatType);
		}
	 };
	 RelativeLayout layout_title;
	 int mstatType = 0;//0:周;1:月;2:年
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		this.mSavedInstanceState = savedInstanceState;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mPageView = inflater.inflate(R.layout.account_more, container, false);
		initView(mPageView);
		return mPageView;
	}
	
	public void initView(View view){
		layout_title = (RelativeLayout)view.findViewById(R.id.layout_title);
		stat_lv= (ListView)view.findViewById(R.id.com_listview);
		
		stat_lv.setOnItemClickListener(this);
		// The adapter is handed the items list once. initData refills that same list object and
		// calls notifyDataSetChanged rather than building a new adapter.
		madapter = new AccountClassStatAdapter(mContext, items);
		stat_lv.setAdapter(madapter);
		
		txt_week = (Button)view.findViewById(R.id.txt_week);
		txt_week_line = (TextView)view.findViewById(R.id.txt_week_line);
		txt_month = (Button)view.findViewById(R.id.txt_month);
		txt_month_line = (TextView)view.findViewById(R.id.txt_month_line);
		txt_year = (Button)view.findViewById(R.id.txt_year);
		txt_year_line = (TextView)view.findViewById(R.id.txt_year_line);
		txt_week.setOnClickListener(this);
		txt_month.setOnClickListener(this);
		txt_year.setOnClickListener(this);
		
		Button btn_set = (Button)view.findViewById(R.id.btn_set);
		btn_set.setOnClickListener(this);
		
 		changeSkin();
	}

	/**
	 * Today's date, set by initData with a 1-based month; these initial values are replaced before
	 * any query uses them.
	 */
	int endYear=2013,endMonth = 7, endday = 7;
	ArrayList<AccountStatModel> items = new ArrayList<AccountStatModel>();
	AccountClassStatAdapter madapter = null;
	public void changeSkin(){
		int type = ShareInfoManager.getSkType(getActivity());
		SkinManager.setTitleBg(layout_title,type);
		SkinManager.setButtonTextColor(getActivity(), txt_week);
		SkinManager.setButtonTextColor(getActivity(), txt_month);
		SkinManager.setButtonTextColor(getActivity(), txt_year);
		SkinManager.setViewBgColor(getActivity(), txt_week_line);
	}
	
    private void openSet(){
    	Intent intent = new Intent(mContext, MenuActivity.class);
    	startActivity(intent);
    }
    
	/**
	 * 初始化数据
	 */
	void initData(int statType){
		 Calendar mstartCal = Calendar.getInstance();
	     mstartCal.setTimeInMillis(System.currentTimeMillis());
	     endYear = mstartCal.get(Calendar.YEAR);
	     endMonth = mstartCal.get(Calendar.MONTH);
	     endday = mstartCal.get(Calendar.DAY_OF_MONTH);
	     endMonth++;
	     mstatType = statType;
	     // The lower bound is 0 for every tab, which is below any packed yyyymmdd date. edate
	     // packs today, so 2024-03-15 becomes 20240315.
	     int startday = 0;
	  	// Colors the chosen tab's underline with the skin color and resets the other two to white;
	  	// any other statType leaves every underline unchanged.
	  	switch(mstatType){
	  	case 0:
     		SkinManager.setViewBgColor(getActivity(),txt_week_line);
     		txt_month_line.setBackgroundColor(getResources().getColor(R.color.white));
     		txt_year_line.setBackgroundColor(getResources().getColor(R.color.white));
	  		break;
	  	case 1:
	  		txt_week_line.setBackgroundColor(getResources().getColor(R.color.white));
     		txt_year_line.setBackgroundColor(getResources().getColor(R.color.white));
	  		SkinManager.setViewBgColor(getActivity(), txt_month_line);
	  		break;
	  	case 2:
	  		txt_week_line.setBackgroundColor(getResources().getColor(R.color.white));
     		txt_month_line.setBackgroundColor(getResources().getColor(R.color.white));
     		SkinManager.setViewBgColor(getActivity(), txt_year_line);
	  		break;
	  	}
		 // 创建一个数据库对象  
        SQLiteDatabase dataBase = DBHelper.getSQLiteDatabaseSD(mContext);
        if(dataBase!=null){	
        	items.clear();
        	int sdate = startday;
        	int edate = endYear*10000+endMonth*100+endday;
        	ArrayList<RecordInfo> rconds =  RecordManager.getAllByTypeAndDate(dataBase, mstatType, sdate, edate);
    		for(int i=0;i<rconds.size();i++){
    			AccountStatModel item = new AccountStatModel();
    			item.mType = rconds.get(i).Type;
    			item.mValue = rconds.get(i).Money;
    			// Tabs 0 and 1 name each row by its type name. Tab 2 joins the source and target
    			// account names, dropping any prefix up to the first "->" in each, so "Bank->Card"
    			// and "Cash" give "Card -> Cash".
    			if(mstatType==0||mstatType==1){
    				item.mName = rconds.get(i).TypeName;
    			}else{
    				if(rconds.get(i).AccountOutName!=null && rconds.get(i).AccountName!=null){
    					int index  = rconds.get(i).AccountOutName.indexOf("->");
    					// The check index>0 keeps a name whole both when it has no "->" and when
    					// it starts with one.
    					if(index>0){
    						int index1  = rconds.get(i).AccountName.indexOf("->");
    						if(index1>0){
    							item.mName  = rconds.get(i).AccountOutName.substring(index+2)+" -> "+ rconds.get(i).AccountName.substring(index1+2);
    						}else{
    							item.mName  = rconds.get(i).AccountOutName.substring(index+2)+" -> "+ rconds.get(i).AccountName;
    						}
    					}else{
    						item.mName  = rconds.get(i).AccountOutName+" -> "+ rconds.get(i).AccountName;
    					}
    				}else
    					item.mName =  rconds.get(i).AccountOutName+" -> "+ rconds.get(i).AccountName;
    			}
    			
    			item.mID = rconds.get(i).MID;
    			// A null or empty name falls back to the record's class name. The remark shows the
    			// record date as year-month-day, with month and day passed through
    			// StringHelper.getTime.
    			if(item.mName==null||item.mName.equals("")) item.mName = rconds.get(i).ClassName;
    				item.mRemark =  rconds.get(i).MYear + "-" + StringHelper.getTime(rconds.get(i).MMonth)+ "-" +
    						StringHelper.getTime(rconds.get(i).MDay);
    				items.add(item);
    		}
    		madapter.notifyDataSetChanged();
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the row through the adapter so the position maps to the items entry the list
		// shows; its mID identifies the record for AccountInfoActivity.
		AccountStatModel item = (AccountStatModel)(parent.getAdapter().getItem(position));
     	if(item == null) return;
     	Intent intent = new Intent(mContext, AccountInfoActivity.class);
     	intent.putExtra("id", item.mID);
     	startActivity(intent);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Registered on the host activity and paired with unregister in onDestroy.
        register();
	}

	  @Override
	    public void onStart() {
	        super.onStart();
	        // Each start resets the list to tab 0, whatever tab was chosen before.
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
	 
	 private void register(){ 
       //注册广播
       IntentFilter intentFilter = new IntentFilter();
       intentFilter.addAction("com.zalbefen.ecaue.account.accountadd");
       intentFilter.addAction("com.zalbefen.ecaue.account.accountDel");
       getActivity().registerReceiver(addRecordReceiver, intentFilter);
	 } 
	 
	 private void unregister(){ 
	       //注销广播
	       getActivity().unregisterReceiver(addRecordReceiver);
	 } 

     @Override
     public void onDestroy() {
         super.onDestroy();
         this.unregister();
     }

}
