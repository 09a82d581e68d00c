/*
 * Collects a feedback text from the user and submits it to the advice endpoint on a worker thread.
 * btnClicked checks the text, copies it into info and starts run(). run() builds a GET URL, parses
 * the JSON reply into a ResultModel and posts 0 or 1 to mHandler. The handler closes the wait
 * dialog on the main thread and shows the outcome; on success this activity is the dialog's
 * listener, so onClick closes the screen.
 */
package com.zalbefen.ecaue.note;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ConfigInfo;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.ResultModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.net.WebClient;

public class AdviceActivity extends BaseActivity implements Runnable,DialogInterface.OnClickListener {
	TextView labeltitle, labelinfo;
	FrameLayout title_layout;
	String info="";
	Button btn_save;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_advice_activity);
		mKey = (EditText) findViewById(R.id.txt_info);
		Button ok=(Button)findViewById(R.id.btn_ok);
		// btn_ok is hidden here; submission goes through btn_save in btnClicked.
		ok.setVisibility(Button.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("意见反馈");

		btn_save = (Button) findViewById(R.id.btn_save);
		labeltitle = (TextView) findViewById(R.id.labeltitle);
		labelinfo = (TextView) findViewById(R.id.labelinfo);
		title_layout = (FrameLayout) findViewById(R.id.title_layout);
		// changeSkin uses title_layout, mKey and btn_save, so it must run after every lookup
		// above.
		changeSkin();
	}

	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
		SkinManager.setEditBg(mKey, type);
		SkinManager.setButtonBg(btn_save, type);
		SkinManager.setTextColor(this, labeltitle);
		SkinManager.setTextColor(this, labelinfo);
	}

	/**
	 * Its text is copied into info on the main thread before the worker starts, so run() reads
	 * info and never touches the view.
	 */
	private EditText mKey;

	public void btnClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_save:
			
			info = mKey.getText().toString();
			// A text of zero or one characters is rejected and two or more are sent. Example: "a"
			// shows the prompt, while "ok" starts the upload.
			if (info == null || info.length() <= 1) {
				HaloToast.showInfoDialog(this, getResources().getString(
						R.string.app_name), "请输入你的忠实意见", null);
			} else {
				showWaitDialog();
				// run() reports the server's answer to mHandler: 0 when it took the advice, 1 if not.
				new Thread(this).start();
			}
			break;
		}
	}
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may open and
	 * close dialogs.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissWaitDialog();
			if (msg.what == 0)
				HaloToast.showInfoDialog(AdviceActivity.this, getResources().getString(
						R.string.app_name), "意见提交成功,感谢你的参与", AdviceActivity.this);
			else
				HaloToast.showInfoDialog(AdviceActivity.this, getResources().getString(
						R.string.app_name), "意见提交失败，有可能是网络异常，请稍后在试", null);
		}
	};

	@Override
	public void run() {
		ResultModel rm = null;
		try {
			// info is URL-encoded as UTF-8 so spaces, Chinese text, '&' and '=' stay inside the
			// info parameter.
			String url = ConfigInfo.mAdviceUrl+"?info="+URLEncoder.encode(info, "utf-8")+"&"
					+ DataHelper.GetArg(this)+"&UserID="+ShareInfoManager.getUserID(this);
			WebClient wc = new WebClient();
			byte[] data = wc.downBytes(url);
			if (data != null)
				rm = ResultModel.parseInfo(new JSONObject(new String(data)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Every failure ends up as message 1: a null download, an encoding or JSON error, or a
		// Result other than 1.
		mHandler.sendEmptyMessage(rm != null && rm.Result == 1 ? 0 : 1);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the success dialog gets this listener, so only its button closes the activity.
		finish();
	}
}
