/*
 * Shows a static about screen whose title bar is tinted with the saved skin type; the cancel
 * button closes it.
 */
package com.zalbefen.ecaue.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

public class AboutActivity extends BaseActivity{
	FrameLayout title_layout;
	TextView mTitle ;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.aboutactivity);    
	        // The shared title layout's OK button is hidden; only cancel, handled in btnClicked,
	        // stays active.
	        findViewById(R.id.btn_ok).setVisibility(View.GONE);	        
	        mTitle =(TextView)findViewById(R.id.title);
	        mTitle.setText("关于");
	        title_layout =(FrameLayout)findViewById(R.id.title_layout);
	        changeSkin();
	}
	 
	 @Override
	 public void changeSkin() {
	    	// Reads the stored skin type and applies it to the title background; onCreate calls it
	    	// once title_layout has been found.
	    	int type = ShareInfoManager.getSkType(this);
	    	SkinManager.setTitleBg(title_layout,type);
	 }
	 
	 public void btnClicked(View v){
			switch (v.getId()) {
			case R.id.btn_cancel:
				finish();
				break;
			}
		}
}
