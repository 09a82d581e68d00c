/*
 * Hosts a four-page swipe view of fragments with a row of four tab buttons, and at start-up
 * migrates local accounting data and contacts a server in the background. onCreate counts launches
 * and days of use, then calls openDb, which seeds the current database and copies rows from older
 * databases into it. It then registers the update broadcast receivers, builds the pager and, only
 * when the network is available, starts run on a new thread. run registers or logs in, refreshes
 * the stored user details and posts to mHandlerex, which on the main thread broadcasts a refresh
 * and offers or starts an app update. Page swipes and tab clicks both set currTab and call
 * setSwitch, so the marked tab follows the visible page.
 */
package com.zalbefen.ecaue.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.so.clock.android.clock.helper.AlermReceiver;

import com.zalbefen.ecaue.Fragment.CalendarFrament;
import com.zalbefen.ecaue.Fragment.CustomerFragmentPagerAdapter;
import com.zalbefen.ecaue.Fragment.HomeFragment;
import com.zalbefen.ecaue.Fragment.StatFragment;
import com.zalbefen.ecaue.Fragment.UserFragment;
import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.sql.AccountClassManager;
import com.zalbefen.ecaue.data.sql.AccountClassModel;
import com.zalbefen.ecaue.data.sql.AccountManager;
import com.zalbefen.ecaue.data.sql.AccountModel;
import com.zalbefen.ecaue.data.sql.AccountNewManager;
import com.zalbefen.ecaue.data.sql.AccountOldManager;
import com.zalbefen.ecaue.data.sql.AccountTypeManager;
import com.zalbefen.ecaue.data.sql.AccountTypeModel;
import com.zalbefen.ecaue.data.sql.DBOpenHelper;
import com.zalbefen.ecaue.data.sql.DatabaseCreater;
import com.zalbefen.ecaue.data.sql.PayTypeModel;
import com.zalbefen.ecaue.model.ClassInfo;
import com.zalbefen.ecaue.model.ClassManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.PayTypeInfo;
import com.zalbefen.ecaue.model.PayTypeManager;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.ResultModel;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;
import com.zalbefen.ecaue.model.UserInfo;
import com.zalbefen.ecaue.skin.SkinManager;
import com.zalbefen.ecaue.update.DownAppServer;
import com.zalbefen.ecaue.update.UpdateManager;
import com.zalbefen.ecaue.update.UpdateModel;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import mitetra.rtiai.util.common.ApkManager;
import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.net.NetUtil;

public class MainActivity extends FragmentActivity implements Runnable,DialogInterface.OnClickListener{

		/**
		 * Set to this activity in onCreate and read by the worker thread and the broadcast
		 * receivers for preference calls and toasts.
		 */
		Context context;
	    /**
	     * Tab bar container whose background changeSkin restyles; it stays null until initViewS
	     * has run.
	     */
	    RadioGroup main_radio;
	    /**
	     * Buttons tab0 to tab3 match pager pages 0 to 3 and the cases of setSwitch by index.
	     */
	    Button tab0;
        Button tab1;
        Button tab2;
        Button tab3;
        
        private ViewPager mViewPager;
		
		/**
		 * Reapplies the stored skin type, so a skin changed elsewhere shows when the activity
		 * comes back to the foreground.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			changeSkin();
		}

        /**
         * A restart also leads to onResume, so on that path the skin is applied twice.
         */
        @Override
        protected void onRestart() {
            super.onRestart();
            changeSkin();
        }

        /**
         * List order is the page order: home 0, stat 1, calendar 2, user 3, matching the tab
         * indices.
         */
        private ArrayList<Fragment> mFragmentsList = new ArrayList<Fragment>(); 
        
		CustomerFragmentPagerAdapter mAdapter = null;
		/**
		 * Current database opened by openDb and shared by ComBak, bakOld and backSd as the target
		 * of every migration; it is null when opening fails.
		 */
		private SQLiteDatabase database=null;
  
        /**
         * Keeps currTab and the tab styling in step when the user swipes between pages.
         */
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() { 
            @Override 
            public void onPageScrollStateChanged(int position) { 
            } 

            @Override 
            public void onPageScrolled(int position, float positionOffset, 
                    int positionOffsetPixels) { 
            } 

            @Override 
            public void onPageSelected(int position) { 
                currTab=position;
                setSwitch();		
            } 
        
        }; 
        
