package com.zalbefen.ecaue.account.set;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;

public class AccountOutTypeSetActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	ListView lsitview;
	Button btn_add;
	SetListAdapter adapter = null;
	SQLiteDatabase database = null;
	/**
	 * Parent category ID, 0 when the extra is absent. It filters the list and is stored on each
	 * new subcategory.
	 */
	int classid = 0;
	/**
	 * Parent category title, shown as the screen title and copied into ClassName of new records.
	 */
	String classTitle = "";
	FrameLayout title_layout;
	private TextView mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listviewactivity);
		database = DBHelper.getSQLiteDatabaseSD(this);

		lsitview = (ListView) findViewById(R.id.com_listview);
		classid = getIntent().getIntExtra("classid", 0);
		classTitle = getIntent().getStringExtra("classname");
		lsitview.setOnItemLongClickListener(this);
		lsitview.setOnItemClickListener(this);

		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(classTitle);
		btn_add = (Button) findViewById(R.id.btn_ok);
		btn_add.setText("新增");
		initData();
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}

	private void initData() {
		mItems.clear();
		ArrayList<TypeInfo> classList = TypeManager.getAllByClassID(database,
				classid);
		if (classList != null && classList.size() > 0) {
			// The reverse walk shows a query result A, B, C as rows C, B, A.
			for (int i = classList.size() - 1; i >= 0; i--) {
				SetModel smodel = new SetModel();
				smodel.mID = classList.get(i).MID;
				smodel.mTitle = classList.get(i).Title;
				mItems.add(smodel);
			}
		}
		// Rebuilt on each reload, so adapter always matches the list's current data for later
		// notify calls.
		adapter = new SetListAdapter(this, mItems, false, false, false);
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
		edit.setSelection(className.length());
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String nname = edit.getText().toString();
								if (nname != null && nname.length() > 0) {
									TypeInfo classmodel = new TypeInfo();
									classmodel.Title = nname;
									// Links the new record to its parent by both ID and name.
									classmodel.ClassID = classid;
									classmodel.ClassName = classTitle;
									classmodel.Status = 1;
									// The ID comes from getMaxID before the insert and is reused
									// for the row, so later edits and deletes find the record.
									classmodel.MID = TypeManager
											.getMaxID(database);
									TypeManager.insert(classmodel, database);

									SetModel model = new SetModel();
									model.mID = classmodel.MID;
									model.mTitle = nname;
									// Appended without reloading, so the row stays last until the
									// next initData.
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

	/**
	 * Renames one subcategory. The dialog is prefilled with the current title, and on confirm the
	 * record is read fresh by ID so only Title and IsUp change before the update.
	 */
	private void EditClass(final SetModel item) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_info,
				null);

		TextView txt_title = (TextView) textEntryView
				.findViewById(R.id.txt_title);
		txt_title.setText("请输入类别名称:");

		final EditText edit = (EditText) textEntryView
				.findViewById(R.id.txt_info);
		edit.setText(item.mTitle);
		// Places the cursor at the end of the current title.
		edit.setSelection(item.mTitle.length());
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String nname = edit.getText().toString();
								// An empty name leaves the record and the row unchanged, though
								// the dialog closes.
								if (nname != null && nname.length() > 0) {
									TypeInfo classmodel = TypeManager.getByID(
											item.mID, database);
									// If no record has that ID, neither the database nor the row
									// is touched.
									if (classmodel != null) {
										classmodel.Title = nname;
										// IsUp is set to 0 on every rename.
										classmodel.IsUp = 0;
										TypeManager.update(classmodel, database);
										// Changes the shown row in place, so no reload is needed
										// and the order stays the same.
										item.mTitle = nname;
										adapter.notifyDataSetChanged();
									}
								}
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if(item!=null){
			EditClass(item);
		}
	}

	/**
	 * Set by onItemLongClick and read by delListener after the user confirms.
	 */
	SetModel currItem;

	DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (currItem != null) {
				// Deletes only this subcategory by ID, then rebuilds the list from the database.
				TypeManager.deleteById(database, currItem.mID);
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
		// Returning true stops onItemClick from also opening the rename dialog after a long press.
		return true;
	}
}
