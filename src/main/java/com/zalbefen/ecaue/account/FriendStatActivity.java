/*
 * Lists the money each friend has spent and received, built from per-friend statistics in the
 * database. onCreate opens the database, builds the rows in stat, and then applies the skin to the
 * title bar.
 */
package com.zalbefen.ecaue.account;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.FriendStatAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.FriendInfo;
import com.zalbefen.ecaue.model.FriendManager;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

public class FriendStatActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ListView lsitview;
	SQLiteDatabase database = null;
	FriendStatAdapter adapter = null;
	FrameLayout title_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_like_set);
		lsitview = (ListView) findViewById(R.id.com_listview);// 初始化控件
		lsitview.setOnItemClickListener(this);
		((TextView) findViewById(R.id.title)).setText("成员统计");
		// The confirm button of this shared layout has no role on this screen.
		findViewById(R.id.btn_ok).setVisibility(View.GONE);
		database = DBHelper.getSQLiteDatabaseSD(this);
		stat();

		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		// changeSkin reads title_layout, so it must run after the lookup above.
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}

	private void stat() {
		ArrayList<FriendInfo> classList = FriendManager.getAll(database);
		ArrayList<PayAccountInfo> items = new ArrayList<PayAccountInfo>();
		if (classList != null && classList.size() > 0) {

			// Walks the friends from last to first, so rows appear in the reverse of
			// FriendManager.getAll's order.
			for (int i = classList.size() - 1; i >= 0; i--) {
				PayAccountInfo info = new PayAccountInfo();
				info.MID = classList.get(i).MID;
				info.Title = classList.get(i).Name;
				ArrayList<AccountStatModel> list = RecordManager.getStatByFriend(database, classList.get(i).MID);
				if (list != null && list.size() > 0) {
					for (int j = 0; j < list.size(); j++) {
						// Type 0 fills OutMoney and type 1 fills InMoney. Each assignment replaces
						// the last, so a second row of the same type overwrites the first instead
						// of adding to it.
						if (list.get(j).mType == 0) {
							info.OutMoney = list.get(j).mValue;
						} else if (list.get(j).mType == 1) {
							info.InMoney = list.get(j).mValue;
						}
					}
				}
				// Records stored under friend id 0 are added onto the friend with MID 1. For
				// example, 30 out for friend 1 plus 20 out under id 0 shows 50.
				if (classList.get(i).MID == 1) {
					list = RecordManager.getStatByFriend(database, 0);
					if (list != null && list.size() > 0) {
						for (int j = 0; j < list.size(); j++) {
							if (list.get(j).mType == 0) {
								info.OutMoney += list.get(j).mValue;
							} else if (list.get(j).mType == 1) {
								info.InMoney += list.get(j).mValue;
							}
						}
					}
				}
				// Friends with no money in either direction are left out of the list.
				if (info.OutMoney != 0 || info.InMoney != 0) {
					items.add(info);
				}
			}

		}
		adapter = new FriendStatAdapter(this, items);
		lsitview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
