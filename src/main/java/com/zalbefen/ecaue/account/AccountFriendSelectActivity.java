/*
 * Shows a friend picker on a cyclic wheel, filled from the friend rows in the database and preset
 * to the friend whose MID matches the "friendid" extra. On startup and on every wheel change, it
 * broadcasts the chosen friend's MID and Name under the accountFriendSelect action so a listening
 * screen can pick them up. If no friend rows exist, it seeds them through DBHelper and loads
 * again. OK or a tap on the background broadcasts once more and closes, and cancel just closes.
 */
package com.zalbefen.ecaue.account;

import account.so.util.view.wheel.OnWheelChangedListener;
import account.so.util.view.wheel.WheelView;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.adapters.FriendAdapter;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.FriendInfo;
import com.zalbefen.ecaue.model.FriendManager;

import java.util.ArrayList;

public class AccountFriendSelectActivity extends BaseActivity {
	/**
	 * Broadcast action for the selection; receivers must filter on this exact string.
	 */
	public static final String accountFriendSelect = "com.zalbefen.ecaue.account.AccountFriendSelectActivity";

	WheelView hour = null;

	/**
	 * Defaults to 0 when the extra is absent; if no row matches, vhour stays 0 and the first
	 * friend is preselected.
	 */
	int friendid = 0;

	/**
	 * Index into mItems of the selected friend, kept within the list size by a modulo.
	 */
	int vhour = 0;

	
	LinearLayout layout_bg=null;
	ArrayList<FriendInfo> mItems = new ArrayList<FriendInfo>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_friend_select);
		hour = (WheelView) findViewById(R.id.wl_friend);
		friendid = getIntent().getIntExtra("friendid", 0);
		layout_bg=(LinearLayout) findViewById(R.id.layout_bg);
		layout_bg.getBackground().setAlpha(10);
		initClass();
		initDataEx();
		// Broadcasting here reports the preselected friend even if the wheel is never turned.
		selectTypeChange();
	}

	private void selectTypeChange() {
		if (mItems != null && mItems.size() > 0) {
			// The cyclic wheel can report positions past the list end; with 3 friends, position 4
			// maps to item 1.
			FriendInfo iteminfo = mItems.get(hour.getCurrentItem()
					% mItems.size());

			Intent it = new Intent();
			if (iteminfo != null) {
				it.putExtra("id", iteminfo.MID);
				it.putExtra("name", iteminfo.Name);
				it.setAction(AccountFriendSelectActivity.accountFriendSelect);
				sendBroadcast(it);
			}
		}
	}

	/**
	 * Rebuilds mItems and records the index of the row matching friendid; if several rows match,
	 * the last one wins.
	 */
	private void initClass() {
		mItems.clear();

		SQLiteDatabase database = DBHelper.getSQLiteDatabaseSD(this);

		ArrayList<FriendInfo> classList = FriendManager.getAll(database);

		if (classList != null && classList.size() > 0) {
			for (int i = 0; i < classList.size(); i++) {
				if (classList.get(i).MID == friendid) {
					vhour = i;
				}
				mItems.add(classList.get(i));
			}

		}

		// With no rows found, it seeds the friend table and recurses so the seeded rows are loaded
		// into mItems.
		if (mItems.size() == 0) {
			DBHelper.initFriend(DBHelper.getSQLiteDatabaseSD(this));
			initClass();
		}
	}

	private void initDataEx() {
		if (mItems.size() > 0) {
			vhour = vhour % mItems.size();
		}

		hour.setAdapter(new FriendAdapter(this, mItems));

		hour.setLabel("");
		hour.setCyclic(true);
		hour.isShowLabel = false;
		hour.setCurrentItem(vhour);
		// add listeners
		OnWheelChangedListener monthwheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				vhour = newValue;
				if (mItems.size() > 0) {
					vhour = vhour % mItems.size();
				}

				if (mItems.get(vhour) != null) {
					selectTypeChange();
				}

			}

		};

		hour.addChangingListener(monthwheelListener);
	}

	@Override
	public void changeSkin() {

	}

	
	
	public void btnClicked(View view) {
		// A tap on the dimmed background confirms the current selection rather than cancelling.
		if (view.getId() == R.id.btn_ok||view.getId()==R.id.layout_bg) {
			selectTypeChange();
			finish();
		} else if (view.getId() == R.id.btn_cancel) {
			finish();
		}
	}
}
