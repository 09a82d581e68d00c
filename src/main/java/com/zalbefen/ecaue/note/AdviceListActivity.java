/*
 * Shows the user's own feedback records as a paged pull-to-refresh list, and its btn_ok opens
 * AdviceActivity to write new feedback. run() fetches one page on a worker thread using PageIndex
 * and PageSize, parses it through bll and reports to mHandler. For message 3, mHandler appends the
 * page to mItems through load(). A pull calls loadFirst, which clears the list and restarts at
 * page 0. Reaching the last row calls loadMore, which fetches the next page only while PageIndex
 * stays below pgCount, the page count from the last parse. PageIndex and pgCount are read and
 * written by both the main thread and the workers.
 */
package com.zalbefen.ecaue.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ConfigInfo;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.net.NetUtil;
import mitetra.rtiai.util.net.WebClient;

public class AdviceListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, Runnable {

	PullToRefreshListView mPullRefreshListView;
	
	ListView lv;
	AdviceAdapter adapter = null;
	ArrayList<AdviceModel> mItems = new ArrayList<AdviceModel>();
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.account_advice_list);
		initView();
		TextView title=(TextView)findViewById(R.id.title);
		title.setText("我的反馈");
		Button btn=(Button)findViewById(R.id.btn_ok);
		btn.setText("反馈");
		// The first page is requested at once, with PageIndex still 0, so run() shows the wait
		// dialog.
		new Thread(this).start();
		title_layout= (FrameLayout) findViewById(R.id.title_layout);
		changeSkin();
		
		
	}
	 FrameLayout title_layout ;
		private void initView() {
			mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.com_lv);
			mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
					"最新更新");
			mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉");
			mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在载入");
			mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("放开");
			mPullRefreshListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// The last-updated label gets the current date and time first, even
							// when there is no network.
							String label = DateUtils.formatDateTime(context,
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);

							// Without a network no fetch starts, and message 5 ends the pull
							// indicator after 2 seconds.
							if (!NetUtil.isNetworkAvailable(context)) {
								mHandler.sendEmptyMessageDelayed(5, 2000);
								HaloToast
										.showInfoDialog(
												context,
												context.getResources().getString(
														R.string.app_name),
												"没有可用的网络,请开启GPRS或WIFI网络连接.",
												null);
								return;
							}

							
							loadFirst();
							// Message 5 ends the pull indicator after 2 seconds whether or not the
							// page has arrived; message 3 ends it again when the page does arrive.
							mHandler.sendEmptyMessageDelayed(5, 2000);
						}
					});
			mPullRefreshListView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							if (!NetUtil.isNetworkAvailable(context)) {
								mHandler.sendEmptyMessageDelayed(5, 2000);
								HaloToast
										.showInfoDialog(
												context,
												context.getResources().getString(
														R.string.app_name),
												"没有可用的网络,请开启GPRS或WIFI网络连接.",
												null);
								return;
							}

							
							loadMore();
						}
					});
			lv = mPullRefreshListView.getRefreshableView();
			adapter = new AdviceAdapter(this, mItems);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(this);
		}
		public void loadFirst() {
			// Clearing and notifying here on the main thread empties the view before the worker
			// starts, so page 0 is not appended to old rows.
			mItems.clear();
			adapter.notifyDataSetChanged();

			PageIndex = 0;
			new Thread(this).start();
		}

		public void loadMore() {
			// PageIndex is zero-based and pgCount is a count. With pgCount 3, pages 0, 1 and 2 are
			// fetched, and the fourth call gives the last-page toast. Until a parse sets pgCount
			// it stays 0, so no later page is fetched.
			PageIndex++;
			if (PageIndex < pgCount) {
				new Thread(this).start();
			} else {
				// Message 4 ends the pull indicator after 2 seconds.
				mHandler.sendEmptyMessageDelayed(4, 2000);
				Toast.makeText(this, "已经更新到最后一页了", Toast.LENGTH_LONG).show();
			}
		}
		
		
		@Override
		public void changeSkin() {
			int type=ShareInfoManager.getSkType(this);
			SkinManager.setTitleBg(title_layout, type);
		}

	public void btnClicked(View v) {
		Log.i("btnClicked", "" + v.getId());
		switch (v.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		}
		// btn_ok, relabelled in onCreate, opens the advice form.
		if(v.getId() == R.id.btn_ok){
			Intent intent=new Intent(this,AdviceActivity.class);
			startActivity(intent);
		}

	}

	
	
	

	
	/**
	 * Message codes from run(): 0 shows the wait dialog (page 0 only); 3 appends the fetched page;
	 * 1 (no response) and 2 (empty result) report no records on page 0; 4 only ends the refresh on
	 * later pages, and 5, from the pull and scroll listeners, ends it after a pull or without a
	 * network. Every code but 0 calls onRefreshComplete so the pull indicator stops.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showWaitDialog();
				break;
			case 3:
				dismissWaitDialog();
				list = (List<AdviceModel>) msg.obj;
				load();
				mPullRefreshListView.onRefreshComplete();
				break;
			case 1:
				dismissWaitDialog();
				mPullRefreshListView.onRefreshComplete();
				HaloToast.showInfoDialog(AdviceListActivity.this,
						getResources().getString(R.string.app_name),
						"没有你的反馈记录，欢迎你反馈", null);
				break;
			case 2:
				dismissWaitDialog();
				mPullRefreshListView.onRefreshComplete();
				HaloToast.showInfoDialog(AdviceListActivity.this,
						getResources().getString(R.string.app_name),
						"没有你的反馈记录，欢迎你反馈", null);
				break;
				case 4:
				case 5:
					mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	};
	/**
	 * Rows asked for per request, sent as psize.
	 */
	int PageSize = 10;
	/**
	 * Zero-based page sent as pindex. loadFirst resets it, loadMore raises it, and run() lowers it
	 * again when a later page fails.
	 */
	int PageIndex = 0;
	/**
	 * Set by message 3 just before load() reads it.
	 */
	List<AdviceModel> list = null;
	/**
	 * Page count reported by the server in the last parsed reply.
	 */
	int pgCount = 0;
	/**
	 * Used only as a parser; its mPageCount holds the page count after each parseXml call.
	 */
	AdviceModel bll = new AdviceModel();

	/**
	 * Runs on the main thread for message 3 and reads the list field, which the handler sets to the
	 * page that the message carries.
	 */
	private void load() {
		if (list != null && list.size() > 0) {
			Log.i("TabSecondActivity", "load:listsize:" + list.size());
			mItems.addAll(list);
			adapter.notifyDataSetChanged();
		}
		Log.i("TabSecondActivity", "load:size:" + mItems.size());
	}

	/**
	 * Static, so the last tapped row stays set after this activity ends.
	 */
	public static AdviceModel currItem;

	private void openAction() {
	

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Reads the item through parent's adapter rather than mItems; a null result ends the tap.
		currItem = (AdviceModel) parent.getAdapter().getItem(position);
		if (currItem == null)
			return;
		openAction();
	}

	/**
	 * Runs on a worker thread and fetches page PageIndex of PageSize rows. It reports back only
	 * through mHandler, since views must not be touched here; a later page that fails is asked for
	 * again on the next scroll.
	 */
	@Override
	public void run() {
		WebClient wc = new WebClient();
		// Later pages load without the wait dialog.
		if (PageIndex == 0) {
			mHandler.sendEmptyMessage(0);
		}

		// Example: PageIndex 1 sends pindex=1&psize=10, along with DataHelper.GetArg's arguments
		// and the user ID.
		byte[] data = wc.downBytes(ConfigInfo.getAdviceListUrl + "?"
				+ DataHelper.GetArg(this) + "&pindex=" + PageIndex + "&psize="
				+ PageSize+"&UserID="+ShareInfoManager.getUserID(this));

		if (data != null) {
			String info = new String(data);
			// An empty body is handled like a page with no records.
			if (!info.equals("")) {

				List<AdviceModel> list = bll.parseXml(info);
				// pgCount is updated even when the page has no records; if the text is not valid
				// JSON, mPageCount keeps its earlier value.
				pgCount = bll.mPageCount;

				if (list != null && list.size() > 0) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} else {
					if (PageIndex == 0) {
						mHandler.sendEmptyMessage(2);
					} else {
						// Example: loadMore raised PageIndex to 2 and that page came back empty,
						// so it drops to 1 and the next loadMore asks for page 2 again.
						PageIndex--;
						mHandler.sendEmptyMessage(4);
					}
				}
			} else {
				if (PageIndex == 0) {
					mHandler.sendEmptyMessage(2);
				} else {
					PageIndex--;
					mHandler.sendEmptyMessage(4);
				}
			}
		} else {
			// No response at all for page 0 becomes message 1; for a later page it becomes 4.
			if (PageIndex == 0) {
				mHandler.sendEmptyMessage(1);
			} else {
				PageIndex--;
				mHandler.sendEmptyMessage(4);
			}
		}
	}
}
