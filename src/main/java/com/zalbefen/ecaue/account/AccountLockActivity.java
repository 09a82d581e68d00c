/*
 * Lets the user set a lock password or unlock by entering it, keeping the password and lock flag
 * through ShareInfoManager. The "type" extra picks the mode: 0 stores the entered password and
 * turns the lock on, and any other value compares the entry with the stored password. Each success
 * broadcasts lockChangeD, sets result 1 and finishes. After a wrong password, btn_del appears and
 * leads to AccountLockExActivity. Result 1 from that screen is passed back as this screen's own
 * result.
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
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import mitetra.rtiai.util.common.HaloToast;

public class AccountLockActivity extends BaseActivity {
	/**
	 * Action sent after each successful lock or password check. AccountLockExActivity sends the
	 * same string after an amount-based unlock.
	 */
	public static final String lockChangeD = "com.zalbefen.ecaue.account.lockChanged";
	Button btn_ok;
	TextView mTitle;
	Button btn_del;
	EditText txt_pwd;
	/**
	 * Read from the "type" extra in onCreate. 0 means lock, any other value means check, and 2
	 * also clears the lock flag on a match.
	 */
	int type = 0;
	TextView txt_title;
	FrameLayout title_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.account_lockactivity);

		mTitle = (TextView) findViewById(R.id.title);
		txt_pwd = (EditText) findViewById(R.id.edit_password);
		btn_del = (Button) findViewById(R.id.btn_del);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		// The btn_ok view is hidden, then the field is pointed at btn_unlock, so changeSkin styles
		// the unlock button.
		btn_ok.setVisibility(View.GONE);
		btn_ok = (Button) findViewById(R.id.btn_unlock);
		type = getIntent().getIntExtra("type", 0);

		// btn_del starts hidden in both modes and only becomes visible after a wrong password.
		if (type == 0) {
			mTitle.setText("加锁");
			btn_del.setVisibility(View.GONE);
		} else {
			mTitle.setText("解锁");
			btn_del.setVisibility(View.GONE);
		}
		txt_title = (TextView) findViewById(R.id.txt_title);
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		changeSkin();
	}

	@Override
	public void changeSkin() {
		// This local skin type shadows the mode field of the same name.
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
		SkinManager.setButtonBg(btn_ok, type);
		SkinManager.setButtonBg(btn_del, type);
		SkinManager.setEditBg(txt_pwd, type);
		SkinManager.setTextColor(this, txt_title);
	}

	/**
	 * Fallback after a wrong password. With no stored amount (zero or less) there is nothing to
	 * confirm, so the lock stays. Otherwise AccountLockExActivity must confirm the amount first.
	 */
	private void openUnLock() {
		if (ShareInfoManager.getlastMoney(this) <= 0) {
			HaloToast.showInfoDialog(this, mTitle.getText().toString(), "没有可核对的金额,请输入密码", null);
		} else {
			Intent intent = new Intent(this, AccountLockExActivity.class);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from openUnLock, and result 1 means the amount was confirmed there.
		// It is forwarded so the caller sees the same success as a correct password.
		if (requestCode == 1 && resultCode == 1) {
			this.setResult(1);
			this.finish(); 
		}
	}

	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.finish();
			break;
		case R.id.btn_del:
			openUnLock();
			break;
		case R.id.btn_unlock: {
			String pwd = txt_pwd.getText().toString();
			// Empty input only shows a dialog and changes no stored state.
			if (pwd == null || pwd.equals("")) {
				HaloToast.showInfoDialog(this, mTitle.getText().toString(), "请输入密码", null);
				return;
			}
			// Lock mode stores the entry as the new password without comparing it to anything,
			// then sets the lock flag.
			if (type == 0) {
				ShareInfoManager.setLockPwd(this, pwd);
				ShareInfoManager.setIsLock(getApplicationContext(), true);
				Intent changedIntent = new Intent();
				changedIntent.setAction(lockChangeD);
				sendBroadcast(changedIntent);
				this.setResult(1);
				this.finish();
			} else {
				String pwdd = ShareInfoManager.getLockPwd(this);
				if (pwdd.equals(pwd)) {
					// Only mode 2 clears the lock flag. Other check modes report success and leave
					// the lock as it is.
					if (type == 2)
						ShareInfoManager.setIsLock(getApplicationContext(), false);
					Intent changedIntent = new Intent();
					changedIntent.setAction(lockChangeD);
					sendBroadcast(changedIntent);
					this.setResult(1);
					this.finish();
				} else {
					// The hint amount is stored only once. It comes from the record whose ID is
					// one below the highest, in whole units: Money 12345 gives 123. If there is no
					// such record, the amount stays zero or less and btn_del does not unlock.
					if (ShareInfoManager.getlastMoney(this) <= 0) {
						int maxid = RecordManager.getMaxID(DBHelper.getSQLiteDatabaseSD(this)) - 1;
						RecordInfo model = RecordManager.getByID(maxid, DBHelper.getSQLiteDatabaseSD(this));
						if (model != null) {
							ShareInfoManager.setlastMoney(this, model.Money / 100);
						}
					}
					// Shown after each wrong attempt, even when no amount could be stored;
					// openUnLock then declines with a dialog.
					btn_del.setVisibility(View.VISIBLE);

					HaloToast.showInfoDialog(this, mTitle.getText().toString(), "输入密码不正确,请重新输入密码", null);
				}
			}
			break;
		}
		default:
			break;
		}
	}

}