        /**
         * Each pair holds the normal icon and the "ex" icon that setSwitch shows on the selected
         * tab; all are loaded in set().
         */
        Drawable drawable1 = null;
        Drawable drawable11 = null;
        Drawable drawable2= null;
        Drawable drawable21 = null;
        Drawable drawable3 = null;
        Drawable drawable31 = null;
        Drawable drawable4 = null;
        Drawable drawable41 = null;
        
        
        /**
         * requestWindowFeature has to come before setContentView, because Android rejects window
         * features once content has been added.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) 
        {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            context=this; 
            // Stores the same flag that the back key stores before finishing.
            ShareInfoManager.setIsInputPwd(context, true);
            setContentView(R.layout.account_main);
            
            addUsingCount();
            openDb();
            
            // Receivers are registered before the worker thread starts, so a download started from
            // run can already report back.
            registerAppDownReceiver();
            
            initViewS();

    		// Offline launches skip registration, login, online backup, the user-info refresh and
    		// the update check altogether.
    		if (NetUtil.isNetworkAvailable(this)) {
    			new Thread(this).start();
    		}
    		
    		AlermReceiver.checkClock(this);
        }
        
        @Override
        public boolean onKeyDown(int keycode,KeyEvent ev){
        	if(keycode==KeyEvent.KEYCODE_BACK){
        		ShareInfoManager.setIsInputPwd(context, true);
        		MainActivity.this.finish();
        	}
        	return super.onKeyDown(keycode, ev);
        }

        /**
         * Adds one to the launch count on every call, and adds one to the stat-day count only when
         * the day of year differs from the stored last day. For example, with last day 45 and stat
         * day 10, a launch on day 46 stores 46 and 11, and a second launch on day 46 changes
         * neither value. Any exception is swallowed, so a failure can leave the counters partly
         * updated.
         */
        private void addUsingCount(){
			try 
			{
				DataHelper.createSn(this);
				int ucount = ShareInfoManager.getUsingCount(this);
				ucount = ucount + 1;
				ShareInfoManager.setUsingCount(this, ucount);
				
				int lastday = ShareInfoManager.getlastDay(this);

       		    Calendar calendar = Calendar.getInstance();
         	    calendar.setTimeInMillis(System.currentTimeMillis());
         	    int today = calendar.get(Calendar.DAY_OF_YEAR);
         	    int day = ShareInfoManager.getStatDay(this);
         	    if(today!=lastday) 
         	    {
         	    	day = day+1;
					ShareInfoManager.setlastDay(this, today);
					ShareInfoManager.setStatDay(this, day);
         	    }
     	   	} 
     	   	catch (Exception e) 
     	   	{
			}
        }
      
        /**
         * Reads the skin type from preferences and applies it to the tab bar; main_radio must
         * already be found, which initViewS guarantees.
         */
        public void changeSkin() {
    		int type = ShareInfoManager.getSkType(this);
    		SkinManager.setTitleBg(main_radio,type);
    }
        
        /**
         * The views must be found before set() runs, because setSwitch writes into all four
         * buttons.
         */
        void initViewS()
        {
                tab0 = (Button)findViewById(R.id.btn_tag0);
                tab1 = (Button)findViewById(R.id.btn_tag1);
                tab2 = (Button)findViewById(R.id.btn_tag2);
                tab3 = (Button)findViewById(R.id.btn_tag3);
                
                main_radio = (RadioGroup) this.findViewById(R.id.main_radio);
                
                mViewPager = (ViewPager) findViewById(R.id.vPager); 

                Fragment homeFragment = new HomeFragment(); 
                Fragment statFragment = new StatFragment(); 
                Fragment calendarFragment = new CalendarFrament(); 
                Fragment userFragment = new UserFragment(); 
                
                
                mFragmentsList.add(homeFragment); 
                mFragmentsList.add(statFragment); 
                mFragmentsList.add(calendarFragment); 
                mFragmentsList.add(userFragment); 
 
                
                // The adapter receives the fragment list before it is attached to the pager.
                mAdapter = new CustomerFragmentPagerAdapter( 
                getSupportFragmentManager()); 
                mAdapter.setData(mFragmentsList); 
                mViewPager.setOnPageChangeListener(listener); 

                mViewPager.setAdapter(mAdapter); 
                mAdapter.notifyDataSetChanged(); 
                // Page 0 matches the initial currTab value of 0.
                mViewPager.setCurrentItem(0);
                
                set();
                
                changeSkin();
        }
        
