/*
 * Lets the user edit a clock label: the text arrives in the "name" extra and, on OK, is returned
 * under the same key with result code 0x01. An empty label is refused with an info dialog and the
 * screen stays open; cancel finishes without setting a result.
 */
package app.so.clock.android.clock;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

import mitetra.rtiai.util.common.HaloToast;

public class ClockLabelSetActivity extends BaseActivity implements DialogInterface.OnClickListener {
	public static final int resultCode = 0x01;
	public static final String key_Name = "name";
	
	private EditText mLabelName;
	private TextView mOk;
	private TextView mCancel;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.clocklabelsetactivity);
		
		mLabelName = (EditText)findViewById(R.id.txt_labelname);
		Intent it = this.getIntent();
		if(it != null){
			mLabelName.setText(it.getStringExtra(key_Name));
			// Places the cursor after the existing text so typing appends to it.
			mLabelName.setSelection(mLabelName.getText().toString().length());
		}
		
		mOk = (TextView) findViewById(R.id.btn_ok);
		mOk.setText("确定");
		mCancel = (TextView) findViewById(R.id.btn_cancel);
		mCancel.setText("取消");
		changeSkin();
	}
	
	public void btnClicked(View view){
		if(view.getId() == R.id.btn_ok){
			String lName = mLabelName.getText().toString();
			
			if(!TextUtils.isEmpty(lName)){
				Intent it = new Intent();
				it.putExtra(key_Name, lName);
				this.setResult(resultCode, it);
				this.finish();
			}
			else{
				HaloToast.showInfoDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.str_inputlabelname), this);
			}
		}
		else if(view.getId() == R.id.btn_cancel){
			this.finish();
		}
	}

	/**
	 * Dismissing the empty-label dialog leaves the user on the form; nothing else happens.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

	@Override
	public void changeSkin() {
		// Reapplies the saved skin type to both buttons and the input box.
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setButtonBg(mOk, type);
		SkinManager.setButtonBg(mCancel, type);
		SkinManager.setEditBg(mLabelName, type);
	}

}
