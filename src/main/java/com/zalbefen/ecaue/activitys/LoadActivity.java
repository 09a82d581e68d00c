/*
 * Splash screen that prepares the device serial and the local database, then moves on to
 * MainActivity. Without a network, or when a user number is already stored, it waits two seconds.
 * Otherwise RegesitThead registers the device on a background thread and stores the returned
 * credentials. Both paths end by posting message 2 to mHandler, whose handler calls openLogin on
 * the main thread.
 */
package com.zalbefen.ecaue.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Window;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.ResultModel;

import java.security.SecureRandom;

import mitetra.rtiai.util.net.NetUtil;

public class LoadActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.welcome_layout);
		
		DataHelper.createSn(this);
		
		DBHelper.getSQLiteDatabaseSD(this);
		

		if (!NetUtil.isNetworkAvailable(this)) {
			mHandler.sendEmptyMessageDelayed(2, 2000);
			return;
		} else {
			String sn = ShareInfoManager.getUserNo(this);
			if (sn != null && !sn.equals("")) {
				mHandler.sendEmptyMessageDelayed(2, 2000);
			} else {
				new Thread(new RegesitThead()).start();
			}
		}						
	}
	Context context;
	
	/**
	 * Posts message 2 at the end whatever the outcome, so the app proceeds to MainActivity whether
	 * registration succeeds or fails.
	 */
	public class RegesitThead implements Runnable {
		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);		
			DataHelper.createSn(LoadActivity.this);
			String sn = ShareInfoManager.getUserSN(LoadActivity.this);
			sn = DataHelper.GetSN(sn);
			// Each install registers with a password of its own, stored below for later logins.
			String pwd = String.format("%016x", new SecureRandom().nextLong());
			int sex = 0;
			ResultModel rlt = DataHelper.Regesit(LoadActivity.this, sn, pwd, sex);
			// Only a Result of 1 stores the login state; on failure no user number is saved, so
			// the next start with a network tries to register again.
			if (rlt != null && rlt.Result == 1) {
				ShareInfoManager.setIsNoRegistE(LoadActivity.this, false);
				ShareInfoManager.setIsNoRegist(LoadActivity.this, true);
				
				ShareInfoManager.setIsLogin(LoadActivity.this, true);
				ShareInfoManager.setUserID(LoadActivity.this, rlt.Code);
				ShareInfoManager.setUserNo(LoadActivity.this, sn);
				ShareInfoManager.setUserPwd(LoadActivity.this, pwd);

				ShareInfoManager.setApktoken(LoadActivity.this,rlt.Token);
			}
			mHandler.sendEmptyMessage(2);
		}
	}
	
	@Override
	public void changeSkin() {
		
	}

	/**
	 * Built when the activity is created on the main thread, so messages posted from RegesitThead
	 * are handled there and openLogin can start an activity.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {			
			case 2:
				openLogin();
				break;
			}
		}
	};
	
	private void openLogin(){
		// Back may have opened the main screen already; a later message must not open it again.
		if (isFinishing())
			return;
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			openLogin();
			return false;
		}
		
		return super.onKeyDown(keyCode, event); 
	}
}