        /**
         * Bounds are required because setCompoundDrawables draws each drawable using its own
         * bounds; without them the icons would have zero size. The third tab's icons are 26 wide,
         * the others 36, and all are 31 high.
         */
        private void set()
        {
        	drawable1 = getResources().getDrawable(R.drawable.tabmain);
        	drawable1.setBounds(0, 0, 36, 31);
        	drawable11 = getResources().getDrawable(R.drawable.tabmainex);
        	drawable11.setBounds(0, 0, 36, 31);
        	
        	drawable2 = getResources().getDrawable(R.drawable.tabstat);
        	drawable2.setBounds(0, 0, 36, 31);
        	drawable21 = getResources().getDrawable(R.drawable.tabstatex);
        	drawable21.setBounds(0, 0, 36, 31);
        	
        	drawable3 = getResources().getDrawable(R.drawable.tabaction);
        	drawable3.setBounds(0, 0, 26, 31);
        	drawable31 = getResources().getDrawable(R.drawable.tabactionex);
        	drawable31.setBounds(0, 0, 26, 31);
        	
        	drawable4 = getResources().getDrawable(R.drawable.tabmore);
        	drawable4.setBounds(0, 0, 36, 31);
        	drawable41 = getResources().getDrawable(R.drawable.tabmoreex);
        	drawable41.setBounds(0, 0, 36, 31);
        	
        	// Applies the styling for the current tab once all eight drawables exist.
        	setSwitch();
        }
        
        /**
         * Valid range is 0 to 3; any other value makes setSwitch change nothing.
         */
        int currTab=0;
        /**
         * The selected tab gets its "ex" icon and red text, and the other three get their normal
         * icon and white text. For example, currTab 2 gives tab2 drawable31 and red text, while
         * tabs 0, 1 and 3 get drawable1, drawable2 and drawable4 in white.
         */
        private void setSwitch()
        {
        	switch(currTab)
        	{
                case 0:
                	tab0.setCompoundDrawables(null,drawable11, null, null);
                    tab1.setCompoundDrawables(null,drawable2, null, null);
                    tab2.setCompoundDrawables(null,drawable3, null, null);
                    tab3.setCompoundDrawables(null,drawable4, null, null);
                	tab0.setTextColor(getResources().getColor(R.color.red));
                    tab1.setTextColor(getResources().getColor(R.color.white));
                    tab2.setTextColor(getResources().getColor(R.color.white));
                    tab3.setTextColor(getResources().getColor(R.color.white));
                    currTab=0;
                	break;
                case 1:
                	tab0.setCompoundDrawables(null,drawable1, null, null);
                    tab1.setCompoundDrawables(null,drawable21, null, null);
                    tab2.setCompoundDrawables(null,drawable3, null, null);
                    tab3.setCompoundDrawables(null,drawable4, null, null);
                	tab0.setTextColor(getResources().getColor(R.color.white));
                    tab1.setTextColor(getResources().getColor(R.color.red));
                    tab2.setTextColor(getResources().getColor(R.color.white));
                    tab3.setTextColor(getResources().getColor(R.color.white));
                    currTab=1;
                	break;
                case 2:
                	tab0.setCompoundDrawables(null,drawable1, null, null);
                    tab1.setCompoundDrawables(null,drawable2, null, null);
                    tab2.setCompoundDrawables(null,drawable31, null, null);
                    tab3.setCompoundDrawables(null,drawable4, null, null);
                	tab0.setTextColor(getResources().getColor(R.color.white));
                    tab1.setTextColor(getResources().getColor(R.color.white));
                    tab2.setTextColor(getResources().getColor(R.color.red));
                    tab3.setTextColor(getResources().getColor(R.color.white));
                    currTab=2;
                	break;
                case 3:
                	tab0.setCompoundDrawables(null,drawable1, null, null);
                    tab1.setCompoundDrawables(null,drawable2, null, null);
                    tab2.setCompoundDrawables(null,drawable3, null, null);
                    tab3.setCompoundDrawables(null,drawable41, null, null);
                	tab0.setTextColor(getResources().getColor(R.color.white));
                    tab1.setTextColor(getResources().getColor(R.color.white));
                    tab2.setTextColor(getResources().getColor(R.color.white));
                    tab3.setTextColor(getResources().getColor(R.color.red));
                    currTab=3;
                	break;
        	}
        }
        

        
        /**
         * When the page actually changes, setCurrentItem also fires onPageSelected, which calls
         * setSwitch too, so the styling may be applied twice with the same result.
         */
        public void btnClicked(View v)
        {
                switch(v.getId())
                {
                        case R.id.btn_tag0:
                        	currTab=0;
                        	mViewPager.setCurrentItem(0);
                        	setSwitch();
                        break;
                        case R.id.btn_tag1:
                        	currTab=1;
                        	mViewPager.setCurrentItem(1);
                        	setSwitch();			
                            break;
                        case R.id.btn_tag2:
                        	currTab=2;
                        	mViewPager.setCurrentItem(2);
                        	setSwitch();
                        	
                        	break;
                        case R.id.btn_tag3:
                        	currTab=3;
                        	mViewPager.setCurrentItem(3);
                        	setSwitch();					
                        	break;
                }

        }
        
        
        /**
         * Steps run in a fixed order. incomeClass is read first, because bakOld inside ComBak
         * files income records under it. Default rows are seeded next, then the legacy table
         * conversion runs, and finally the one-time import from older app folders. Every exception
         * is swallowed, and when no database opens nothing else happens.
         */
        public void openDb(){
        	try 
        	{
        		database=DBHelper.getSQLiteDatabaseSD(this);
            	if(database==null){
            		return;
            	}
            	// The first class of type id 1 is the target for income records; when there is
            	// none, incomeClass stays null.
            	ArrayList<ClassInfo> cinList=ClassManager.getAllByTypeID(database,1);
            	if(cinList!=null && cinList.size()>0){
            		incomeClass=cinList.get(0);
            	}
            	
            	DBHelper.initZhiChuType(database);
            	DBHelper.initShouRuType(database);
            	DBHelper.initPayType(database);
            	DBHelper.initFriend(database);
        		
            	ComBak();
        		
            	// The folder import runs once per install. Each folder has its own try, so one
            	// failing folder does not stop the others, and the done flag is set even if all of
            	// them fail.
            	if(!ShareInfoManager.getIsBack(this)){
            		try { backSd("soaccount"); } catch (Exception e) {}
            		try { backSd("rtiaccount"); } catch (Exception e) {}
            		try { backSd("sotime"); } catch (Exception e) {}

                	ShareInfoManager.setIsBack(this, true);
            	}
			} 
        	catch (Exception e) 
        	{
			}
        	
        }
        
