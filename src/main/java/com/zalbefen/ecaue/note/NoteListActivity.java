/*
 * Shows a paged list of notes fetched from a server, with pull-down to reload from the first page
 * and scrolling to the bottom to fetch the next page. The activity is its own Runnable: each fetch
 * starts a new Thread on it, which builds a URL from PageIndex and PageSize, parses the reply with
 * bll, stores the page count in pgCount and posts a result code to mHandler. The handler runs on
 * the main thread, appends a received page to mItems through load() and ends the pull indicator.
 * PageIndex is shared by the UI thread and the worker, and a failed later page steps it back by
 * one.
 */
package com.zalbefen.ecaue.note;

import android.content.Context;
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

public class NoteListActivity extends BaseActivity implements AdapterView.OnItemClickListener,Runnable {
	//标题背景
	FrameLayout title_layout;
	PullToRefreshListView mPullRefreshListView;
	ListView lv;
	//通知 数据适配器
	NoteListAdapter adapter = null;
	//列表数据
	ArrayList<NoteInfo> mItems = new ArrayList<NoteInfo>();
	//选中对象
	public static NoteInfo currItem=null;
	
	//消息
	private Handler mHandler = new Handler() {
		// Created as a field on the main thread, so messages are handled there. Codes: 0 show the
		// wait dialog, 1 first page failed or the reply was empty, 2 first page had no items, 3
		// items were parsed and are ready to append, 4 and 5 only stop the pull indicator.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				NoteListActivity.this.showWaitDialog();
				break;

			case 1:
				NoteListActivity.this.dismissWaitDialog();
				HaloToast.showInfoDialog(NoteListActivity.this,
						NoteListActivity.this.getResources().getString(
								R.string.app_name), "访问服务器异常,没有获取到消息数据",
						null);
				// 刷新完成,去掉进度条
				mPullRefreshListView.onRefreshComplete();
				break;

			case 2:
				NoteListActivity.this.dismissWaitDialog();
				HaloToast.showInfoDialog(NoteListActivity.this,
						NoteListActivity.this.getResources().getString(
								R.string.app_name), "没有获取到消息数据", null);
				// 刷新完成,去掉进度条
				mPullRefreshListView.onRefreshComplete();
				break;
			// load() reads the list field, set here to the page that this message carries, so that
			// a fetch running alongside cannot replace it first.
			case 3:
				NoteListActivity.this.dismissWaitDialog();
				list = (List<NoteInfo>) msg.obj;
				//加载数据
				load();
				mPullRefreshListView.onRefreshComplete();
				break;
				
			case 4:
			case 5:
				//刷新完成,去掉进度条
				mPullRefreshListView.onRefreshComplete();
				break;
			}
		}
	};
	//每页条数和当前页码
	int PageSize=10;
	/**
	 * Zero-based page number; run() treats 0 as the first page, showing the wait dialog and
	 * failure dialogs only there. Example: with pgCount 3, pages 0, 1 and 2 load, and the next
	 * scroll raises PageIndex to 3, which is not below 3, so only the last-page toast shows.
	 */
	int PageIndex=0;
	/**
	 * Holds the page most recently handed over by message 3; load() appends whatever it holds.
	 */
	List<NoteInfo> list=null;
	//总页数
	int pgCount=0;
	//Bll
		NoteInfo bll=new NoteInfo();
	
	/**
	 * The activity itself, kept so the anonymous listeners can pass it where a Context is needed.
	 */
	Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.account_note_list);
		initView();
		
		Button btnok = (Button) findViewById(R.id.btn_ok);
		btnok.setVisibility(View.GONE);
		TextView tv = (TextView) findViewById(R.id.title);
		tv.setText("我的消息");
		// PageIndex is still 0 here, so the first fetch also posts code 0 and shows the wait
		// dialog.
		new Thread(this).start();
		
		//标题背景
		title_layout=(FrameLayout)findViewById(R.id.title_layout);
		// Must run after title_layout is found, since setTitleBg sets the background on that view.
		changeSkin();
	}

	private void initView() {
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.com_lv);
		mPullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(
				"最新更新");// 设置刷新时显示的文字

		// 下拉刷新的文字
		mPullRefreshListView.getLoadingLayoutProxy().setPullLabel("下拉");
		// 刷新中的文字
		mPullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel(
				"正在载入");
		// 释放后刷新的文字
		mPullRefreshListView.getLoadingLayoutProxy().setReleaseLabel("放开");
		// 下拉刷新的触发设置
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(context,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// 设置刷新的时间
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						if (!NetUtil.isNetworkAvailable(context)) {
							// No fetch runs without a network, so code 5 is posted to end the pull
							// indicator after two seconds.
							mHandler.sendEmptyMessageDelayed(5, 2000);
							HaloToast.showInfoDialog(
									context,
									context.getResources().getString(
											R.string.app_name),
									"没有可用的网络,请开启GPRS或WIFI网络连接.", null);
						} else {
							loadFirst();

							// Ends the indicator after two seconds whether or not the fetch has
							// answered; the reply's own message ends it again.
							mHandler.sendEmptyMessageDelayed(5, 2000);
						}
					}
				});

		// 滑动到底部时加载更多
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (!NetUtil.isNetworkAvailable(context)) {
							mHandler.sendEmptyMessageDelayed(5, 2000);
							HaloToast.showInfoDialog(
									context,
									context.getResources().getString(
											R.string.app_name),
									"没有可用的网络,请开启GPRS或WIFI网络连接.", null);
						} else {
							loadMore();
						}
					}
				});
		
		lv = mPullRefreshListView.getRefreshableView();
		adapter = new NoteListAdapter(this, mItems);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Clears the rows and notifies the adapter before the thread starts, so the new first page is
	 * not appended after the old rows.
	 */
	public void loadFirst() {
		// 清空数据
		mItems.clear();
		adapter.notifyDataSetChanged();

		PageIndex = 0;
		new Thread(this).start();
	}

	public void loadMore() {
		PageIndex++;
		if (PageIndex < pgCount) {
			new Thread(this).start();
		} else {
			// Code 4 after two seconds ends the indicator that the scroll may have started.
			mHandler.sendEmptyMessageDelayed(4, 2000);
			Toast.makeText(this, "已经更新到最后一页了", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 改变皮肤
	 */
	@Override
	public void changeSkin() {
		int type = ShareInfoManager.getSkType(this);
		SkinManager.setTitleBg(title_layout, type);
	}
	
	public void btnClicked(View v) {
		Log.i("btnClicked", "" + v.getId());
		if (v.getId() == R.id.btn_cancel) {
			NoteListActivity.this.finish();
		}
		
	}
	
	private void openAction() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is backed by mItems, so position indexes the rows appended so far.
		currItem=(NoteInfo) parent.getAdapter().getItem(position);
		if (currItem!=null) {
			openAction();
		}
	}
	
	/**
	 * Adds the current page to the end of mItems; a null or empty page leaves the list unchanged.
	 */
	private void load() {
		if (list != null && list.size() > 0) {
			Log.i("TabSecondActivity", "load:listsize:" + list.size());
			mItems.addAll(list);
			adapter.notifyDataSetChanged();
		}
		Log.i("TabSecondActivity", "load:size:" + mItems.size());
	}

	@Override
	public void run() {
		WebClient web = new WebClient();
		if (PageIndex == 0)
			mHandler.sendEmptyMessage(0);
		// Example for the third page: "...&pindex=2&psize=10&UserID=" followed by the stored user
		// id.
		String url=ConfigInfo.getNoteListUrl+"?"+DataHelper.GetArg(this)+"&pindex="+PageIndex+
				"&psize="+PageSize+"&UserID="+ShareInfoManager.getUserID(this);
		byte[] data = web.downBytes(url);
		if (data != null) {
			// Decodes the bytes with the platform default charset.
			String info = new String(data);
			if (!info.equals("")) {
				List<NoteInfo> list = bll.parseXml(info);
				// Updated from every parsed reply, even one with no items, and read on the UI
				// thread by loadMore().
				pgCount=bll.mPageCount;

				if (list != null && list.size() > 0) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} else {
					// Failures on the first page show a dialog; on later pages they only end the
					// refresh, and the page is asked for again on the next scroll.
					if (PageIndex == 0)
						mHandler.sendEmptyMessage(2);
					else {
						// Steps back so the next scroll asks for this same page again.
						PageIndex--;
						mHandler.sendEmptyMessage(4);
					}
				}
			} else {
				// An empty reply is handled like a failed download: code 1 on the first page, a
				// step back on later pages.
				if (PageIndex == 0)
					mHandler.sendEmptyMessage(1);
				else {
					PageIndex--;
					mHandler.sendEmptyMessage(4);
				}
			}
		} else {
			if (PageIndex == 0)
				mHandler.sendEmptyMessage(1);
			else {
				PageIndex--;
				mHandler.sendEmptyMessage(4);
			}
		}
	}

}
