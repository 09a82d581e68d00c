/*
 * Shows two linked cyclic wheels for picking an account category: the left wheel holds the classes
 * of the requested type that have at least one subtype, and the right wheel holds the subtypes of
 * the chosen class. onCreate reads the type and the preselected class and subtype ids from the
 * intent. initClass then builds the class list and turns the class id into a wheel index, and
 * initDataEx wires both wheels and turns the subtype id into an index. selectTypeChange reports
 * the current choice as a broadcast at startup and when the wheels move.
 */
package com.zalbefen.ecaue.account;

import account.so.util.view.wheel.OnWheelChangedListener;
import account.so.util.view.wheel.WheelView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.adapters.AccountTypeSelectAdapter;
import com.zalbefen.ecaue.account.adapters.AccountTypeSelectExAdapter;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.model.ClassInfo;
import com.zalbefen.ecaue.model.ClassManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;

import java.util.ArrayList;

public class AccountTypeSelectActivity extends BaseActivity {
	/**
	 * Broadcast action for the chosen subtype; its extras are id, classid, classname and name.
	 */
	public static final String accountTypeSelect = "com.zalbefen.ecaue.account.AccountTypeSelect";

	/**
	 * hour is the class wheel and min the subtype wheel; vhour and vmin first hold the ids from
	 * the intent and are later replaced by wheel indexes.
	 */
	WheelView hour = null;
	WheelView min = null;
	int vhour = 0;
	int vmin = 0;
	int type = 0;

	LinearLayout layout_bg = null;
	ArrayList<TypeInfo> typeList = null;
	ArrayList<ClassInfo> mItems = new ArrayList<ClassInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		setContentView(R.layout.account_type_select);
		hour = (WheelView) findViewById(R.id.hour);
		min = (WheelView) findViewById(R.id.min);
		type = getIntent().getIntExtra("type", 0);
		layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
		// An alpha of 10 out of 255 leaves the backdrop almost transparent.
		layout_bg.getBackground().setAlpha(10);
		vhour = getIntent().getIntExtra("class", vhour);
		vmin = getIntent().getIntExtra("id", vmin);
		// Order matters: initClass needs type and the class id in vhour, and initDataEx needs the
		// index that initClass leaves there.
		initClass();
		initDataEx();
		selectTypeChange();
	}

	@Override
	public void changeSkin() {

	}

	private void selectTypeChange() {
		if (typeList != null && typeList.size() > 0) {
			// The modulo keeps a cyclic wheel position inside the list. The name extra joins class
			// and title, so class A with title B gives A->B.
			TypeInfo iteminfo = typeList.get(min.getCurrentItem()
					% typeList.size());
			Intent it = new Intent();
			if (iteminfo != null) {
				it.putExtra("id", iteminfo.MID);
				it.putExtra("classid", iteminfo.ClassID);
				it.putExtra("classname", iteminfo.ClassName);
				it.putExtra("name", iteminfo.ClassName + "->" + iteminfo.Title);
				it.setAction(accountTypeSelect);
				sendBroadcast(it);
			}
		}
	}

	private void initClass() {
		mItems.clear();
		ArrayList<ClassInfo> classList = ClassManager.getAllByTypeID(
				DBHelper.getSQLiteDatabaseSD(this), type);
		if (classList != null && classList.size() > 0) {
			int classId = vhour;
			for (int i = 0; i < classList.size(); i++) {
				classList.get(i).mTypeList.addAll(TypeManager.getAllByClassID(
						DBHelper.getSQLiteDatabaseSD(this),
						classList.get(i).MID));
				// Classes without subtypes are dropped, so vhour becomes an index among the kept
				// classes, not in classList. If no class matches, vhour keeps the raw id.
				if (classList.get(i).mTypeList.size() > 0) {
					if (classList.get(i).MID == classId) {
						vhour = mItems.size();
					}
					mItems.add(classList.get(i));
				}
			}

		}
	}

	private void initDataEx() {
		if (mItems.size() > 0) {
			// An unmatched raw id is folded into range, so id 5 with three classes selects index
			// 2.
			vhour = vhour % (mItems.size());
		}
		hour.setAdapter(new AccountTypeSelectAdapter(this, mItems));
		hour.setLabel("");// 添加文字
		hour.setCyclic(true);// 可循环显示
		hour.isShowLabel = false;
		hour.setCurrentItem(vhour);
		OnWheelChangedListener monthwheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				vhour = newValue;
				if (mItems.size() > 0) {
					vhour = vhour % (mItems.size());
				}

				if (mItems.get(vhour) != null) {
					typeList = mItems.get(vhour).mTypeList;
					min.setAdapter(new AccountTypeSelectExAdapter(
							AccountTypeSelectActivity.this, typeList));
					// Switching class resets the subtype wheel to its first entry and broadcasts
					// that entry at once.
					vmin = 0;
					min.setCurrentItem(vmin);
					min.postInvalidate();
					if (typeList != null) {
						selectTypeChange();
					}
				}
			}
		};

		hour.addChangingListener(monthwheelListener);// 添加事件监听器
		if (mItems.size() > 0 && mItems.get(vhour) != null) {
			typeList = mItems.get(vhour).mTypeList;
		}
		min.setAdapter(new AccountTypeSelectExAdapter(this, typeList));// 设置adapter
		min.setLabel("");
		min.setCyclic(true);
		if (typeList != null) {
			for (int i = 0; i < typeList.size(); i++) {
				// Turns the subtype id into an index. If nothing matches, the id itself is reduced
				// modulo the size, so 7 with three subtypes gives index 1.
				if (typeList.get(i).MID == vmin) {
					vmin = i;
					break;
				}
			}
			vmin = vmin % (typeList.size());
		}
		min.setCurrentItem(vmin);
		min.isShowLabel = false;// 隐藏label
		OnWheelChangedListener minwheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (typeList != null) {
					selectTypeChange();
				}
			}
		};

		min.addChangingListener(minwheelListener);// 添加事件监听器
	}

	public void btnClicked(View view) {
		// Confirming or tapping the backdrop broadcasts the current choice again. Cancel only
		// closes, though wheel moves were already broadcast.
		if (view.getId() == R.id.btn_ok || view.getId() == R.id.layout_bg) {
			selectTypeChange();
			finish();
		} else if (view.getId() == R.id.btn_cancel) {
			finish();
		}

	}

}