        // Moves the data of an older app folder's database into the current database
        private void backSd(String root){
        	// IOUtil.app is switched to the given folder only for the open call, so the database
        	// file is found under that folder, and it is restored right after.
        	String app=IOUtil.app;
        	IOUtil.app=root;
    		SQLiteDatabase olddatabase=DBHelper.openOrCreateDatabase("accountInfo32.db");
    		IOUtil.app=app;
    		
    		if(olddatabase!=null){
    			ArrayList<RecordInfo> list=RecordManager.getAll(olddatabase);
    			
    			if(list!=null && list.size()>0){
    				
    				// Each copied record gets a new MID from RecordManager.getMaxID on the current
    				// database. The lookup repeats before every insert, so it accounts for rows
    				// just added.
    				for(int i=0;i<list.size();i++){
	    				list.get(i).MID=RecordManager.getMaxID(database);
	    				RecordManager.insert(list.get(i), database);
	    			}
    				
    			}
    			
    			// Old records are removed after copying, so a later run does not copy them again.
    			RecordManager.delete(olddatabase);
    			
    			// When the old database held no records, its class, type, pay type and pay account
    			// tables are left in place and not copied.
    			if(list.size()<=0){
    				return;
    			}
    			
    			// A class is inserted only when the current database has no row with the same MID,
    			// so rows already there win on id clashes. The old table is then cleared either
    			// way.
    			ArrayList<ClassInfo> clist=ClassManager.getAll(olddatabase);
    			if(clist!=null){
    				for(int i=0;i<clist.size();i++){
    					ClassInfo nModel=ClassManager.getByID(clist.get(i).MID, database);
    		    		if(nModel==null){
    		    			ClassManager.insert(clist.get(i), database);
    		    		}
    				}
    				
    				ClassManager.delete(olddatabase);
    			}
    			
    			// Types follow the same merge-by-MID-then-clear pattern as classes.
    			ArrayList<TypeInfo> tlist=TypeManager.getAll(olddatabase);
    			if(tlist!=null){
    				for(int i=0;i<tlist.size();i++){
    					TypeInfo nModel=TypeManager.getByID(tlist.get(i).MID, database);
    		    		if(nModel==null){
    		    			TypeManager.insert(tlist.get(i), database);
    		    		}
    				}
    				
    				TypeManager.delete(olddatabase);
    			}
    			
    			// Pay types follow the same merge-by-MID-then-clear pattern.
    			ArrayList<PayTypeInfo> plist=PayTypeManager.getAll(olddatabase);
    			if(plist!=null){
    				for(int i=0;i<plist.size();i++){
    					PayTypeInfo nModel=PayTypeManager.getByID(plist.get(i).MID, database);
    		    		if(nModel==null){
    		    			PayTypeManager.insert(plist.get(i), database);
    		    		}
    				}
    				
    				PayTypeManager.delete(olddatabase);
    			}
    			
    			// Pay accounts follow the same merge-by-MID-then-clear pattern.
    			ArrayList<PayAccountInfo> palist=PayAccountInfoManager.getAll(olddatabase);
    			if(palist!=null){
    				for(int i=0;i<palist.size();i++){
    					PayAccountInfo nModel=PayAccountInfoManager.getByID(palist.get(i).MID, database);
    		    		if(nModel==null){
    		    			PayAccountInfoManager.insert(palist.get(i), database);
    		    		}
    				}
    				
    				PayAccountInfoManager.delete(olddatabase);
    			}
    			
    			
    		}
        	
        }
        

