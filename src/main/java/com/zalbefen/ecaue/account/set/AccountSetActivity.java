/*
 * Shows the bookkeeping settings menu as a fixed list and routes each tap to a settings screen,
 * the style picker, or a network backup, restore or record-recovery job. initData fills mItems
 * with SetModel entries, and onItemClick picks the action from each entry's mID rather than its
 * list position. Backup, restore and recovery run DataHelper calls on a new thread. They report
 * progress by posting codes to mHandler, which shows the wait and result dialogs on the UI thread.
 * Backup and restore also need a registered user; otherwise login opens registration.
 */
package com.zalbefen.ecaue.account.set;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.activitys.ColorSelectActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.skin.SkinManager;
import com.zalbefen.ecaue.user.UserRegisterActivity;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.Utility;
import mitetra.rtiai.util.net.NetUtil;

public class AccountSetActivity extends BaseActivity implements OnItemClickListener
{
    /**
     * Menu list that initData fills and sizes, and whose taps arrive at onItemClick.
     */
    ListView lsitview;
    FrameLayout title_layout;
    /**
     * Backing list for the adapter; initData runs once per onCreate, so entries are added a single
     * time per instance.
     */
    ArrayList<SetModel> mItems = new ArrayList<SetModel>();
    SetListAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_like_set);
        this.title_layout = (FrameLayout) findViewById(R.id.title_layout);
        this.lsitview = (ListView) findViewById(R.id.com_listview);
        // Registers this activity as the tap listener, so every row tap goes to onItemClick.
        lsitview.setOnItemClickListener(this);
        // The confirm button from the shared layout has no use on this screen, so it is hidden;
        // btnClicked handles only btn_cancel here.
        this.findViewById(R.id.btn_ok).setVisibility(View.GONE);
        ((TextView) this.findViewById(R.id.title)).setText("记账设置");
        // Must run after lsitview is assigned, since initData sets the adapter on it.
        initData();
        // Runs after title_layout is assigned above, because changeSkin paints that view.
        this.changeSkin();
    }

    @Override
    public void changeSkin()
    {
        // Reads the saved skin type and applies it to the title bar background.
        int type = ShareInfoManager.getSkType(this);
        SkinManager.setTitleBg(this.title_layout, type);
    }

    /**
     * Adds eight entries in display order, but the IDs do not follow that order (ID 7 is fourth).
     * Each ID must match its case in onItemClick rather than its position.
     */
    private void initData()
    {
        SetModel model = new SetModel();
        model.mTitle = "支出类别设置";
        model.mID = 0;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "收入类别设置";
        model.mID = 1;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "账户设置";
        model.mID = 2;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "成员设置";
        model.mID = 7;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "记账备份";
        model.mID = 3;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "记账恢复";
        model.mID = 4;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "找回数据(老用户)";
        model.mID = 5;
        mItems.add(model);

        model = new SetModel();
        model.mTitle = "切换风格";
        model.mID = 6;
        mItems.add(model);

        adapter = new SetListAdapter(this, mItems, false, false);
        lsitview.setAdapter(adapter);
        // Called after setAdapter so the rows it works from are already attached.
        Utility.setListViewHeightBasedOnChildren(lsitview);
    }

    /**
     * Handles the title-bar buttons; only btn_cancel acts here, closing the screen.
     */
    public void btnClicked(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_cancel:
                this.finish();
                break;
        }
    }

    /**
     * Opens the category screen with no "type" extra. inTypeSet opens the same activity with type
     * 1, so the extra alone separates the two category kinds.
     */
    private void outTypeSet()
    {
        Intent intent = new Intent(this, AccountOutClassSetActivity.class);
        this.startActivity(intent);
    }

    private void inTypeSet()
    {
        Intent intent = new Intent(this, AccountOutClassSetActivity.class);
        intent.putExtra("type", 1);
        this.startActivity(intent);
    }

    private void openPayType()
    {
        Intent intent = new Intent(this, PayTypeListActivity.class);
        this.startActivity(intent);
    }

    private void openFriendSet()
    {
        Intent intent = new Intent(this, FriendSetActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Reads the entry from the adapter and dispatches on its mID, so reordering mItems does
        // not change what each row does.
        SetModel item = (SetModel) parent.getAdapter().getItem(position);
        if (item != null)
        {
            // Each known ID maps to one action; any other ID is ignored.
            switch(item.mID)
            {
                case 0:
                    this.outTypeSet();
                    break;
                case 1:
                    this.inTypeSet();
                    break;
                case 2:
                    this.openPayType();
                    break;
                case 3:
                    // Backup needs a network and a registered account. With no network a dialog
                    // explains the problem; an unregistered user is sent to login instead of
                    // starting the job.
                    if (NetUtil.isNetworkAvailable(this))
                    {
                        if (ShareInfoManager.getIsNoRegist(this))
                        {
                            this.login();
                        }
                        else
                        {
                            // The backup call runs off the UI thread. Code 0 shows the wait dialog
                            // before it starts and code 1 reports completion after it returns;
                            // both go through mHandler so the dialog work stays on the main
                            // thread.
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    mHandler.sendEmptyMessage(0);
                                    DataHelper.OnlineBak(AccountSetActivity.this);
                                    mHandler.sendEmptyMessage(1);
                                }
                            }).start();
                        }
                    }
                    else
                    {
                        HaloToast.showInfoDialog(this, this.getResources().getString(R.string.app_name), "没有可用的网络,请开启GPRS或WIFI网络连接.", null);
                    }
                    break;
                case 4:
                    // Restore uses the same network and registration checks as backup. It calls
                    // OnlineComeBak and ends with code 4, which also sends the refresh broadcast.
                    if (NetUtil.isNetworkAvailable(this))
                    {
                        if (ShareInfoManager.getIsNoRegist(this))
                        {
                            this.login();
                        }
                        else
                        {
                            new Thread(new Runnable() {
                                public void run()
                                {
                                    mHandler.sendEmptyMessage(0);
                                    DataHelper.OnlineComeBak(AccountSetActivity.this);
                                    mHandler.sendEmptyMessage(4);
                                }
                            }).start();
                        }
                    }
                    else
                    {
                        HaloToast.showInfoDialog(this, this.getResources().getString(R.string.app_name), "没有可用的网络,请开启GPRS或WIFI网络连接.", null);
                    }
                    break;
                case 5:
                    // Record recovery checks only for a network, not registration. It ends with
                    // code 4, so it finishes with the same done dialog and refresh broadcast as
                    // restore.
                    if (NetUtil.isNetworkAvailable(this))
                    {
                        new Thread(new Runnable() {
                            public void run()
                            {
                                mHandler.sendEmptyMessage(0);
                                DataHelper.OnlineFindRecord(AccountSetActivity.this);
                                mHandler.sendEmptyMessage(4);
                            }
                        }).start();
                    }
                    else
                    {
                        HaloToast.showInfoDialog(this, this.getResources().getString(R.string.app_name), "没有可用的网络,请开启GPRS或WIFI网络连接.", null);
                    }
                    break;
                case 6:
                    this.colorSelect();
                    break;
                case 7:
                    // 成员管理
                    this.openFriendSet();
                    break;
            }
        }
    }

    private void colorSelect()
    {
        Intent intent = new Intent(this, ColorSelectActivity.class);
        this.startActivity(intent);
    }

    /**
     * Opens registration only when a network is present; otherwise the same no-network dialog as
     * the menu actions is shown.
     */
    private void login()
    {
        if (NetUtil.isNetworkAvailable(this))
        {
            Intent intent = new Intent(this, UserRegisterActivity.class);
            // Request code 4 tags the result of the registration screen.
            this.startActivityForResult(intent, 4);
        }
        else
        {
            HaloToast.showInfoDialog(this, this.getResources().getString(R.string.app_name), "没有可用的网络,请开启GPRS或WIFI网络连接.", null);
        }
    }

    /**
     * Created on the main thread as a field initializer, so handleMessage runs on the UI thread
     * and can touch dialogs. Codes: 0 shows the wait dialog, 1 reports backup done, 2 reports
     * backup failure, 3 shows msg.obj as text (or a default), 4 reports restore done. A worker
     * that ends after the user has left the screen shows no dialog on it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch(msg.what)
            {
                case 0:
                    showWaitDialog();
                    break;
                case 1:
                    dismissWaitDialog();
                    if (!isFinishing())
                        HaloToast.showInfoDialog(AccountSetActivity.this, getResources().getString(R.string.app_name), "备份完毕", null);
                    break;
                case 2:
                    dismissWaitDialog();
                    if (!isFinishing())
                        HaloToast.showInfoDialog(AccountSetActivity.this, getResources().getString(R.string.app_name), "备份失败，有可能是网络异常，请稍后在试", null);
                    break;
                case 3:
                    dismissWaitDialog();
                    if (msg.obj != null && !isFinishing())
                    {
                        HaloToast.showInfoDialog(AccountSetActivity.this, getResources().getString(R.string.app_name), (String) msg.obj, null);
                    }
                    else if (!isFinishing())
                    {
                        HaloToast.showInfoDialog(AccountSetActivity.this, getResources().getString(R.string.app_name), "服务器接口返回数据异常", null);
                    }
                    // falls through to the restore-complete handling
                case 4:
                    dismissWaitDialog();
                    if (!isFinishing())
                        HaloToast.showInfoDialog(AccountSetActivity.this, getResources().getString(R.string.app_name), "恢复完毕", null);
                    // The refresh broadcast is sent even while the activity is finishing, unlike
                    // the dialogs, so receivers of this action still learn that the data changed.
                    Intent intent = new Intent();
                    intent.setAction("com.zalbefen.ecaue.account.accountadd");
                    sendBroadcast(intent);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
