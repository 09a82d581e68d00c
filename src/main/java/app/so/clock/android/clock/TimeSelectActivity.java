/*
 * Lets the user pick an hour and minute on two wheels. Starting values come from the "hour" and
 * "minite" extras, each defaulting to 0. OK returns the chosen values under the same keys with
 * result code 1, while cancel or a tap on the background closes the screen with no result.
 */
package app.so.clock.android.clock;

import account.so.util.view.wheel.NumericWheelAdapter;
import account.so.util.view.wheel.WheelView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;

public class TimeSelectActivity extends BaseActivity {
	WheelView hour = null;
	WheelView min = null;
	int vhour=0;
	int vmin=0;
	LinearLayout layout_bg = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.timeselectactivity);
		hour = (WheelView) findViewById(R.id.hour);
		min = (WheelView) findViewById(R.id.min);
		layout_bg = (LinearLayout)findViewById(R.id.layout_bg);
		
		// Alpha runs from 0 to 255, so 10 leaves the background almost transparent.
		layout_bg.getBackground().setAlpha(10);
		vhour=this.getIntent().getIntExtra("hour", vhour);
		vmin=this.getIntent().getIntExtra("minite", vmin);
		initDataEx();
	}
	
	
	private void initDataEx() {
		// The adapter starts at 0, so the item index is the hour itself, and the incoming extra
		// can be used directly as the index.
		hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hour.setLabel("时");
		hour.setCurrentItem(vhour);
		hour.setCyclic(true);

		min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		min.setLabel("分");
		min.setCurrentItem(vmin);
		min.setCyclic(true);
	}

	public void btnClicked(View view) {
		if(view.getId() == R.id.btn_ok) {
			Intent it = new Intent();
			it.putExtra("hour", hour.getCurrentItem());
			it.putExtra("minite", min.getCurrentItem());
			// A caller tells a pick from a cancel by result code 1 and the presence of this
			// intent.
			setResult(1,it);
			finish();
		}else if(view.getId() == R.id.btn_cancel) {
			finish();
		}else if(view.getId() == R.id.layout_bg) {
			finish();
		}
	}


	@Override
	public void changeSkin() {
		
	}
}