    	/**
    	 * Unregisters the three download receivers and drops the database reference after
    	 * DBHelper.closeDb().
    	 */
    	@Override
    	public void onDestroy() {
    		super.onDestroy();
    		DBHelper.closeDb();
    		unregisterAppReceiver();
    		database=null;
    	}
    	
    	/**
    	 * First class of type id 1 in the current database, set by openDb and read by bakOld.
    	 */
    	ClassInfo incomeClass=null;
    	
    	/**
    	 * Created with the activity on the main thread, so run can post UI work from its worker
    	 * thread. Message 1 shows or starts an update, and message 2 sends the refresh broadcast.
    	 */
    	private Handler mHandlerex = new Handler(){

    		@Override
    		public void handleMessage(Message msg){
    			super.handleMessage(msg);
    			switch(msg.what){
    				case 1:
    					updateApp();
    					break;
    				case 2:
    					{
    						Intent intent=new Intent();
    						intent.setAction("com.zalbefen.ecaue.account.accountadd");
    						MainActivity.this.sendBroadcast(intent);
    					}

    					break;
    			}
    		}
    	};

    	// 下载更新文件
    	UpdateModel model = null;

    	public void updateApp() {
    		
			if (model != null 
						&& model.mUpdateUrl != null
						&& model.mUpdateUrl.length() > 10
						&& model.mUpdateUrl.toLowerCase().indexOf(
								"http://") == 0) 
			{
				if (model.mFlag == 1) 
				{
					downApp(model.mUpdateUrl,model.mBakUpdateUrl);
				} 
				else 
				{
					HaloToast.showInfoDialog(this,model.mVerName, model.mInfo,this,null);
				}

			} 
			else if (model != null && model.mInfo != null
					&& model.mInfo.length() > 10 && model.mVerName != null) 
			{
				HaloToast.showInfoDialog(this,
						model.mVerName, model.mInfo,null);
			}
    	}

    	/**
    	 * Runs on the worker thread and performs network calls. The user number comes from the
    	 * stored serial after DataHelper.GetSN. Only a Result of 1 stores the login state, user
    	 * id, number, password and token. On any other outcome the IsNoRegistE flag stays set, so
    	 * the next launch tries to register again.
    	 */
    	public void regesit() {
    		DataHelper.createSn(context);
    		String nameString = ShareInfoManager.getUserSN(context);
    		nameString = DataHelper.GetSN(nameString);
    		// Each install registers with a password of its own, stored below for later logins.
    		String pwdString = String.format("%016x", new SecureRandom().nextLong());

    		ResultModel rlt=DataHelper.Regesit(context, nameString, pwdString, 0);

    		if (rlt != null && rlt.Result == 1) 
    		{
    			ShareInfoManager.setIsNoRegistE(context, false);
    			ShareInfoManager.setIsNoRegist(context, true);
    			ShareInfoManager.setIsLogin(context, true);
    			ShareInfoManager.setUserID(context, rlt.Code);
    			ShareInfoManager.setUserNo(context, nameString);
    			ShareInfoManager.setUserPwd(context, pwdString);
    			ShareInfoManager.setApktoken(context, rlt.Token);
    		} 
    	}


