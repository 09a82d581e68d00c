/*
 * Signs a user in from a phone-number and password form. load prefills both fields from
 * ShareInfoManager, and btnClicked sends the login button to userLogin, which cleans and checks
 * the input and then starts this activity as a Runnable on a new thread. run calls
 * DataHelper.Login off the UI thread and reports back only through mHandler messages, which show
 * or dismiss the wait dialog, show an error, or finish with result 1. nameString and pwdString are
 * written by userLogin before the thread starts and read by the worker. The nested RegesitThead
 * follows the same message protocol for registering the device.
 */
package com.zalbefen.ecaue.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.ResultModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.security.SecureRandom;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.net.NetUtil;

/**
 * 类功能说明：用户登录
 */
public class UserLoginActivity extends BaseActivity implements Runnable {
	
	
	private EditText mPhoneNumber;
    private EditText mPassword;
    Drawable userIconDrawable = null;
    Drawable passwordIconDrawable = null;
    /**
     * Trimmed credentials passed from the UI thread to the worker; after a successful login the
     * worker also saves them as the stored account.
     */
    String nameString = "";
    String pwdString = "";
   
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_activity);
		Button btn_ok=(Button)findViewById(R.id.btn_ok);
		if(btn_ok!=null){
			btn_ok.setVisibility(View.GONE);
		}
		// load must run before changeSkin, because changeSkin styles mPhoneNumber and mPassword,
		// which load assigns.
		load();
		btn_member_login=(Button)findViewById(R.id.btn_member_login);
		title_layout=(FrameLayout)findViewById(R.id.title_layout);
		changeSkin();
	}
    
	Button btn_member_login;
	FrameLayout title_layout;
	@Override
	public void changeSkin() {
		// Reads the saved skin type and applies it to the title bar, the login button and both
		// edit fields.
		int type=ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout,type);
		SkinManager.setButtonBg(btn_member_login,type);
		SkinManager.setEditBg(mPhoneNumber,type);
		SkinManager.setEditBg(mPassword,type);
	}


	private void load() {
		mPhoneNumber = (EditText) findViewById(R.id.edit_login_phone_num);
		mPassword = (EditText) findViewById(R.id.edit_login_password);
		// Prefills with the last stored account and password, which run or RegesitThead saved
		// after a success.
		mPhoneNumber.setText(ShareInfoManager.getUserNo(this));
		mPassword.setText(ShareInfoManager.getUserPwd(this));
		   userIconDrawable = getResources().getDrawable(R.drawable.usericon);
	        // / 这一步必须要做,否则不会显示.
	        userIconDrawable.setBounds(0, 0, 35, 35);
	        passwordIconDrawable = getResources().getDrawable(R.drawable.souicon);
	        passwordIconDrawable.setBounds(0, 0, 35, 35);

	        // The icons go in the left slot and take their size from the bounds set above.
	        mPhoneNumber.setCompoundDrawables(userIconDrawable, null, null, null);
	        mPassword.setCompoundDrawables(passwordIconDrawable, null, null, null);
	}
	private void loginOk() {
		// Handler cases 3 and 4 both end here, returning result 1 to the caller.
		ShareInfoManager.setIsLogin(this, true);
		setResult(1);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String userCode = ShareInfoManager.getUserID(UserLoginActivity.this);
		// Closes only when the returning activity reported result 1 and a user ID is stored; the
		// request code is not checked.
		if (userCode != null && !userCode.equals("") && resultCode == 1) {
			ShareInfoManager.setIsLogin(this, true);
			finish();
		}
	}

    private void userLogin() {
    	if(!NetUtil.isNetworkAvailable(this)){
         	HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"没有可用的网络,请开启GPRS或WIFI网络连接.", null);
        	return;
        }
		nameString = mPhoneNumber.getText().toString();
		pwdString = mPassword.getText().toString();
		nameString = nameString.trim();
		pwdString = pwdString.trim();
		// trim removes whitespace at the ends and replace removes inner spaces, so " ab cd12 "
		// becomes "abcd12", 6 characters, which passes the account length check.
		nameString = nameString.replace(" ", "");
		pwdString = pwdString.replace(" ", "");

		// Checks run in order: empty account, empty password, account length 6 to 12, password
		// length at least 6. Only the first failure is shown, and no thread starts.
		if (nameString != null && !nameString.equals("")) {
			if (TextUtils.isEmpty(pwdString)) {
				HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"密码不能为空", null);
			} else if (nameString.length() < 6 || nameString.length() > 12) {
				HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"账号不能少于6位且不能大于12位", null);
			} else if (pwdString.length() < 6) {
				HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"密码不能少于6位", null);
			} else {
				// Each tap that passes validation starts a new worker running run below.
				new Thread(this).start();
			}
		} else {
			HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"账号不能为空", null);
		}
    }


	/**
	 * Created as a field, so it binds to the UI thread's looper and handleMessage may touch views.
	 * Codes: 0 shows the wait dialog, 1 is a connection failure, 2 is a server refusal with
	 * optional text in obj, 3 is success, 4 finishes without dismissWaitDialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showWaitDialog();
				break;
			case 1:
				dismissWaitDialog();
				HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"登录失败，服务器连接失败,请稍后在试", null);
				break;
			case 2:
				dismissWaitDialog();
				// obj carries the server's Info text; when it is null, a generic failure message
				// is shown instead.
				if (msg.obj != null)
					HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),(String) msg.obj, null);
				else
					HaloToast.showInfoDialog(UserLoginActivity.this, getResources().getString(R.string.app_name),"登录失败,请稍后在试", null);
				break;
			case 3:
				dismissWaitDialog();
				loginOk();
				break;
			// Sent by RegesitThead when device registration fails; unlike case 3, it calls loginOk
			// without dismissing the wait dialog.
			case 4:
				loginOk();
				break;
			}
		}
	};



	public void btnClicked(View v) {

		// Only the btn_member_login id triggers a login; any other view passed in is ignored.
		if (v.getId() == R.id.btn_member_login) {
			userLogin();
		} 
	}
   
	private void startRegist() {
		Intent intent = new Intent(this, UserRegisterActivity.class);
		// Request code 1; onActivityResult then looks for result 1 and a stored user ID.
		startActivityForResult(intent, 1);

	}


	private void forgetPassword() {
	}


	@Override
	public void run() {
		// Asks the UI thread to show the wait dialog before the blocking call.
		mHandler.sendEmptyMessage(0);
		// Blocking call on the worker. A null result counts as a connection failure (message 1),
		// Result 1 as success (message 3), and any other Result as a refusal (message 2).
		ResultModel rlt=DataHelper.Login(this, nameString,pwdString);
		if(rlt!=null&&rlt.Result==1){

			//登录成功
			ShareInfoManager.setIsNoRegist(this, false);
			ShareInfoManager.setIsNoRegistE(this, false);
			ShareInfoManager.setIsLogin(this, true);
			ShareInfoManager.setUserID(this,rlt.Code);
			ShareInfoManager.setUserNo(this,nameString);
			ShareInfoManager.setUserPwd(this,pwdString);
			ShareInfoManager.setApktoken(this,rlt.Token);
			// Sent only after every value above is written, so loginOk runs with the new ID,
			// account, password and token already stored.
			mHandler.sendEmptyMessage(3);
		}else if(rlt!=null){
			//登录不成功,请稍后在试
			Message msg = new Message();
			msg.obj = rlt.Info;
			msg.what = 2;
			mHandler.sendMessage(msg);
		}else{
			//网络连接错误,请稍后在试
			mHandler.sendEmptyMessage(1);
		}
	}
	/**
	 * Registers the device instead of a typed account. It creates a serial, derives the account
	 * name from it with DataHelper.GetSN, registers with a random password and type 0, and on
	 * success stores everything. On failure it sends message 4, which still finishes the screen
	 * through loginOk.
	 */
	public class RegesitThead implements Runnable{

		@Override
		public void run() {
			mHandler.sendEmptyMessage(0);
			// createSn is called before the serial is read back from ShareInfoManager.
			DataHelper.createSn(UserLoginActivity.this);
			nameString=ShareInfoManager.getUserSN(UserLoginActivity.this);
			nameString=DataHelper.GetSN(nameString);
			// Each install registers with a password of its own, stored below for later logins.
			pwdString=String.format("%016x", new SecureRandom().nextLong());
			// Passes 0 as the last argument, where the register screen passes 1.
			ResultModel rlt=DataHelper.Regesit(UserLoginActivity.this, nameString,pwdString,0);
			if(rlt!=null&&rlt.Result==1){

				//注册成功
				ShareInfoManager.setIsNoRegist(UserLoginActivity.this, true);
				ShareInfoManager.setIsNoRegistE(UserLoginActivity.this, false);
				ShareInfoManager.setIsLogin(UserLoginActivity.this, true);
				ShareInfoManager.setUserID(UserLoginActivity.this,rlt.Code);
				ShareInfoManager.setUserNo(UserLoginActivity.this,nameString);
				ShareInfoManager.setUserPwd(UserLoginActivity.this,pwdString);
				ShareInfoManager.setApktoken(UserLoginActivity.this,rlt.Token);
				mHandler.sendEmptyMessage(3);
			}else{
				mHandler.sendEmptyMessage(4);
			}
		}

	}
}
