/*
 * Lists the accounts of one payment type, chosen by the "typeid" intent extra and titled by the
 * "name" extra, with each row showing its starting balance. The add button creates an account
 * under the current type, and a long press deletes one after confirmation. A tap loads the account
 * into currclassmodel and opens AccountInputActivity. The entered amount comes back as a broadcast
 * that moneyInputReceiver handles, writing the new balance to the row and the database.
 */
package com.zalbefen.ecaue.account.set;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.account.AccountInputActivity;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.HaloToast;
import mitetra.rtiai.util.common.StringHelper;

public class PayAccountListActivity extends BaseActivity  implements OnItemClickListener,OnItemLongClickListener  { 
    ListView lsitview;
    Button btn_add;
    ArrayList<SetModel> mItems = new ArrayList<SetModel>();
    SetListAdapter adapter = null;
    SQLiteDatabase database = null;

    /**
     * Payment type ID taken from the launching intent, 0 when absent. It filters the list and is
     * stored on new accounts.
     */
    int classid = 0;
    /**
     * Shown as the screen title and copied into new accounts as PayTypeName.
     */
    String classTitle = "";
    SetModel currItem;
    private TextView mTitle;

    FrameLayout title_layout;
    
    public void onCreate(Bundle savedInstanceState)  
    {       
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listviewactivity); 
        database = DBHelper.getSQLiteDatabaseSD(this);
        lsitview = (ListView)findViewById(R.id.com_listview);
        this.classid = this.getIntent().getIntExtra("typeid", 0);
        this.classTitle = this.getIntent().getStringExtra("name");
        lsitview.setOnItemLongClickListener(this);
        lsitview.setOnItemClickListener(this);
        mTitle = ((TextView)this.findViewById(R.id.title));
        mTitle.setText(this.classTitle);
        btn_add = (Button)this.findViewById(R.id.btn_ok);
        btn_add.setText("新增");
        // Loads the list before the receiver is registered, so no input broadcast can reach a
        // missing adapter.
        this.initData();        

        // Registered here and unregistered in onDestroy; both calls must stay paired. From API 33
        // the not-exported flag keeps broadcasts from other apps out; older platforms have no such
        // flag and use the plain overload.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalbefen.ecaue.account.AccountInput");
        if (Build.VERSION.SDK_INT >= 33) {
            this.registerReceiver(moneyInputReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(moneyInputReceiver, intentFilter);
        }
        title_layout = (FrameLayout) findViewById(R.id.title_layout);
        this.changeSkin();
    }
    
    public void changeSkin()
    {
        int type = ShareInfoManager.getSkType(this);
        SkinManager.setTitleBg(this.title_layout, type);
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(moneyInputReceiver);
    }
    
    private void initData()
    {
        mItems.clear();
        // Loads only the accounts whose type matches classid.
        ArrayList<PayAccountInfo> classList = PayAccountInfoManager.getAllByTypeID(database,this.classid);
        if(classList != null && classList.size() > 0)
        {
            // Reverse walk, so the last record returned is shown first.
            for (int i = classList.size() - 1; i >= 0; i--) {
                SetModel smodel = new SetModel();
                smodel.mID = classList.get(i).MID;
                smodel.mTitle = classList.get(i).Title;
                // BaseMoney holds hundredths: integer division gives the whole part and the
                // remainder gives the fraction. For example, 12345 gives 123 and 45, which the
                // label joins with a dot after passing 45 through StringHelper.getTime.
                int s = classList.get(i).BaseMoney/100;
                int j = classList.get(i).BaseMoney%100;
                smodel.mInfo = "原始资金￥"+s+"."+StringHelper.getTime(j);
                mItems.add(smodel);
            }
        }
        adapter = new SetListAdapter(this, mItems,false,true,false);
        lsitview.setAdapter(adapter);
    }