    	@Override
    	public void run() {
    		if (ShareInfoManager.getIsNoRegistE(context)) 
    		{
    			regesit();
    		} 
    		else 
    		{
    			ResultModel rlt=DataHelper.Login(this,ShareInfoManager.getUserNo(context), ShareInfoManager.getUserPwd(context));
    			if (rlt != null && rlt.Result == 1) {
    				ShareInfoManager.setIsLogin(context, true);
    				ShareInfoManager.setUserID(context, rlt.Code);
    				ShareInfoManager.setApktoken(context, rlt.Token);
    				Log.i("run", "login ok");
    			} 
    			else if(rlt != null && rlt.Result == 0){
    				ShareInfoManager.setIsNoRegist(this, true);
    			}
    		}


    		// The backup and the user-info refresh run whatever the login outcome was.
    		DataHelper.OnlineBak(this);
    		
			UserInfo uinfo=DataHelper.getUserInfo(this,ShareInfoManager.getUserNo(context), ShareInfoManager.getUserPwd(context));
			if(uinfo!=null){
				ShareInfoManager.setUserJiFen(this, uinfo.UserJiFen);
				ShareInfoManager.setUserMoney(this, uinfo.UserMoney);
				ShareInfoManager.setUseAddr(this, uinfo.UserAddr);
				ShareInfoManager.setUseProv(this, uinfo.UserProv);
				ShareInfoManager.setUserArea(this, uinfo.UserArea);
				ShareInfoManager.setUserCity(this, uinfo.UserCity);
				ShareInfoManager.setUserName(this, uinfo.UserName);
				ShareInfoManager.setUserEmail(this, uinfo.UserEmail);
				ShareInfoManager.setUserPhone(this, uinfo.UserPhone);

			}


    		// Message 2 is sent on every pass, whether or not login succeeded.
    		mHandlerex.sendEmptyMessage(2);

    		// Message 1 is posted only after model is assigned, so updateApp reads the fresh
    		// value.
    		model = UpdateManager.getUpdateApkInfo(this);
    		if (model != null) {
    			mHandlerex.sendEmptyMessage(1);
    		}
    	}
    	
    	/**
    	 * Guards against double registration and unregistration; Android's unregisterReceiver
    	 * throws if the receiver was never registered.
    	 */
    	private boolean isRegister=false;
    	// 注册下载文件
    	private void registerAppDownReceiver() {
    		// Each of the three download service actions gets a separate receiver and filter.
    		if (isRegister==false) {
    			isRegister=true;
    			// 注册下载成功
    			IntentFilter intentFilter = new IntentFilter();
    			intentFilter.addAction("com.zalbefen.ecaue.update.DownAppServer.downpppok");
    			registerReceiver(okboroadcastReceiver, intentFilter);
    			
    			IntentFilter intentFilter1 = new IntentFilter();
    			intentFilter1.addAction("com.zalbefen.ecaue.update.DownAppServer.openfile");
    			registerReceiver(openboroadcastReceiver, intentFilter1);
    			
    			IntentFilter intentFilter2 = new IntentFilter();
    			intentFilter2.addAction("com.zalbefen.ecaue.update.DownAppServer.downpppfail");
    			registerReceiver(failboroadcastReceiver, intentFilter2);

    		}
    	}
    	
    	// 广播接收器
    	private BroadcastReceiver openboroadcastReceiver = new BroadcastReceiver() {
    		@Override
    		public void onReceive(Context acontext, Intent intent) {
    			Log.i("TabBarActivity", "onReceiveBroadcast:com.zalbefen.ecaue.update.DownAppServer.openfile");
    			if (intent != null) {
    				String fileName = intent.getStringExtra("com.zalbefen.ecaue.update.DownAppServer.downpppfile");
    				if (fileName != null) {
    					ApkManager.installAPK(context, fileName);
    				}
    			}
    		}
    	};
    	
    	/**
    	 * Shows the success toast only when the intent carries a file name.
    	 */
    	private BroadcastReceiver okboroadcastReceiver = new BroadcastReceiver() {
    		@Override
    		public void onReceive(Context acontext, Intent intent) {
    			Log.i("TabBarActivity", "onReceiveBroadcast:com.zalbefen.ecaue.update.DownAppServer.downpppok");
    			
    			if (intent != null) {
    				String fileName = intent.getStringExtra("com.zalbefen.ecaue.update.DownAppServer.downpppfile");
    				if (fileName != null) {
    			        Toast.makeText(context, "下载成功", Toast.LENGTH_LONG).show();
    				} 
    			}
    			
    			
    		}
    	};
    	
    	
    	/**
    	 * On a failed download, the URL from the intent is opened through downAppEx instead.
    	 */
    	private BroadcastReceiver failboroadcastReceiver = new BroadcastReceiver() {
    		@Override
    		public void onReceive(Context acontext, Intent intent) {
    			Log.i("TabBarActivity", "onReceiveBroadcast:com.zalbefen.ecaue.update.DownAppServer.downpppfail");
    			
    			if (intent != null) {
    				String url = intent.getStringExtra("com.zalbefen.ecaue.update.DownAppServer.url");
    				downAppEx(url);
    			}
    			
    			
    		}
    	};
    	
