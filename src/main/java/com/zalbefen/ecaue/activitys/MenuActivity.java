/*
 * Displays a menu panel over a nearly transparent background. Each button opens another screen and
 * then finishes the menu, and a tap on the background just closes it. The panel is tinted with the
 * saved skin type.
 */
package com.zalbefen.ecaue.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.account.AccountMonthStatActivity;
import com.zalbefen.ecaue.account.AccountStatBiLiActivity;
import com.zalbefen.ecaue.account.FriendStatActivity;
import com.zalbefen.ecaue.account.PayAccountStatActivity;
import com.zalbefen.ecaue.account.set.AccountSetActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.Calendar;

public class MenuActivity extends BaseActivity {
	LinearLayout layout_bg = null;
	LinearLayout layout_menu_bg;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_menu);
				
		layout_bg = (LinearLayout)findViewById(R.id.layout_bg);
		// Drawable alpha ranges from 0 to 255, so 10 leaves the background almost fully
		// transparent.
		layout_bg.getBackground().setAlpha(10);

		layout_menu_bg = (LinearLayout)findViewById(R.id.layout_menu_bg);
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(layout_menu_bg,type);
	}
	
	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.layout_bg:
			finish();
			break;
		case R.id.btn_account: {
			Intent intent = new Intent(MenuActivity.this,
					PayAccountStatActivity.class);
			startActivity(intent);
			// Finishing after startActivity removes the menu from the back stack, so Back from the
			// opened screen skips it.
			finish();
		}
			break;
		case R.id.btn_list:
		{
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());

			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DAY_OF_MONTH);

			Intent intent = new Intent(MenuActivity.this,
					AccountListActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("startdate", 20150000);
			// Encodes today as yyyyMMdd; Calendar months start at 0, so the extra 100 shifts the
			// month to 1-based. For March 5 of year Y, month is 2, giving Y*10000 + 200 + 100 + 5
			// = Y*10000 + 305.
			intent.putExtra("enddate",
					(year * 10000 ) + ((month ) * 100) + 100 +day);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.btn_month: {
			Intent intent = new Intent(MenuActivity.this,
					AccountMonthStatActivity.class);
			startActivity(intent);
			finish();
			break;
		}

		case R.id.btn_friend: {
			Intent intent = new Intent(MenuActivity.this,
					FriendStatActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		case R.id.btn_stat_bili: {
			Intent intent = new Intent(MenuActivity.this,
					AccountStatBiLiActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		case R.id.btn_set: {
			Intent intent = new Intent(MenuActivity.this,
					AccountSetActivity.class);
			startActivity(intent);
			finish();
		}
			break;
		}
	}
}
