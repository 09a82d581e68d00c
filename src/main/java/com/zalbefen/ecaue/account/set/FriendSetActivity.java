/*
 * Lists stored members (FriendInfo rows) and lets the user add one through a text dialog, or
 * delete one after a long press and confirmation. initData reads all rows through FriendManager
 * into mItems in reverse order and sets a fresh adapter. A tap or long press stores the chosen
 * entry in currItem. delListener later deletes that entry's ID and rebuilds the whole list.
 */
package com.zalbefen.ecaue.account.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.FriendInfo;
import com.zalbefen.ecaue.model.FriendManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;

public class FriendSetActivity extends BaseActivity implements OnItemClickListener, OnItemLongClickListener {
	ListView lsitview;
	Button btn_add;
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	SetListAdapter adapter = null;
	/**
	 * Opened in onCreate before initData, which reads from it; every add and delete also uses it.
	 */
	SQLiteDatabase database = null;
	/**
	 * Set by a tap or a long press; delListener deletes whichever entry it holds when the dialog
	 * button is pressed.
	 */
	SetModel currItem;
	private TextView mTitle;
	FrameLayout title_layout;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewactivity);		
		database = DBHelper.getSQLiteDatabaseSD(this);
		lsitview = (ListView) findViewById(R.id.com_listview);
		lsitview.setOnItemLongClickListener(this);
		lsitview.setOnItemClickListener(this);
		mTitle = (TextView)findViewById(R.id.title);
		mTitle.setText("成员设置");
		
		btn_add = (Button) findViewById(R.id.btn_ok);
		btn_add.setText("新增");

		initData();
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		this.changeSkin();
	}
	
	public void changeSkin()
	{
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(this.title_layout, type);
	}
	
	public void onDestroy() {
		super.onDestroy();
	}

	private void initData() {
		mItems.clear();
		ArrayList<FriendInfo> classList = FriendManager.getAll(database);
		if (classList != null && classList.size() > 0) {
			// Walks from last to first, so if getAll returns A, B, C the list shows C, B, A.
			for (int i = (classList.size() - 1); i >= 0; i--) {
				SetModel smodel = new SetModel();
				smodel.mID = classList.get(i).MID;
				smodel.mTitle = classList.get(i).Name;
				smodel.mInfo = "";
				mItems.add(smodel);
			}
		}
		// A new adapter is set on every rebuild, so after a delete the list matches the database.
		adapter = new SetListAdapter(this, mItems, false,false,false);
		lsitview.setAdapter(adapter);
	}

	private void addClass(String className) {
		final EditText edit;
		View textEntryView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_info,
				null);
		((TextView) textEntryView.findViewById(R.id.txt_title)).setText("请输入成员名称:");
		edit = (EditText) textEntryView.findViewById(R.id.txt_info);
		edit.setText(className);
		// Places the cursor after the prefilled text, which is the caller's placeholder name.
		edit.setSelection(className.length());
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						String nname = edit.getText().toString();
						// Empty input is ignored and nothing is written.
						if (nname != null && nname.length() > 0) {
							FriendInfo classmodel = new FriendInfo();
							classmodel.Name = nname;
							classmodel.Status = 1;
							// The new record takes the value from getMaxID as its ID. The list
							// entry gets the same value as mID, so a later delete finds the row.
							classmodel.MID = FriendManager.getMaxID(database);
							FriendManager.insert(classmodel,database);
							SetModel model = new SetModel();
							model.mID = classmodel.MID;
							model.mTitle = nname;
							// Appended to the in-memory list without a reload, so the new member
							// shows at the bottom until the next initData rebuild applies the
							// reversed store order.
							mItems.add(model);
							adapter.notifyDataSetChanged();
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				}).show();
	}

	public void btnClicked(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				this.finish();
				break;
			case R.id.btn_ok:
				this.addClass("成员名称");
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A plain tap only records the selection; it opens nothing.
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null) {
			this.currItem = item;
		}
	}

	
	DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			SetModel item = currItem;
			if (item != null) {
				// Deletes the row by the selected entry's mID, then rebuilds the list from the
				// database.
				FriendManager.deleteById(database, item.mID);
				initData();
			}
		}
	};
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null) {
			this.currItem = item;
			HaloToast.showInfoDialog(FriendSetActivity.this, this
					.getResources().getString(R.string.app_name), "你删除类别 ["
					+ item.mTitle + "]吗?", this.delListener,null);
		}

		// Returning true consumes the long press, so a tap is not also delivered for it.
		return true;
	}

	
}
