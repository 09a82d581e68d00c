/*
 * Second-step unlock screen, reached from AccountLockActivity, where the user types the amount
 * kept by ShareInfoManager instead of the password. A matching amount clears the lock flag,
 * broadcasts AccountLockActivity.lockChangeD and returns result 1, which the first screen
 * forwards. A wrong amount of 100 or more puts a shortened hint into the input field; a smaller
 * amount only gets a range message.
 */
package com.zalbefen.ecaue.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.StringHelper;

public class AccountLockExActivity extends BaseActivity {
	Button btn_ok;
	TextView mTitle;
	EditText txt_pwd;
	FrameLayout title_layout;
	TextView txt_title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_lockexactivity);

		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setVisibility(View.GONE);
		// The btn_ok view is hidden, and the field then refers to btn_unlock, so changeSkin styles
		// the unlock button.
		btn_ok = (Button) findViewById(R.id.btn_unlock);
		mTitle = (TextView) findViewById(R.id.title);
		txt_pwd = (EditText) findViewById(R.id.edit_password);
		mTitle.setText("强制解锁");
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		txt_title=(TextView) findViewById(R.id.txt_title);
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
		SkinManager.setButtonBg(btn_ok, type);
		SkinManager.setEditBg(txt_pwd, type);
		SkinManager.setTextColor(this, txt_title);
	}
	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.finish();
			break;
		case R.id.btn_unlock: {
			String pwd = txt_pwd.getText().toString();
			if (pwd == null || pwd.equals("")) {
				HaloToast.showInfoDialog(this, mTitle.getText().toString(), "请输入金额", null);
				return;
			}
			// AccountLockActivity only opens this screen when the stored amount is above zero, so
			// from there an entry of 0 never matches.
			int lastMoney = ShareInfoManager.getlastMoney(this);
			int inmoney = StringHelper.StringToInt(pwd, 0);
			if (lastMoney == inmoney) {

				ShareInfoManager.setIsLock(getApplicationContext(), false);
				Intent changedIntent = new Intent();
				changedIntent.setAction(AccountLockActivity.lockChangeD);
				sendBroadcast(changedIntent);
				this.setResult(1);
				this.finish();
			} else {
				// Hint for larger amounts: a stored 123 divided by 100 gives 1, which is written
				// into the field for the user to complete. Only the local copy changes, so the
				// stored amount still has to be matched in full.
				if (lastMoney >= 100) {
					lastMoney = lastMoney / 100;
					txt_pwd.setText(lastMoney + "");
					HaloToast.showInfoDialog(this, mTitle.getText().toString(), "输入金额不正确,已经做了提示，请补齐十位和个位金额",
							null);
				} else {
					// Amounts from 1 to 99 have no digits left to hint, so only the range is
					// given.
					HaloToast.showInfoDialog(this, mTitle.getText().toString(), "输入金额不正确,请重新输入金额,金额提示：100以内", null);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
