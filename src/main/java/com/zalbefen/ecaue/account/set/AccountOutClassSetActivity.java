/*
 * Lets the user manage top-level categories of one kind, chosen by the "type" intent extra and
 * stored in the database from DBHelper. Categories load through ClassManager into SetModel rows
 * shown by SetListAdapter. The add button opens a name dialog that inserts a record and appends a
 * row. A tap opens AccountOutTypeSetActivity for that category, and a long press asks before
 * deleting the category with its subcategories and reloading. currItem carries the long-pressed
 * row from onItemLongClick to delListener.
 */
package com.zalbefen.ecaue.account.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.ClassInfo;
import com.zalbefen.ecaue.model.ClassManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.TypeManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;

public class AccountOutClassSetActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	ListView lsitview;
	Button btn_add;
	SetListAdapter adapter = null;
	SQLiteDatabase database = null;
	/**
	 * Category kind read from the "type" extra, 0 when absent. It picks the title, filters the
	 * list and is stored on new categories.
	 */
	int type = 0;
	FrameLayout title_layout;
	private TextView mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewactivity);
		database = DBHelper.getSQLiteDatabaseSD(this);

		lsitview = (ListView) findViewById(R.id.com_listview);
		type = getIntent().getIntExtra("type", 0);
		lsitview.setOnItemLongClickListener(this);
		lsitview.setOnItemClickListener(this);

		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		mTitle = (TextView) findViewById(R.id.title);
		// Type 0 gets the first title; any other value gets the second.
		if(type==0)
			mTitle.setText("支出类别设置");
		else
			mTitle.setText("收入类别设置");
		btn_add = (Button) findViewById(R.id.btn_ok);
		btn_add.setText("新增");
		// initData needs lsitview already looked up, so it must follow the findViewById calls
		// above.
		initData();
		Toast.makeText(this, "长按可以删除选中的类别及子类别", Toast.LENGTH_LONG).show();
		changeSkin();
	}

	@Override
	public void changeSkin() {
		// This local type shadows the field and holds the skin type, not the category kind.
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}

	private void initData() {
		mItems.clear();
		ArrayList<ClassInfo> classList = ClassManager.getAllByTypeID(database,
				type);
		if (classList != null && classList.size() > 0) {
			// Walks backwards so rows show in reverse of query order: a result A, B, C becomes
			// rows C, B, A.
			for (int i = classList.size() - 1; i >= 0; i--) {
				SetModel smodel = new SetModel();
				smodel.mID = classList.get(i).MID;
				smodel.mTitle = classList.get(i).Title;
				mItems.add(smodel);
			}
		}
		// A new adapter is built on each reload, so the field always refers to the one bound to
		// the list, which addClass later notifies.
		adapter = new SetListAdapter(this, mItems, false, false);
		lsitview.setAdapter(adapter);
	}

	private void addClass(String className) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_info,
				null);

		TextView txt_title = (TextView) textEntryView
				.findViewById(R.id.txt_title);
		txt_title.setText("请输入类别名称:");

		final EditText edit = (EditText) textEntryView
				.findViewById(R.id.txt_info);
		edit.setText(className);
		// Places the cursor after the prefilled text.
		edit.setSelection(className.length());
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String nname = edit.getText().toString();
								// An empty name adds nothing, though the dialog still closes.
								if (nname != null && nname.length() > 0) {
									ClassInfo classmodel = new ClassInfo();
									classmodel.Title = nname;
									classmodel.Type = type;
									classmodel.Status = 1;
									// The ID comes from getMaxID before the insert, and the same
									// value goes into the new row so a later tap or delete can
									// find the record.
									classmodel.MID = ClassManager
											.getMaxID(database);
									ClassManager.insert(classmodel, database);

									SetModel model = new SetModel();
									model.mID = classmodel.MID;
									model.mTitle = nname;
									// Appends without reloading, so the new row appears last until
									// the next initData reorders the list.
									mItems.add(model);
									adapter.notifyDataSetChanged();
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
			addClass("类别名称");
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null) {

			// Sends the category's ID and title, which the subcategory screen reads as classid and
			// classname.
			Intent intent = new Intent(this, AccountOutTypeSetActivity.class);
			intent.putExtra("classid", item.mID);
			intent.putExtra("classname", item.mTitle);
			startActivity(intent);
		}
	}

	/**
	 * Set by onItemLongClick and read by delListener once the user confirms; it stays set after
	 * the delete.
	 */
	SetModel currItem;

	DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (currItem != null) {
				ClassManager.deleteById(database, currItem.mID);
				// Subcategories are removed by class ID after the category itself, then the list
				// is rebuilt from the database.
				TypeManager.deleteByClassId(database, currItem.mID);
				initData();
			}
		}
	};

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null) {
			currItem = item;
			HaloToast.showInfoDialog(this, getResources().getString(
					R.string.app_name),
					"你删除类别 [" + item.mTitle + "]吗?", delListener, null);

		}
		// Returning true consumes the long press so onItemClick does not also fire.
		return true;
	}
}
