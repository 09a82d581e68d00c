package com.zalbefen.ecaue.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.zalbefen.ecaue.R;

/**
 * Base of every screen: recolours on the skin-changed broadcast, shows a wait dialog and closes on
 * btn_cancel.
 */
public class BaseActivity extends Activity {

	private ProgressDialog mWaitDialog = null;

	/**
	 * Calls changeSkin when ColorSelectActivity announces a new skin type.
	 */
	private BroadcastReceiver mSkinReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			changeSkin();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(mSkinReceiver, new IntentFilter(ColorSelectActivity.colorChanged));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mSkinReceiver);
		dismissWaitDialog();
		super.onDestroy();
	}

	/**
	 * Applies the current skin type to the screen's views. Screens override it.
	 */
	public void changeSkin() {
	}

	/**
	 * Default android:onClick handler of layouts shared by several screens: btn_cancel closes.
	 */
	public void btnClicked(View v) {
		if (v.getId() == R.id.btn_cancel) {
			finish();
		}
	}

	/**
	 * Shows a non-cancelable wait dialog, once; a second call while it shows does nothing.
	 */
	public void showWaitDialog() {
		if (mWaitDialog != null && mWaitDialog.isShowing()) {
			return;
		}
		if (isFinishing()) {
			return;
		}
		mWaitDialog = new ProgressDialog(this);
		mWaitDialog.setMessage("请稍候...");
		mWaitDialog.setCancelable(false);
		mWaitDialog.show();
	}

	/**
	 * Closes the wait dialog if one is showing; safe to call at any time.
	 */
	public void dismissWaitDialog() {
		if (mWaitDialog != null) {
			if (mWaitDialog.isShowing()) {
				mWaitDialog.dismiss();
			}
			mWaitDialog = null;
		}
	}
}
