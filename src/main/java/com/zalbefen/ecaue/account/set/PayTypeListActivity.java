/*
 * Shows the stored payment account types as a list and lets the user add, open or delete them.
 * onCreate opens the database, reads the type extra and calls initData, which copies every
 * PayTypeInfo into SetModel items for a SetListAdapter. A name entered in the addClass dialog is
 * inserted and appended to the list. A tap opens PayAccountListActivity for that type. A long
 * press records the item in currItem and asks for confirmation, after which delListener removes
 * the type and its accounts and rebuilds the list. The database handle, mItems and adapter are
 * shared by all of these paths.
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
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.PayTypeInfo;
import com.zalbefen.ecaue.model.PayTypeManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;

public class PayTypeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener 
{
	Button btn_add;
	ListView lsitview;
	FrameLayout title_layout;
	private TextView mTitle ;
	
	/**
	 * Backing list of the adapter; addClass appends to it and calls notifyDataSetChanged, while
	 * initData clears and refills it.
	 */
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	SetListAdapter adapter = null;
	
	SQLiteDatabase database = null;		
	/**
	 * Taken from the type extra, or 0 when it is absent, and written into the Type field of each
	 * type that addClass inserts.
	 */
	int type = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.listviewactivity);
		
		database = DBHelper.getSQLiteDatabaseSD(this);
		lsitview = (ListView) findViewById(R.id.com_listview);
		type = getIntent().getIntExtra("type", 0);
		lsitview.setOnItemLongClickListener(this);
		lsitview.setOnItemClickListener(this);
		
		title_layout =(FrameLayout)findViewById(R.id.title_layout);	
		mTitle =(TextView)findViewById(R.id.title);
		mTitle.setText("账户类别设置");
		btn_add = (Button)findViewById(R.id.btn_ok);
		btn_add.setText("新增");
		
		initData();	
				
		Toast.makeText(this, "长按可以删除选中的类型及子账户", Toast.LENGTH_LONG).show();

		changeSkin();
	}
	
	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout,type);
	}

	private void initData() {

		mItems.clear();
		ArrayList<PayTypeInfo> classList = PayTypeManager.getAll(database);
		if (classList != null && classList.size() > 0) {
			// Walks the result backwards, so the list shows it in reverse: a result of A, B, C is
			// displayed as C, B, A.
			for (int i = (classList.size() - 1); i >= 0; i--) {
				SetModel smodel = new SetModel();
				smodel.mID = classList.get(i).MID;
				smodel.mTitle = classList.get(i).Title;
				mItems.add(smodel);
			}
		}

		// A fresh adapter replaces the old one on each call, which is how a confirmed delete
		// refreshes the screen.
		adapter = new SetListAdapter(this, mItems,false,false);
		lsitview.setAdapter(adapter);
	}
	
	private void addClass(String className) 
	{
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.alert_dialog_info,
				null);

		((TextView) textEntryView.findViewById(R.id.txt_title)).setText("请输入账户类型名称:");
		final EditText edit =(EditText)textEntryView.findViewById(R.id.txt_info);
		edit.setText(className);
		// Puts the cursor after the prefilled text, for example at 4 for the four-character
		// placeholder passed by btnClicked.
		edit.setSelection(className.length());
		new AlertDialog.Builder(this)
				.setTitle(getResources().getString(R.string.app_name))
				.setView(textEntryView)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								String nname = edit.getText().toString();
								// An empty entry closes the dialog without inserting anything.
								if (nname != null && nname.length() > 0) {
									PayTypeInfo classmodel = new PayTypeInfo();
									classmodel.Title = nname;
									classmodel.Type = type;
									classmodel.Status = 1;
									// The id is fetched before the insert and copied into the list
									// item, so the stored row and the displayed item share the
									// same mID without re-reading the table.
									classmodel.MID = PayTypeManager.getMaxID(database);
									PayTypeManager.insert(classmodel, database);

									SetModel model = new SetModel();
									model.mID = classmodel.MID;
									model.mTitle = nname;
									mItems.add(model);
									adapter.notifyDataSetChanged();
								}
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).show();
	}
	
	/**
	 * Cancel finishes the screen; OK opens the add dialog prefilled with a placeholder category
	 * name.
	 */
	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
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
			Intent intent = new Intent(this,PayAccountListActivity.class);
			intent.putExtra("typeid", item.mID);
			intent.putExtra("name", item.mTitle);
			startActivity(intent);
		}
	}
	
	/**
	 * Set by onItemLongClick and read when the delete dialog is confirmed; it holds whichever item
	 * was long-pressed last.
	 */
	SetModel currItem;
	DialogInterface.OnClickListener delListener =
			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						if (currItem != null) 
						{
							// Removes the type row, then every account stored under the same id,
							// and initData reloads the list from the table.
							PayTypeManager.deleteById(database, currItem.mID);
							PayAccountInfoManager.deleteByTypeID(database, currItem.mID);
							initData();
						}
					}
    };
    
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null)
		{
			currItem = item;
			HaloToast.showInfoDialog(this, 
					getResources().getString(R.string.app_name),
					"你删除类别 [" + item.mTitle + "]吗?",
					delListener, null);
		}
		// Returning true consumes the long press, so the tap handler does not also open the
		// account list.
		return true;
	}
}
