/*
 * Shows one bookkeeping record looked up by the "id" extra, with its date, time, amount and
 * accounts, and closes at once if the id is not positive or no record is found. Type 2 records are
 * shown as transfers with out and in accounts, and other types show category and account. The edit
 * button hands the id and type to AccountAddActivity. Delete asks for confirmation, and
 * delListener then removes the row, broadcasts, and on a working network runs run() on a new
 * thread. That thread backs up online and refreshes the cached user profile in ShareInfoManager.
 */
package com.zalbefen.ecaue.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.UserInfo;
import com.zalbefen.ecaue.skin.SkinManager;

import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.StringHelper;
import mitetra.rtiai.util.net.NetUtil;

public class AccountInfoActivity extends BaseActivity implements Runnable,DialogInterface.OnClickListener{
	
	private TextView mClass; // 分类

	private TextView mAccount; // 账户

	private TextView mName; //  名称

	private TextView mDate; //  日期

	private TextView mremark; //  备注
	private TextView txt_accounttitle; //  账户,转入

	private TextView txt_classtitle; //  分类,转出

	private TextView mMoney; //  金额
	private TextView txt_friend;

	Button btn_del;
	/**
	 * -1 when the "id" extra is absent, which makes onCreate finish without showing anything.
	 */
	int mid = -1;

	private SQLiteDatabase database = null;

	private DayInfo dayInfo = null;
	
	FrameLayout title_layout;
	private RecordInfo model = null;
	
	/**
	 * Read from the intent, but the display branches on model.Type instead.
	 */
	int type=0;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.account_info_activity);
		mName = (TextView) findViewById(R.id.txt_title);

		mDate = (TextView) findViewById(R.id.txt_date);

		mMoney = (TextView) findViewById(R.id.txt_info);

		mClass = (TextView) findViewById(R.id.txt_class);

		mAccount = (TextView) findViewById(R.id.txt_account);
		
		mremark = (TextView) findViewById(R.id.txt_remark);
		
		txt_friend=(TextView) findViewById(R.id.txt_friend);

		txt_accounttitle=(TextView) findViewById(R.id.txt_accounttitle);

		txt_classtitle=(TextView) findViewById(R.id.txt_classtitle);

		title_layout=(FrameLayout) findViewById(R.id.title_layout);
		btn_del=(Button) findViewById(R.id.btn_del);
		Button btn_ok=(Button) findViewById(R.id.btn_ok);
		btn_ok.setText("修改");
		mid = getIntent().getIntExtra("id", mid);
		
		type=getIntent().getIntExtra("type", type);
		TextView mTitle = (TextView) findViewById(R.id.title); //标题
		mTitle.setText("记账信息");
		database = DBHelper.getSQLiteDatabaseSD(this);
		dayInfo = DayInfo.getInfo();

		// Today's date is a placeholder title; it is replaced by the record title once the record
		// loads. DayInfo's month gets one added, while the record's MMonth below is printed as
		// stored.
		mName.setText(dayInfo.year + "-" + StringHelper.getTime(dayInfo.month + 1)
				+ "-" + StringHelper.getTime(dayInfo.day));

		if (mid > 0) {
			model = RecordManager.getByID(mid, database);
			if (model != null) {
				mName.setText(model.Title);

				// MTime packs hour and minute as hour*100+minute: 1435 gives 14 and 35, shown as
				// 14:35:00.
				int hour = model.MTime / 100;

				int min = model.MTime % 100;

				mDate.setText(model.MYear + "-"
						+ StringHelper.getTime(model.MMonth) + "-" + StringHelper.getTime(model.MDay)
						+ " " + StringHelper.getTime(hour) + ":"
						+ StringHelper.getTime(min) + ":00");

				// Transfers reuse the category row for the source account and the account row for
				// the target account.
				if(model.Type==2)
				{
					txt_classtitle.setText("转出");
					txt_accounttitle.setText("转入");
					mClass.setText(model.AccountOutName);
					mAccount.setText(model.AccountName);
				}else
				{
					txt_classtitle.setText("分类");
					txt_accounttitle.setText("账户");
					mClass.setText(model.TypeName);
					mAccount.setText(model.AccountName);	
				}
				// A record with no Info shows a default label in the friend row.
				if(model.Info!=null)
				{
					txt_friend.setText(model.Info);
				}else
				{
					txt_friend.setText("我");
				}
				mremark.setText(model.Remark);
				// Money is held in hundredths: 12345 splits into m=123 and n=45, shown as 123.45.
				int m = model.Money / 100;
				int n = model.Money % 100;
				
				
				if(model.Type==0)//支出
				{
					mMoney.setText("-" + m+"."+StringHelper.getTime(n));
				}else if(model.Type==1)//收入
				{
					mMoney.setText("+" + m+"."+StringHelper.getTime(n));	
					
				}else if(model.Type==2)//转账
				{
					// Transfers are shown without a sign, unlike expenses (-) and income (+).
					int money = model.Money;
					m = money / 100;
					n = money % 100;
					mMoney.setText(m+"."+StringHelper.getTime(n));					
				}
			} else {
				// A missing record closes the screen instead of showing empty fields.
				finish();
			}
		} else {
			finish();
		}
		// Runs last because changeSkin styles title_layout and btn_del, which are bound above.
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type=ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
		SkinManager.setButtonBg(btn_del, type);
		
	}

	public void btnClicked(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.btn_del:
				// Only the confirm button gets a listener; the other button is passed null.
				HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), "你删除记录吗?", delListener,null);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_ok:
			// The screen closes after starting the editor, so going back does not return to
			// details that may be stale.
			intent = new Intent(this, AccountAddActivity.class);
			intent.putExtra("id", mid);
			if (model != null) {
				intent.putExtra("type", model.Type);
			}
			startActivity(intent);
			finish();
			break;
		}
	}

	/**
	 * Confirmed deletion removes the row and broadcasts "com.zalbefen.ecaue.account.accountDel" so
	 * other screens refresh. It then starts an online sync before closing.
	 */
	DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			// model is non-null here, because the screen only stays open when the record loaded.
			RecordManager.deleteById(database, model.MID);
			Intent it = new Intent();
			it.setAction("com.zalbefen.ecaue.account.accountDel");
			sendBroadcast(it);
			updata();
			finish();
		}
	};
	
	private void updata()
	{
		 
		// When offline, the backup and profile refresh are skipped entirely.
		if(NetUtil.isNetworkAvailable(this))
		{
			 
			(new Thread(this)).start();
		}
		 
	}

	/**
	 * Sets result code 1 for the caller before closing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		setResult(1);
		finish();
	}

	@Override
	public void run() {
		// Runs on the worker thread started by updata: it backs up data, then re-fetches the user
		// with the stored number and password. A null result leaves every cached field unchanged.
		DataHelper.OnlineBak(this);
		
		UserInfo uinfo=DataHelper.getUserInfo(this, ShareInfoManager.getUserNo(this), ShareInfoManager.getUserPwd(this));
		if(uinfo!=null)
		{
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
	}
}