    	private void unregisterAppReceiver() {
    		if (isRegister == true) {
    			isRegister=false;
    			unregisterReceiver(okboroadcastReceiver);
    			unregisterReceiver(failboroadcastReceiver);
    			unregisterReceiver(openboroadcastReceiver);
    		}
    	}
    	
    	private void downApp(String url,String backUrl) {
    		if (url != null
    				&& url.toLowerCase().indexOf("http://") == 0) {
    			// 启动下载服务
    			Intent intent = new Intent(this, DownAppServer.class);
    			intent.putExtra("com.zalbefen.ecaue.update.DownAppServer.url", url);
    			if(backUrl != null
        				&& backUrl.toLowerCase().indexOf("http://") == 0){
    				intent.putExtra("com.zalbefen.ecaue.update.DownAppServer.bakurl", backUrl);
    			}
    			
    			startService(intent);
    		}
    	}
    	
    	/**
    	 * Passes the URL to whatever activity handles ACTION_VIEW for it, such as a browser.
    	 */
    	private void downAppEx(String url) {
    		if (url != null
    				&& url.toLowerCase().indexOf("http://") == 0) {
    			 Uri uri = Uri.parse(url); 
    			 Intent it = new Intent(Intent.ACTION_VIEW, uri);  
    			 startActivity(it); 
    		}
    	}
    	
