/*
 * Builds the entry screen for one bookkeeping record (expense, income or transfer), either new or
 * loaded by id from the local SQLite database. onCreate sets up the views, fills a seven-row list
 * (amount, category or outgoing account, account or incoming account, member, date, time, remark),
 * then loads or creates a RecordInfo and copies its fields into those rows. Tapping a row either
 * opens a dialog that edits the model directly or starts a picker screen whose answer comes back
 * as a broadcast; one of four receivers then updates the model and the matching row. Saving
 * validates the input, writes the record, broadcasts accountAdd, clears the amount for the next
 * entry and, when a network is available, backs up on a worker thread.
 */
package com.zalbefen.ecaue.account;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.set.AccountSetActivity;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.ResultModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.StringHelper;
import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.net.NetUtil;

/**
 * Listens for taps on the list rows and also serves as the click listener for the dialog shown
 * after a successful save.
 */
public class AccountAddActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
	/** 账户添加 */
	public static final String accountAdd = "com.zalbefen.ecaue.account.accountadd";
	/** 账户转账 */
	public static final String accountZhuanZhangAdd = "com.zalbefen.ecaue.account.accountZhuanZhangAdd";
	/** 账户转账_删除 */
	public static final String accountZhuanZhangDel = "com.zalbefen.ecaue.account.accountZhuanZhangDel";
	/** 账户添加-传递model */
	public static final String accountAddModel = "com.zalbefen.ecaue.account.accountaddModel";
	/** 账户添加-删除 */
	public static final String accountDel = "com.zalbefen.ecaue.account.accountDel";
	public static final String key_id = "id";

	public static final int remarkRequestCode = 119;
	public static final int classRequestCode = 120;
	public static final int paytypeRequestCode = 121;

	Button btn_save;
	RelativeLayout layout_title;
	ListView lsitview = null;
	/**
	 * Shared scratch Calendar. initNewModel and the date picker set it and read the week number
	 * from it.
	 */
	private Calendar calendar;

	/** 账目model */
	RecordInfo model = null;
	/** 数据库 */
	SQLiteDatabase database = null;
	/** list适配器 */
	SetListAdapter adapter = null;
	/** 数据源 */
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	/** 数据的id */
	int mid = -1;
	/** 账目类型(0:支出；1:收入；2:转帐) */
	int mtype = 0;
	/** 日期 */
	int date = 0;

	Button txt_in;
	TextView txt_in_line;
	Button txt_out;
	TextView txt_out_line;
	Button txt_switch;
	TextView txt_switch_line;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.account_add);

		// This handle is passed to every RecordManager call below.
		database = DBHelper.getSQLiteDatabaseSD(this);
		calendar = Calendar.getInstance();
		// 获取传输过来的参数
		mid = this.getIntent().getIntExtra("id", mid);
		mtype = this.getIntent().getIntExtra("type", 0);
		if (mtype < 0) {
			mtype = 0;
		}
		// Order matters here. initData creates the adapter and the seven rows that initType and
		// showModel index into. loadModel may replace mtype with the stored record's type, so it
		// must run before initType picks labels and focus.
		initView();
		changeSkin();
		initData();
		loadModel();
		initType(mtype);
		showModel();

		register();
		// Opens the amount input screen at once. For a loaded record, its amount is passed along
		// as the starting value.
		setMoney();
	}

	/**
	 * 换肤
	 */
	@Override
	public void changeSkin() {
		// The skin type is read on each call, so calling again repaints the title bar and save
		// button with the current preference.
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(layout_title, type);
		SkinManager.setButtonBg(btn_save, type);
		SkinManager.setViewBgColor(this, txt_in_line);
		SkinManager.setViewBgColor(this, txt_switch_line);
	}

	private void initView() {
		// title
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_save = (Button) findViewById(R.id.btn_save);
		lsitview = (ListView) findViewById(R.id.com_listview);
		lsitview.setOnItemClickListener(this);

		((TextView) findViewById(R.id.title)).setText("记一笔");

		txt_out = (Button) findViewById(R.id.txt_out);
		txt_out_line = (TextView) findViewById(R.id.txt_out_line);
		txt_in = (Button) findViewById(R.id.txt_in);
		txt_in_line = (TextView) findViewById(R.id.txt_in_line);
		txt_switch = (Button) findViewById(R.id.txt_switch);
		txt_switch_line = (TextView) findViewById(R.id.txt_switch_line);

		txt_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnClicked(v);
			}
		});
		txt_in.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnClicked(v);
			}
		});
		txt_switch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnClicked(v);
			}
		});
	}

	/**
	 * 设置焦点
	 * 
	 * @param type
	 *            (0:支出；1:收入；2:转帐)
	 */
	void setFoucs(int type) {
		switch (type) {
		case 0:
			// A white underline marks the selected tab. The other two underlines get the skin
			// color, so exactly one of the three is white for types 0 to 2.
			txt_out_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			SkinManager.setViewBgColor(this, txt_in_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			break;
		case 1:
			txt_in_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_switch_line);
			break;
		case 2:
			SkinManager.setViewBgColor(this, txt_out_line);
			SkinManager.setViewBgColor(this, txt_in_line);
			txt_switch_line.setBackgroundColor(getResources().getColor(
					R.color.white));
			break;
		}

	}

	/**
	 * Guards both register and unregister, so the four receivers are registered once and
	 * unregistered only if they were registered. unregisterReceiver throws for a receiver that is
	 * not registered.
	 */
	private boolean isregister = false;

	/**
	 * 注册
	 */
	private void register() {
		if (!isregister) {
			isregister = true;
			/** 注册收支类型 */
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.zalbefen.ecaue.account.AccountTypeSelect");
			registerLocalReceiver(selectTypeReceiver, intentFilter);
			/** 注册账户类型 */
			IntentFilter intentFilter1 = new IntentFilter();
			intentFilter1.addAction("com.zalbefen.ecaue.account.AccountPayTypeSelect");
			registerLocalReceiver(selectPayTypeReceiver, intentFilter1);
			/** 注册金额输入 */
			IntentFilter intentFilter2 = new IntentFilter();
			intentFilter2.addAction("com.zalbefen.ecaue.account.AccountInput");
			registerLocalReceiver(moneyInputReceiver, intentFilter2);
			/** 注册成员选择 */
			IntentFilter intentFilter3 = new IntentFilter();
			intentFilter3.addAction("com.zalbefen.ecaue.account.AccountFriendSelectActivity");
			registerLocalReceiver(friendSelectReceiver, intentFilter3);
		}
	}

	/**
	 * 注册仅接收本应用广播的接收器
	 */
	private void registerLocalReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		// On API 33 and later the flag keeps broadcasts from other apps from reaching these
		// receivers. Older versions use the plain two-argument registration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 解除注册
	 */
	private void unregister() {
		if (isregister) {
			/** 注销收支类型 */
			unregisterReceiver(selectTypeReceiver);
			/** 注销账户类型 */
			unregisterReceiver(selectPayTypeReceiver);
			/** 注销金额输入 */
			unregisterReceiver(moneyInputReceiver);
			/** 注销成员选择 */
			unregisterReceiver(friendSelectReceiver);
			isregister = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Receivers live for the whole life of the activity, so broadcasts from picker screens
		// arrive while this screen is paused.
		unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the underline colors whenever the screen returns to the foreground, for
		// example after AccountSetActivity closes.
		setFoucs(mtype);
	}

	/**
	 * 设置成员选中事件
	 */
	private BroadcastReceiver friendSelectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing id extra yields member id 0. The name goes into Info, which row 3 shows.
			model.FriendID = intent.getIntExtra("id", 0);
			model.Info = intent.getStringExtra("name");
			mItems.get(3).mInfo = model.Info;
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 设置金额输入
	 */
	private BroadcastReceiver moneyInputReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Money is held in integer cents. For num 12345, n is 123 and t is 45, and these are
			// joined with a dot for row 0.
			model.Money = intent.getIntExtra("num", 0);
			int n = model.Money / 100;
			int t = model.Money % 100;
			mItems.get(0).mInfo = n + "." + StringHelper.getTime(t) + "￥";
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 设置收支类型选中事件
	 */
	private BroadcastReceiver selectTypeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Stores both the category ids and the names, so setClass can reopen the picker on the
			// current choice.
			model.TypeID = intent.getIntExtra("id", 0);
			model.ClassID = intent.getIntExtra("classid", 0);
			model.ClassName = intent.getStringExtra("classname");
			model.TypeName = intent.getStringExtra("name");
			mItems.get(1).mInfo = model.TypeName;
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 设置账类型选中事件
	 */
	private BroadcastReceiver selectPayTypeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Type 0 answers setPayType and fills the account (incoming) fields shown in row 2.
			// Any other value answers the transfer branch of setClass, which sends 1, and fills
			// the outgoing fields shown in row 1.
			int classType = intent.getIntExtra("type", 0);

			if (classType == 0) {
				model.AccountID = intent.getIntExtra("id", 0);
				model.PayTypeID = intent.getIntExtra("classid", 0);
				model.PayTypeName = intent.getStringExtra("classname");
				model.AccountName = intent.getStringExtra("name");
				mItems.get(2).mInfo = intent.getStringExtra("name");
			} else {
				model.AccountOutID = intent.getIntExtra("id", 0);
				model.PayOutTypeID = intent.getIntExtra("classid", 0);
				model.PayOutTypeName = intent.getStringExtra("classname");
				model.AccountOutName = intent.getStringExtra("name");

				mItems.get(1).mInfo = intent.getStringExtra("name");
			}
			adapter.notifyDataSetChanged();
		}
	};

	private void initType(int countType) {
		mtype = countType;
		setFoucs(countType);
		// The row indexes below need the list built by initData. The size check skips relabeling
		// if fewer rows exist.
		if (mItems != null && mItems.size() > 4) {
			if (mtype == 0 || mtype == 1) {
				mItems.get(1).mTitle = "类型";
				mItems.get(2).mTitle = "账户";
			} else {
				mItems.get(1).mTitle = "转出";
				mItems.get(2).mTitle = "转入";
			}
			// Only a real change of type resets the type and account choices. A record loaded in
			// loadModel already has Type equal to mtype, so its selections are shown untouched.
			if (model != null && model.Type != mtype) {
				// All selected ids and names are cleared, so a category chosen for an expense
				// cannot carry over into a transfer. Row 2 then shows the cleared account name.
				model.Type = mtype;
				model.TypeName = "未选择";
				model.AccountName = "未选择";
				model.AccountID = 0;
				model.AccountOutName = "未选择";
				model.AccountOutID = 0;
				model.ClassID = 0;
				model.TypeID = 0;
				if (mtype == 0 || mtype == 1) {
					mItems.get(1).mInfo = model.TypeName;
					mItems.get(2).mInfo = model.AccountName;
				} else {
					mItems.get(1).mInfo = model.AccountOutName;
					mItems.get(2).mInfo = model.AccountName;
				}
			}
		}
		// Runs even when the guard above fails, so adapter must already be set by initData.
		adapter.notifyDataSetChanged();
	}

	private void initData() {
		// Rows are always rebuilt in the fixed order 0 to 6 that every mItems.get index and
		// onItemClick position rely on. showModel later replaces each row's info from the model.
		mItems.clear();
		SetModel t = new SetModel();
		t.mTitle = "金额";
		t.mInfo = "0.00";
		mItems.add(t);

		t = new SetModel();
		if (mtype == 0 || mtype == 1) {
			t.mTitle = "类别";
			t.mInfo = "";
		} else if (mtype == 2) {
			t.mTitle = "转出";
			t.mInfo = "";
		}
		mItems.add(t);

		t = new SetModel();
		if (mtype == 0 || mtype == 1) {
			t.mTitle = "账户";
			t.mInfo = "";
		} else if (mtype == 2) {
			t.mTitle = "转入";
			t.mInfo = "现金";
		}
		mItems.add(t);

		t = new SetModel();
		t.mTitle = "成员";
		t.mInfo = "我";
		mItems.add(t);

		t = new SetModel();
		t.mTitle = "日期";
		t.mInfo = "2012-11-01";
		mItems.add(t);

		t = new SetModel();
		t.mTitle = "时间";
		t.mInfo = "10:00";
		mItems.add(t);

		// 备注
		t = new SetModel();
		t.mTitle = "备注";
		t.mInfo = "";
		mItems.add(t);

		// 设置listview
		adapter = new SetListAdapter(this, mItems);
		adapter.isLoadIcon = false;
		lsitview.setAdapter(adapter);

	}

	/**
	 * 获取 model
	 */
	private void loadModel() {
		// Only positive ids are looked up; the default of -1 skips the lookup. If getByID yields
		// null, a fresh model is created instead.
		if (mid > 0) {
			model = RecordManager.getByID(mid, database);
		}
		if (model == null) {
			initNewModel();
		} else {
			// The stored type overrides the type extra, which is why initType must run after this.
			mtype = model.Type;
		}
	}

	/**
	 * 创建一个新的model
	 */
	private void initNewModel() {
		// The date extra packs year * 10000 + month * 100 + day. A value of 0 or less means the
		// current moment is used.
		date = this.getIntent().getIntExtra("date", 0);

		model = new RecordInfo();
		model.ClassID = 0;
		model.ClassName = "";
		if (mtype == 0) {
			model.Title = "支出";
		} else if (mtype == 1) {
			model.Title = "收入";
		} else if (mtype == 2) {
			model.Title = "转账";
		}
		model.FriendID = 1;
		model.Info = "我";// 成员
		model.Status = 0;
		model.Type = mtype;
		model.Remark = "";
		model.PayTypeID = 0;
		model.TypeID = 0;
		model.ClassName = "未选择";
		model.TypeName = "未选择";
		model.AccountName = "未选择";
		model.AccountOutName = "未选择";
		model.PayTypeName = "未选择";
		model.PayOutTypeName = "未选择";
		if (date > 0) {
			// Calendar months are zero-based, hence the minus one. set(year, month, day) leaves
			// the hour and minute at the current clock time, so MTime below is still the current
			// time of day.
			calendar.set(date / 10000, date % 10000 / 100 - 1, date % 10000
					% 100);
		} else {
			calendar.setTimeInMillis(System.currentTimeMillis());
		}

		model.MYear = calendar.get(Calendar.YEAR);
		model.MMonth = calendar.get(Calendar.MONTH) + 1;
		model.MDay = calendar.get(Calendar.DAY_OF_MONTH);
		// WEEK_OF_YEAR follows the default locale's week rules.
		model.MWeek = calendar.get(Calendar.WEEK_OF_YEAR);

		// Time is packed as hour * 100 + minute, so 14:05 becomes 1405.
		model.MTime = calendar.get(Calendar.HOUR_OF_DAY) * 100
				+ calendar.get(Calendar.MINUTE);

		// Flag uses the same packing as the date extra, giving an integer that sorts in date
		// order.
		model.Flag = model.MYear * 10000 + model.MMonth * 100 + model.MDay;

	}

	/**
	 * 设置model
	 */
	private void showModel() {
		if (model != null) {
			// Splits the cents the same way as moneyInputReceiver, so both paths render the amount
			// identically.
			int n = model.Money / 100;
			int t = model.Money % 100;
			mItems.get(0).mInfo = n + "." + StringHelper.getTime(t) + "￥";
			// For a transfer, row 1 shows the outgoing account and row 2 the incoming one. This
			// matches the labels initType sets.
			if (mtype == 0 || mtype == 1) {
				mItems.get(1).mInfo = model.TypeName;
				mItems.get(2).mInfo = model.AccountName;
			} else if (mtype == 2) {
				mItems.get(1).mInfo = model.AccountOutName;
				mItems.get(2).mInfo = model.AccountName;
			}

			mItems.get(3).mInfo = model.Info;
			mItems.get(4).mInfo = model.MYear + "-"
					+ StringHelper.getTime(model.MMonth) + "-"
					+ StringHelper.getTime(model.MDay);

			// Unpacks MTime. 1405 gives hour 14 and minute 5.
			int hour = model.MTime / 100;
			int minute = model.MTime % 100;

			mItems.get(5).mInfo = StringHelper.getTime(hour) + ":"
					+ StringHelper.getTime(minute);

			mItems.get(6).mInfo = model.Remark;

			adapter.notifyDataSetChanged();
		}
	}

	public void setTime() {
		int hour = model.MTime / 100;
		int minute = model.MTime % 100;

		calendar.setTimeInMillis(System.currentTimeMillis());
		// The picker starts at the model's time and uses the 24-hour format (last argument true).
		TimePickerDialog timeDialog = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {

					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {

						// Repacks the chosen time as hour * 100 + minute, matching initNewModel.
						model.MTime = hourOfDay * 100 + minute;

						mItems.get(5).mInfo = StringHelper.getTime(hourOfDay)
								+ ":" + StringHelper.getTime(minute);
						adapter.notifyDataSetChanged();
					}
				}, hour, minute, true);
		timeDialog.show();
	}

	/**
	 * 设置日期
	 */
	private void setDate() {
		// The picker is opened on the model's date. Its month index is MMonth - 1 because
		// DatePickerDialog months are zero-based.
		DatePickerDialog dateDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						model.MYear = year;
						// monthOfYear is zero-based, so one is added before storing it.
						model.MMonth = monthOfYear + 1;
						model.MDay = dayOfMonth;

						// Reuses the shared calendar only to recompute the week number for the new
						// day.
						calendar.set(year, monthOfYear, dayOfMonth);
						model.MWeek = calendar.get(Calendar.WEEK_OF_YEAR);
						model.Flag = model.MYear * 10000 + model.MMonth * 100
								+ model.MDay;

						mItems.get(4).mInfo = year
								+ "-"
								+ StringHelper.getTime(monthOfYear + 1)
								+ "-"
								+ StringHelper
										.getTime(dayOfMonth);
						adapter.notifyDataSetChanged();
					}
				}, model.MYear, model.MMonth - 1, model.MDay);
		dateDialog.show();
	}

	/**
	 * 设置金额
	 */
	private void setMoney() {
		// 页面跳转
		Intent intent = new Intent(AccountAddActivity.this,
				AccountInputActivity.class);
		// Only a positive amount is passed as the starting value. Otherwise the input screen gets
		// no num extra.
		if (model.Money > 0) {
			intent.putExtra("num", model.Money);
		}
		startActivity(intent);
	}

	private void setRemark() {
		/* 这里需要用到LayoutInflater 的inflate()方法，所以需要LayoutInflater的实例 */
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(
				R.layout.alert_dialog_info, null);

		((TextView) textEntryView.findViewById(R.id.txt_title)).setText("请输入备注:");
		final EditText edit = ((EditText) textEntryView
				.findViewById(R.id.txt_info));
		edit.setText(model.Remark);
		edit.setSelection(edit.getText().toString().length());

		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 获取输入值
						String nname = edit.getText().toString();
						// Empty input leaves the existing remark unchanged.
						if (nname != null && nname.length() > 0) {
							mItems.get(6).mInfo = nname;
							model.Remark = nname;
							adapter.notifyDataSetChanged();
						}

					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}

				}).show();
	}

	private void setClass() {
		// 页面跳转
		/** 收入支出 */
		if (mtype == 0 || mtype == 1) {
			Intent intent = new Intent(AccountAddActivity.this,
					AccountTypeSelectActivity.class);
			// The current class and type ids are passed so the picker can show the present
			// selection.
			intent.putExtra("type", mtype);
			intent.putExtra("class", model.ClassID);
			intent.putExtra("id", model.TypeID);

			startActivity(intent);
		} else if (mtype == 2) {
			/** 转账-转出账户 */
			Intent intent = new Intent(AccountAddActivity.this,
					AccountPayTypeSelectActivity.class);
			intent.putExtra("class", model.PayOutTypeID);
			intent.putExtra("id", model.AccountOutID);
			// Type 1 makes the reply take the outgoing branch of selectPayTypeReceiver.
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	/**
	 * 设置账户信息
	 */
	private void setPayType() {
		// 页面跳转
		Intent intent = new Intent(AccountAddActivity.this,
				AccountPayTypeSelectActivity.class);
		intent.putExtra("class", model.PayTypeID);
		intent.putExtra("id", model.AccountID);
		// Type 0 makes the reply take the account (incoming) branch of selectPayTypeReceiver.
		intent.putExtra("type", 0);
		startActivity(intent);
	}

	/**
	 * 设置成员信息
	 */
	private void setFriend() {
		// 页面跳转
		Intent intent = new Intent(AccountAddActivity.this,
				AccountFriendSelectActivity.class);
		intent.putExtra("friendid", model.FriendID);
		startActivity(intent);
	}

	/**
	 * 保存数据
	 */
	private void saveInfo() {
		model.IsUp = 0;
		// A positive MID means the record already exists in the database and is updated in place.
		// Otherwise a new row is inserted.
		if (model.MID > 0) {
			// 保存到本地数据库
			RecordManager.update(model, database);
		} else {
			UUID uuid = UUID.randomUUID();
			String requestId = uuid.toString();
			// 获取用户sn
			String sn = ShareInfoManager.getUserSN(AccountAddActivity.this);
			// The new MID is whatever RecordManager.getMaxID returns. MNO hashes the user SN, a
			// random UUID and that MID, so two saves with the same SN and MID still get different
			// numbers.
			model.MID = RecordManager.getMaxID(database);
			model.MNO = Utility.md5(sn + "_" + requestId + "_" + model.MID);
			// 保存到本地数据库
			RecordManager.insert(model, database);
		}
		// Stores whole units only; integer division turns 12345 cents into 123.
		ShareInfoManager.setlastMoney(this, model.Money / 100);

		// 广播记录已添加
		Intent intent = new Intent();
		intent.setAction(accountAdd);
		sendBroadcast(intent);

		// Clearing MID and Money makes the next save insert a new record. Type, accounts, member,
		// date, time and remark stay as they were for the next entry.
		model.MID = 0;
		int num = 0;
		int t = 0;
		model.Money = num * 100 + t;
		mItems.get(0).mInfo = num + "." + StringHelper.getTime(t) + "￥";
		adapter.notifyDataSetChanged();
		HaloToast.showInfoDialogE(this, getResources().getString(R.string.app_name),"保存成功，继续请按[下一笔]，退出请按[返回]", null, this,"下一笔", "返回");

		// 开线程上传服务器
		if (NetUtil.isNetworkAvailable(this)) {
			// Registration and backup do network work, so they run on a separate thread rather
			// than the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// 首先注册
					String userid = ShareInfoManager
							.getUserID(AccountAddActivity.this);
					// Registration is attempted only when no user id is stored. Backup then runs
					// whether or not registration succeeded.
					if (userid == null || userid.equals("")) {
						regesit();
					}
					DataHelper.OnlineBak(AccountAddActivity.this);
				}

			}).start();
		}
	}

	public void regesit() {
		// An SN is created first, because the account name below is derived from the stored SN.
		DataHelper.createSn(this);
		String nameString = ShareInfoManager
				.getUserSN(AccountAddActivity.this);
		nameString = DataHelper.GetSN(nameString);
		// Each install registers with a password of its own, stored below for later logins.
		String pwdString = String.format("%016x", new SecureRandom().nextLong());
		ResultModel rlt = DataHelper.Regesit(this, nameString, pwdString, 0);
		// Login state and credentials are stored only when Result is 1. Any other result, or null,
		// leaves the stored preferences untouched.
		if (rlt != null && rlt.Result == 1) {
			ShareInfoManager.setIsNoRegist(AccountAddActivity.this, true);
			ShareInfoManager.setIsNoRegistE(AccountAddActivity.this, false);
			ShareInfoManager.setIsLogin(this, true);
			ShareInfoManager.setUserID(this, rlt.Code);
			ShareInfoManager.setUserNo(this, nameString);
			ShareInfoManager.setUserPwd(this, pwdString);
			ShareInfoManager.setApktoken(this, rlt.Token);
		}
	}

	/**
	 * 保存
	 */
	private void saveSet() {
		// An amount of 0 cents is rejected for every type before any account checks run.
		if (model.Money > 0) {
			model.Type = mtype;
			model.Status = 0;
			if (mtype == 0 || mtype == 1) {
				saveInfo();
			} else {
				// For a transfer, checks run in this order: incoming account chosen, outgoing
				// account chosen, then the two are different. Only the first failure is reported.
				if (model.AccountID == 0) {
					// 无转入账户
					HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name),
							"未选择转入账户", null);
				} else if (model.AccountOutID == 0) {
					// 无转出账户
					HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name),
							"未选择转出账户", null);
				} else if (model.AccountID == model.AccountOutID) {
					// 同一账户
					HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name),
							"转入和转出账户不能相同", null);
				} else {
					saveInfo();
				}
			}

		} else {// 请输入金额
			HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name),
					"请输入金额", null);
		}
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param view
	 */
	public void btnClicked(View view) {
		if (view.getId() == R.id.btn_save) {
			saveSet();
		} else if (view.getId() == R.id.btn_cancel) {
			this.finish();
		} else if (view.getId() == R.id.btn_set) {
			openSet();
		} else if (view.getId() == R.id.txt_out) {
			// Title is set before initType, which itself leaves Title alone.
			model.Title = "支出";
			initType(0);
		} else if (view.getId() == R.id.txt_in) {
			model.Title = "收入";
			initType(1);
		} else if (view.getId() == R.id.txt_switch) {
			model.Title = "转账";
			initType(2);
		}
	}

	/**
	 * 打开设置
	 */
	private void openSet() {
		Intent intent = new Intent(this, AccountSetActivity.class);
		startActivity(intent);
	}

	/**
	 * Handles the 返回 button of the dialog shown after a save: sets result 1 and closes the
	 * screen. The 下一笔 button has no listener, so it only closes the dialog.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		setResult(1);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("", " arg2:" + position);
		// This local model shadows the record field. Only its non-null check is used.
		SetModel model = (SetModel) parent.getAdapter().getItem(position);
		if (model != null) {
			// Positions follow the row order built in initData. Rows 1 and 2 depend on mtype
			// inside setClass, while setPayType always sends type 0.
			switch (position) {
			case 0:// 金额
				setMoney();
				break;
			case 1:// 收支-类型选择；转账-转出选择
				setClass();
				break;
			case 2:// 账户；转账-转入选择
				setPayType();
				break;
			case 3:// 成员
				setFriend();
				break;
			case 4:// 日期
				setDate();
				break;
			case 5:// 时间
				setTime();
				break;
			case 6:// 备注
				setRemark();
				break;
			}
		}
	}

}
