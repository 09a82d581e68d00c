/*
 * Numeric keypad that edits an amount held as an int in hundredths (num) and broadcasts each new
 * value under the accountInput action for the screen that listens. It starts from the "num" extra
 * and infers from its cents whether the point is on and how many decimals were typed. Digit
 * buttons go through setInfo, the point button sets misDian, and delete goes through btn_Del.
 * misDian and dcount (0 to 2 decimals typed) decide where the next digit lands. mInfo is hidden,
 * so showing the value is left to the receiver.
 */
package com.zalbefen.ecaue.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;

import java.util.ArrayList;

public class AccountInputActivity extends BaseActivity {
	public static final String accountInput = "com.zalbefen.ecaue.account.AccountInput";

	private Button mbtn_1;

	private Button mbtn_2;

	private Button mbtn_3;

	private Button mbtn_4;

	private Button mbtn_5;

	private Button mbtn_6;

	private Button mbtn_7;

	private Button mbtn_8;

	private Button mbtn_9;

	private Button mbtn_0;

	private Button mbtn_10;

	private Button mbtn_11;

	// 输入数字
	private TextView mInfo;

	LinearLayout layout_bg = null;

	ArrayList<Button> btns = new ArrayList<Button>();

	/**
	 * setInfo(n) reads chars[n-1], so button1 to button9 give 1 to 9 and button10 gives 0.
	 */
	int[] chars = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 100 };
	/**
	 * Amount in hundredths: 12.5 is stored as 1250.
	 */
	int num = 0;
	boolean misDian = false;
	int dcount = 0;

	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.account_input);
		layout_bg = (LinearLayout) findViewById(R.id.layout_bg);
		layout_bg.getBackground().setAlpha(10);

		mInfo = (TextView) findViewById(R.id.editText1);

		initBtns();
		num = this.getIntent().getIntExtra("num", 0);

		// Examples: 1250 has cents 50, so the point is on with one decimal; 1255 gives two
		// decimals; 1200 leaves the point off, so the next digit extends the integer part.
		if (num % 100 != 0) {
			int cents = num % 100;
			if (cents % 10 != 0) {
				misDian = true;
				dcount = 2;
			} else {
				misDian = true;
				dcount = 1;
			}

		}

		mInfo.setText(num + "");
		mInfo.setVisibility(View.GONE);

	}

	private void initBtns() {
		mbtn_1 = (Button) findViewById(R.id.button1);
		btns.add(mbtn_1);

		mbtn_2 = (Button) findViewById(R.id.button2);
		btns.add(mbtn_2);

		mbtn_3 = (Button) findViewById(R.id.button3);
		btns.add(mbtn_3);

		mbtn_4 = (Button) findViewById(R.id.button4);
		btns.add(mbtn_4);

		mbtn_5 = (Button) findViewById(R.id.button5);
		btns.add(mbtn_5);

		mbtn_6 = (Button) findViewById(R.id.button6);
		btns.add(mbtn_6);

		mbtn_7 = (Button) findViewById(R.id.button7);
		btns.add(mbtn_7);

		mbtn_8 = (Button) findViewById(R.id.button8);
		btns.add(mbtn_8);

		mbtn_9 = (Button) findViewById(R.id.button9);
		btns.add(mbtn_9);

		mbtn_10 = (Button) findViewById(R.id.button10);
		btns.add(mbtn_10);
		// Relabels button10 as "0" and button0 as the point, matching the cases in btnClicked.
		mbtn_10.setText("0");
		mbtn_0 = (Button) findViewById(R.id.button0);
		btns.add(mbtn_0);
		mbtn_0.setText(".");

		mbtn_11 = (Button) findViewById(R.id.button11);
		btns.add(mbtn_11);

	}

	public void btnClicked(View v) {
		Log.i("btnClicked", v.getId() + "");
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.layout_bg:
			finish();
			break;
		case R.id.button9:
			setInfo(9);
			break;
		case R.id.button8:
			setInfo(8);
			break;
		case R.id.button7:
			setInfo(7);
			break;
		case R.id.button6:
			setInfo(6);
			break;
		case R.id.button5:
			setInfo(5);
			break;
		case R.id.button4:
			setInfo(4);
			break;
		case R.id.button3:
			setInfo(3);
			break;
		case R.id.button2:
			setInfo(2);
			break;
		case R.id.button1:
			setInfo(1);
			break;
		case R.id.button10:
			setInfo(10);
			break;
		case R.id.button0:
			// Pressing the point again leaves dcount unchanged, so decimals already typed are
			// kept.
			misDian = true;
			break;
		case R.id.button11:
			btn_Del();
			break;

		}
	}

	/**
	 * Removes the last typed unit and does nothing at 0 with no point. A bare point is dropped
	 * first. Then decimals are cleared: 1255 → 1250 → 1200. Otherwise the last integer digit is
	 * dropped: 12300 → 1200.
	 */
	private void btn_Del() {
		if (num > 0 || misDian) {
			if (misDian) {
				if (dcount == 0) {// 灭有小数点了
					misDian = false;
					return;
				} else {
					dcount--;
					if (dcount == 0) {
						int whole = num / 100;
						num = whole * 100;
					} else {
						num = num / 10;
						num = num * 10;
					}
				}

			} else {
				int whole = num / 100;
				int cents = num % 100;
				// Drops the last integer digit and keeps the cents: 12350 becomes 1250.
				num = (whole / 10) * 100 + cents;
			}

			Intent it = new Intent();
			it.putExtra("num", num);
			it.setAction(AccountInputActivity.accountInput);
			sendBroadcast(it);
		}
	}

	/**
	 * A zero typed while num is 0 is ignored before the point; after it, it counts a decimal. The
	 * cap check runs before appending, so one digit can push num past it.
	 */
	private void setInfo(int index) {
		index--;
		// dcount < 2 blocks a third decimal digit.
		if (dcount < 2 && index < chars.length) {
			int ch = chars[index];
			if (num <= 100000000) {
				if (num == 0 && !misDian) {
					if (ch != 0 && ch != 100) {
						num = ch * 100;
					} else {
						return;
					}
				} else {
					if (misDian) {

						if (dcount == 0) {
							// The first decimal adds tenths (1200 + 5*10 = 1250) and the second
							// adds hundredths.
							num = num + ch * 10;
						} else if (dcount == 1) {
							num = num + ch;
						}
					} else {
						int whole, cents;
						whole = (num / 100);

						cents = num % 100;

						// Shifts the integer part left one digit: 1250 with ch 3 gives 12*1000 +
						// 300 + 50 = 12350, that is 123.50.
						num = whole * 1000 + ch * 100 + cents;
					}
				}
				// dcount is counted only after the digit is placed, so the branches above see the
				// count before this digit.
				if (misDian)
					dcount++;
				Intent it = new Intent();
				it.putExtra("num", num);
				it.setAction(AccountInputActivity.accountInput);
				sendBroadcast(it);

			}
		}
	}

	@Override
	public void changeSkin() {

	}
}