    private void addClass(String className) {
        
        final EditText edit;

        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_info, null);
        ((TextView) textEntryView.findViewById(R.id.txt_title)).setText("请输入类别名称:");
        edit = (EditText) textEntryView.findViewById(R.id.txt_info);
        edit.setText(className);
        edit.setSelection(className.length());
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setView(textEntryView)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                String nname = edit.getText().toString();
                                // Empty names are skipped and nothing is written.
                                if (nname != null && nname.length() > 0) {
                                    PayAccountInfo classmodel = new PayAccountInfo();
                                    classmodel.Title = nname;
                                    // Ties the new account to the type this screen was opened for.
                                    classmodel.PayTypeID = classid;
                                    classmodel.PayTypeName = classTitle;
                                    classmodel.Status = 1;
                                    // The ID from getMaxID is shared by the record and the list
                                    // entry, so delete and money input can find the row. The new
                                    // entry has no mInfo text until the list is rebuilt or a
                                    // balance is set.
                                    classmodel.MID = PayAccountInfoManager.getMaxID(database);
                                    PayAccountInfoManager.insert(classmodel,database);
                                    SetModel model = new SetModel();
                                    model.mID = classmodel.MID;
                                    model.mTitle = nname;
                                    mItems.add(model);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).show();
    }

    public void btnClicked(View v)
    {
        switch(v.getId())
        {
            case R.id.btn_cancel:
                this.finish();
                break;
            case R.id.btn_ok:
                this.addClass("类别名称");
                break;
        }
    }
    //资金设置标记
    PayAccountInfo currclassmodel = null;
     //打开到记账入口
    private void setMoney(SetModel item)
    {
        Intent intent = new Intent(this, AccountInputActivity.class);
        // If no record has this ID, nothing opens and currclassmodel keeps its earlier value.
        PayAccountInfo classmodel = PayAccountInfoManager.getByID(item.mID, database);
        if(classmodel != null)
        {
            currclassmodel = classmodel;
            // The balance is passed as "num" only when positive, so a zero balance opens the input
            // screen without a starting value.
            if(currclassmodel.BaseMoney > 0)
            {
                intent.putExtra("num",classmodel.BaseMoney );
            }
            // Started without a result request; the entered amount returns as the
            // "com.zalbefen.ecaue.account.AccountInput" broadcast instead.
            this.startActivity(intent);
        }
    }
    //接收消息
    private BroadcastReceiver moneyInputReceiver=new BroadcastReceiver() {
        public void onReceive(Context context, Intent data) {
            // A missing "num" counts as 0. The receiver updates currclassmodel and the row text of
            // currItem. onItemClick sets both for the same tapped account, so they refer to one
            // row.
            currclassmodel.BaseMoney = data.getIntExtra("num", 0);
            int s = currclassmodel.BaseMoney/100;
            int j = currclassmodel.BaseMoney%100;
            currItem.mInfo = "原始资金￥"+s+"."+StringHelper.getTime(j);
            adapter.notifyDataSetChanged();
            // IsUp is set to 0 on each balance change, before the record is saved.
            currclassmodel.IsUp = 0;
            PayAccountInfoManager.update(currclassmodel, database);
        }
    };
    
    DialogInterface.OnClickListener delListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            SetModel item = currItem;
            if (item != null) {
                // Deletes by the selected entry's mID, then rebuilds the list from the database.
                PayAccountInfoManager.deleteById(database, item.mID);
                initData();
            }
        }
    };
    
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {
        SetModel item = (SetModel) parent.getAdapter().getItem(position);
        if (item != null) {
            this.currItem = item;
            HaloToast.showInfoDialog(PayAccountListActivity.this, this
                    .getResources().getString(R.string.app_name), "你删除类别 ["
                    + item.mTitle + "]吗?", this.delListener,null);
        }

        // Returning true consumes the long press, so onItemClick does not also open money input
        // for the same row.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SetModel item = (SetModel) parent.getAdapter().getItem(position);
        if (item != null) {
            // currItem is set before setMoney so the receiver later updates this row's text.
            this.currItem = item;
            this.setMoney(item);
        }
    }
}