    	@Override
    	public void onClick(DialogInterface dialogIn, int which) {
			if(model!=null){
    			downApp(model.mUpdateUrl,model.mBakUpdateUrl);
    		}
			return;
		}
		
    	
		/**
		 * Builds a record from a legacy account row. A nonzero mType with a known incomeClass
		 * files it under incomeClass, with the old big class as its type; otherwise the big class
		 * becomes the class and the old class becomes the type. Flag copies mDate and IsUp is 0.
		 * MNO is the md5 of serial, random UUID and MID joined by underscores, for example
		 * md5("S_uuid_7") for serial S and MID 7.
		 */
		private void bakOld(AccountModel acount){
			String className=null;
			String typeName=null;
			
			RecordInfo model=new RecordInfo();
			model.AccountID=acount.mAccountID;
			model.AccountOutID=acount.mAccountOutID;
			model.AccountName=acount.mAccountName;
			model.AccountOutName=acount.mAccountOutName;
			model.PayTypeID=acount.mAccountType;
			model.PayTypeName=acount.mAccountTypeName;
			
			if(acount.mType!=0 && incomeClass!=null){
				model.ClassID=incomeClass.MID;
  				className=incomeClass.Title;
  				
  				model.TypeID=acount.mBigClass;
  				typeName=acount.mBigClassName;
  			}
			else{
				model.ClassID=acount.mBigClass;
  				className=acount.mBigClassName;
  				
  				model.TypeID=acount.mClass;
  				typeName=acount.mClassName;
			}
			
			model.ClassName=className;
			model.TypeName=typeName;
			model.Money=acount.mMoney;
			model.MYear=acount.mYear;
			model.MMonth=acount.mMonth;
			model.MDate=acount.mDate;
			model.MDay=acount.mDay;
			model.MTime=acount.mTime;
			model.MWeek=acount.mWeek;
			model.Title=acount.mTitle;
			model.Info=acount.mInfo;
			model.Type=acount.mType;
			model.Remark=acount.mRemark;
			model.Flag=acount.mDate;
			model.IsUp=0;
			
			UUID uuid = UUID.randomUUID(); 
  			String uniqueId = uuid.toString(); 
			
			String sn= ShareInfoManager.getUserSN(this);
			
			model.MID=RecordManager.getMaxID(database);
			model.MNO=Utility.md5(sn+"_"+uniqueId+"_"+model.MID);
			
			RecordManager.insert(model, database);
		}
		
		
		/**
		 * Each legacy table is read, converted into the current database and then deleted. A
		 * failure stops the method part-way with the earlier deletions already done, and closeDb
		 * is then skipped.
		 */
		public void ComBak(){
			try {
				SQLiteDatabase databaseold=DBOpenHelper.getSQLiteDatabase(this);
				if(databaseold!=null){
					// Tables are created in the legacy database before any of them is read.
					DatabaseCreater.createTable(databaseold);
	    			ArrayList<AccountModel> mItems=AccountOldManager.getAll(databaseold);
	    			
	    			if(mItems!=null && mItems.size()>0){
	    				for(int i=0;i<mItems.size();i++){
	    					bakOld(mItems.get(i));
	    				}
	    			}
	    			AccountOldManager.delete(databaseold);
	    			
	    			
	    			mItems=AccountManager.getAll(databaseold);
	    			
	    			if(mItems!=null && mItems.size()>0){
	    				for(int i=0;i<mItems.size();i++){
	    					bakOld(mItems.get(i));
	    				}
	    			}
	    			AccountManager.delete(databaseold);
	    			
	    			mItems=AccountNewManager.getAll(databaseold);
	    			
	    			if(mItems!=null && mItems.size()>0){
	    				for(int i=0;i<mItems.size();i++){
	    					// New-style rows are forced to type 2, so bakOld takes its nonzero
	    					// branch for them.
	    					mItems.get(i).mType=2;
	    					bakOld(mItems.get(i));
	    				}
	    			}
	    			AccountNewManager.delete(databaseold);
	    			
	    			
					// Type-0 legacy classes keep their old id and are inserted with Type 0, Status
					// 1 and IsUp 1. Unlike backSd, there is no check for an existing MID.
					ArrayList<AccountClassModel> classList =AccountClassManager.getAllByTypeID(databaseold, 0);
					if(classList!=null && classList.size()>0){
						for(int i=0;i<classList.size();i++){

							ClassInfo model=new ClassInfo();
							model.Title=classList.get(i).mTitle;
							model.Type=0;
							model.Status=1;
							model.IsUp=1;
							
							model.MID=classList.get(i).mid;
							ClassManager.insert(model, database);
						}
					}
					
					// Type-1 legacy classes become types under the first type-1 class of the
					// current database. When no such class exists they are not copied, but the
					// table is still deleted below.
					ArrayList<ClassInfo> cinList=ClassManager.getAllByTypeID(database,1);
   					if(cinList!=null && cinList.size()>0){
    					classList =AccountClassManager.getAllByTypeID(databaseold, 1);
    					if(classList!=null && classList.size()>0){
    						for(int i=0;i<classList.size();i++){
    							
    							TypeInfo model=new TypeInfo();
    							
    							model.ClassID=cinList.get(0).MID;
    							model.ClassName=cinList.get(0).Title;
    							model.Title=classList.get(i).mTitle;
    							model.IsUp=1;
    							
    							model.MID=classList.get(i).mid;
    							TypeManager.insert(model, database);
    							
    						}
    					}
  					}
					
					AccountClassManager.delete(databaseold);
					
					// Legacy account types keep their own class id and title, with IsUp set to 1.
					ArrayList<AccountTypeModel> list =AccountTypeManager.getAll(databaseold);
 					if(list!=null && list.size()>0){
    					for(int i=0;i<list.size();i++){
							
    						TypeInfo model=new TypeInfo();
  							
  							model.ClassID=list.get(i).mClassID;
  							model.ClassName=list.get(i).mClassTitle;
  							model.Title=list.get(i).mTitle;
  							model.IsUp=1;
  							
  							model.MID=list.get(i).mid;
  							TypeManager.insert(model, database);
  							
    					}
     				}
					AccountTypeManager.delete(databaseold);
					
					
					// Legacy pay types become pay accounts under the first current pay type. The
					// legacy table is cleared only when the current database has at least one pay
					// type.
					ArrayList<PayTypeInfo> payList = PayTypeManager.getAll(database);
					if(payList!=null && payList.size()>0){
						// The qualified name picks the legacy-table PayTypeManager, because the
						// imported PayTypeManager works on the current database.
						ArrayList<PayTypeModel> typelist =com.zalbefen.ecaue.data.sql.PayTypeManager.getAll(databaseold);
						if(typelist!=null && typelist.size()>0){
							for(int i=0;i<typelist.size();i++){
								
								PayAccountInfo model=new PayAccountInfo();
								
								model.PayTypeID=payList.get(0).MID;
								model.PayTypeName=payList.get(0).Title;
								model.Title=typelist.get(i).mTitle;
								model.IsUp=1;
								
								model.MID=typelist.get(i).mId;
								PayAccountInfoManager.insert(model, database);
								
							}
						}
						com.zalbefen.ecaue.data.sql.PayTypeManager.delete(databaseold);
 					}
					
	    			// Reached only when every step above succeeded.
	    			DBOpenHelper.closeDb();
					
				}
				
			} catch (Exception e) {
			}
		}
}
