/*
 * Shows a modal picker with two linked cyclic wheels. The left wheel lists pay types that have at
 * least one account, and the right wheel lists the accounts of the chosen type. onCreate reads the
 * intent extras, then initClass fills mItems from the database, seeding defaults when nothing
 * usable exists. After that, initDataEx binds both wheels and selectTypeChange broadcasts the
 * starting selection. initClass must run before initDataEx, because initDataEx indexes mItems at
 * vhour. Every later wheel change, and the OK button, broadcasts the current pay type and account
 * again.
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
import com.zalbefen.ecaue.account.adapters.PayAccountSelectAdapter;
import com.zalbefen.ecaue.account.adapters.PayTypeSelectAdapter;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.PayTypeInfo;
import com.zalbefen.ecaue.model.PayTypeManager;

import java.util.ArrayList;

public class AccountPayTypeSelectActivity extends BaseActivity{
	/**
	 * Action of the broadcast that carries the selection to whoever registered for it.
	 */
	public static final String accountPayTypeSelect="com.zalbefen.ecaue.account.AccountPayTypeSelect";
	
	/**
	 * hour shows pay types (mItems) and min shows accounts (typeList); vhour and vmin hold their
	 * positions.
	 */
	WheelView hour = null,min=null;
	int vhour = 0,vmin = 0;
	/**
	 * Passed through unchanged from the incoming intent into every broadcast.
	 */
	int type = 0;
	int classId = 0;
	int typeId = 0;
	LinearLayout layout_bg = null;
	ArrayList<PayAccountInfo> typeList = new ArrayList<PayAccountInfo>();
	
	ArrayList<PayTypeInfo> mItems = new ArrayList<PayTypeInfo>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_type_select);
		hour = (WheelView) findViewById(R.id.hour);
		min = (WheelView) findViewById(R.id.min);
		
		type = getIntent().getIntExtra("type", 0);
		 layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
		 
		// Alpha 10 out of 255 leaves the backdrop nearly transparent.
		layout_bg.getBackground().setAlpha(10);
		
		classId = getIntent().getIntExtra("class", classId);
		typeId = getIntent().getIntExtra("id", typeId);
		initClass();
		
		initDataEx();
		
		selectTypeChange();
	}
	private void selectTypeChange(){
		if(typeList != null && typeList.size() > 0){
			// The wheels are cyclic, so the raw position is reduced modulo the list size; position
			// 5 with 3 accounts selects index 2.
			PayAccountInfo iteminfo = typeList.get((min.getCurrentItem()) % typeList.size());
			
			Intent it = new Intent();
			
			if(iteminfo != null){
				it.putExtra("type", type);
				it.putExtra("id", iteminfo.MID);
				it.putExtra("classid", iteminfo.PayTypeID);
				it.putExtra("classname", iteminfo.PayTypeName);
				it.putExtra("name", iteminfo.Title);
				it.setAction(accountPayTypeSelect);
				sendBroadcast(it);
			}
		}
	}
	private void initClass(){
		mItems.clear();
		ArrayList<PayTypeInfo>classList = PayTypeManager.getAll(DBHelper.getSQLiteDatabaseSD(this));
		if(classList != null && classList.size() > 0){
			for(int i = 0;i < classList.size();i++){
				// Each type gets its accounts attached. Only types with at least one account go
				// into mItems and appear on the wheel; vhour is set to the position within mItems.
				classList.get(i).mTypeList.addAll( PayAccountInfoManager.getAllByTypeID(DBHelper.getSQLiteDatabaseSD(this),classList.get(i).MID));
				if(classList.get(i).mTypeList.size() > 0){
					if(classList.get(i).MID == classId){
						vhour = mItems.size();
					}
					mItems.add(classList.get(i));
				}
			}
		}
		// When no type has accounts, the data is reseeded and initClass runs again. If types
		// exist, DBHelper.initPayType does the reseeding; if there are none at all, a default
		// offline type with three accounts is inserted.
		if(mItems.size() == 0){
			if(classList != null && classList.size() > 0){
				DBHelper.initPayType(DBHelper.getSQLiteDatabaseSD(this));
				initClass();
			}else{
			// No pay types at all: create the default offline type with its accounts
			SQLiteDatabase database = DBHelper.getSQLiteDatabaseSD(this);
	    	PayTypeInfo pmodel = new PayTypeInfo();
			pmodel.Title = "线下支付";
			// The new type's MID is also written into each account's PayTypeID below, which is how
			// getAllByTypeID finds them on the recursive pass.
			pmodel.MID = PayTypeManager.getMaxID(database);
			pmodel.IsUp = 1;
			PayTypeManager.insert(pmodel, database);
			
			PayAccountInfo modelex = new PayAccountInfo();
			modelex.PayTypeID = pmodel.MID;
			modelex.PayTypeName = pmodel.Title;
			modelex.Title = "现金";
			modelex.IsUp = 1;
			modelex.MID = PayAccountInfoManager.getMaxID(database);
			PayAccountInfoManager.insert(modelex, database);
			
			PayAccountInfo modelex1 = new PayAccountInfo();
			modelex1.PayTypeID = pmodel.MID;
			modelex1.PayTypeName = pmodel.Title;
			modelex1.Title = "福利卡";
			modelex1.IsUp = 1;
			modelex1.MID = PayAccountInfoManager.getMaxID(database);
			PayAccountInfoManager.insert(modelex1, database);
			
			PayAccountInfo modelex2 = new PayAccountInfo();
			modelex2.PayTypeID = pmodel.MID;
			modelex2.PayTypeName = pmodel.Title;
			modelex2.Title = "赊账";
			modelex2.IsUp = 1;
			modelex2.MID = PayAccountInfoManager.getMaxID(database);
			PayAccountInfoManager.insert(modelex2, database);
			
			initClass();
			}
		}
	}
	private void initDataEx(){
		// Reduces the preselected position into range before the wheel uses it.
		if(mItems.size() > 0)
			vhour = vhour%mItems.size();
		hour.setAdapter(new PayTypeSelectAdapter(this, mItems));
		hour.setLabel("");
		hour.setCyclic(true);
		hour.isShowLabel = false;
		hour.setCurrentItem(vhour);
		
		// Picking a type swaps typeList for that type's accounts and rebuilds the account wheel at
		// position 0. It then broadcasts, so listeners always get an account that belongs to the
		// new type.
		OnWheelChangedListener monthwheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				vhour = newValue;
				if(mItems.size() > 0)
					vhour = vhour%mItems.size();
				
				if(mItems.get(vhour) != null){
					 typeList = mItems.get(vhour).mTypeList;
				
					min.setAdapter(new PayAccountSelectAdapter(AccountPayTypeSelectActivity.this, typeList));
					vmin = 0;
					min.setCurrentItem(vmin);
					min.postInvalidate();
                    if(typeList != null){
                    	 selectTypeChange();
					}
				}
			}
		};
		hour.addChangingListener(monthwheelListener);
		if(mItems.get(vhour) != null)
			typeList = mItems.get(vhour).mTypeList;
		
		min.setAdapter(new PayAccountSelectAdapter(this, typeList));
		min.setLabel("");
		min.setCyclic(true);
		if(typeList != null){
			// Preselects the account whose MID matches the "id" extra; if none matches, vmin stays
			// at its previous value, 0 on first load.
			for(int i = 0;i < typeList.size();i ++){
				if(typeList.get(i).MID == typeId){
					vmin = i;
					break;
				}
			}
			vmin = vmin%typeList.size();
		}
		min.setCurrentItem(vmin);
		min.isShowLabel = false;
		OnWheelChangedListener minwheelListener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				
                if(typeList != null){
                	selectTypeChange();
				}
			}
		};
		
		min.addChangingListener(minwheelListener);
	}
	/**
	 * OK or a tap on the backdrop sends the final selection and closes. Cancel closes without a
	 * further broadcast, although earlier wheel changes were already sent.
	 */
	public void btnClicked(View view){
		if(view.getId() == R.id.btn_ok || view.getId() == R.id.layout_bg){
			selectTypeChange();
			finish();
		}else if(view.getId() == R.id.btn_cancel){
			finish();
		}
	}
	@Override
	public void changeSkin() {
	}
	
}
