/*
 * Shows one row per payment account with its summed outgoing and incoming amounts, and opens that
 * account's record list when a row is tapped. onCreate opens the database, then stat() reads every
 * account, queries RecordManager for each account's totals and hands the kept accounts to a
 * PayAccountStatAdapter on the list view. The database field must be set before stat() runs, and
 * title_layout must be found before changeSkin() uses it, which is why onCreate keeps that order.
 */
package com.zalbefen.ecaue.account;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.PayAccountStatAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

public class PayAccountStatActivity extends BaseActivity implements
		View.OnClickListener , AdapterView.OnItemClickListener{

	ListView lsitview;
	FrameLayout title_layout;
	
	SQLiteDatabase database = null;
	PayAccountStatAdapter adapter = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_like_set);
		lsitview = (ListView) findViewById(R.id.com_listview);
		lsitview.setOnItemClickListener(this);
		
		((TextView) findViewById(R.id.title)).setText("账户统计");// 设置标题
		// Hidden here because this screen only lists accounts and navigates from them.
		findViewById(R.id.btn_ok).setVisibility(View.GONE);
		database = DBHelper.getSQLiteDatabaseSD(PayAccountStatActivity.this);
		stat();
		
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		changeSkin();
	}
	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(PayAccountStatActivity.this);
		SkinManager.setTitleBg(title_layout, type);
	}

	/**
	 * Walks the accounts from last to first, so the list shows them in the reverse of getAll's
	 * order. For each account, only the first row of each query counts: the type 0 query and the
	 * type 2 out-account query add to OutMoney, and the type 1 and type 2 account queries add to
	 * InMoney.
	 */
	private void stat() {
		ArrayList<PayAccountInfo> classList = PayAccountInfoManager
				.getAll(database);
		ArrayList<PayAccountInfo> items = new ArrayList<PayAccountInfo>();
		// A null or empty account list skips the loop, and an empty adapter is still set on the
		// list.
		if (classList != null && classList.size() > 0) {
			for (int i = classList.size() - 1; i >= 0; i--) {
				int outMoney = 0;
				int inMoney = 0;
				ArrayList<AccountStatModel> list = RecordManager
						.getStatByAccountID(database, classList.get(i).MID, 0);
				if (list != null && list.size() > 0) {
					outMoney = outMoney + list.get(0).mValue;
				}
				list = RecordManager.getStatByAccountID(database,
						classList.get(i).MID, 1);
				if (list != null && list.size() > 0) {
					inMoney = inMoney + list.get(0).mValue;
				}
				list = RecordManager.getStatByAccountID(database,
						classList.get(i).MID, 2);
				if (list != null && list.size() > 0) {
					inMoney = inMoney + list.get(0).mValue;
				}

				list = RecordManager.getStatByAccountOutID(database,
						classList.get(i).MID, 2);
				if (list != null && list.size() > 0) {
					outMoney = outMoney + list.get(0).mValue;
				}
				classList.get(i).OutMoney = outMoney;
				classList.get(i).InMoney = inMoney;
				// An account is kept if it has any movement or a nonzero BaseMoney: out 0, in 0
				// and base 500 is kept, while all three at zero drops it.
				if (!(outMoney == 0 && inMoney == 0)
						|| classList.get(i).BaseMoney != 0) {
					items.add(classList.get(i));
				}
			}
		}
		adapter = new PayAccountStatAdapter(PayAccountStatActivity.this, items);
		lsitview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The extras give the list screen the tapped account's id, a type of 0 and its title.
		PayAccountInfo item = (PayAccountInfo) parent.getAdapter().getItem(position);
		if(item!=null){
			Intent intent = new Intent(PayAccountStatActivity.this, PayAccountListActivity.class);
			intent.putExtra("accountid", item.MID);
			intent.putExtra("type", 0);
			intent.putExtra("title", item.Title);
	        startActivity(intent);
		}
	}
}
