/*
 * Offers six skin colours in a grid and saves the chosen one. initMenu builds one SetModel per
 * skin id from 0 to 5, stores the value SkinManager.getColor returns for that id, and hands the
 * items to ColorListAdapter. Tapping a cell saves its id as the skin type through
 * ShareInfoManager, broadcasts the colorChanged action so other screens can react, and closes the
 * screen.
 */
package com.zalbefen.ecaue.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.Utility;

public class ColorSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener
{	
	GridView lv;
	/**
	 * Action string of the broadcast sent after a new skin type is saved.
	 */
	public static final String colorChanged = "com.zalbefen.ecaue.activitys.ColorSelectActivity.colorChanged";

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.colorselectactivity);
		
		lv = (GridView) findViewById(R.id.com_lv);
		lv.setOnItemClickListener(this);
		
		initMenu();
	}
	
	ColorListAdapter adapter = null;
	ArrayList<SetModel> mItems = new ArrayList<SetModel>();
	private void initMenu(){
		mItems.clear();
		SetModel model0 = new SetModel();
		model0.mID =0;
		model0.mImgId = SkinManager.getColor(this,model0.mID);	
		mItems.add(model0);		

        SetModel model5 = new SetModel();
        model5.mID = 1;
        model5.mImgId = SkinManager.getColor(this,model5.mID);	
        mItems.add(model5);	
        
		SetModel model1 = new SetModel();
		model1.mID = 2;
		model1.mImgId = SkinManager.getColor(this,model1.mID);	
		mItems.add(model1);
		
		SetModel model4 = new SetModel();
		model4.mID = 3;
		model4.mImgId = SkinManager.getColor(this,model4.mID);	
		mItems.add(model4);

		SetModel model2 = new SetModel();
		model2.mID = 4;
		model2.mImgId = SkinManager.getColor(this,model2.mID);	
		mItems.add(model2);
		
		SetModel model3 = new SetModel();
		model3.mID = 5;
		model3.mImgId = SkinManager.getColor(this,model3.mID);	
		mItems.add(model3);

		adapter = new ColorListAdapter(this, mItems);
		lv.setAdapter(adapter);
		
		// Runs after setAdapter so the height helper can see the adapter's items.
		Utility.setGridViewHeightBasedOnChildren(lv,3);
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void btnClicked(View view) {
		switch (view.getId()) {
		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SetModel item = (SetModel) parent.getAdapter().getItem(position);
		if (item != null) 
		{
			
			// The saved id is the value that changeSkin in other screens later reads back through
			// getSkType.
			ShareInfoManager.setSkType(this, item.mID);
			
			Intent intent = new Intent();
			intent.setAction(colorChanged);
			// The preference is written before the broadcast, so receivers that read it see the
			// new value.
			sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void changeSkin() {
		
	}
}
