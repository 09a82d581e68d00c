/*
 * Lets the user edit one alarm through hour and minute wheels and three list rows for repeat days,
 * title and remark. onCreate builds the rows first, then loads the alarm named by the intent's id
 * or builds a default one, copies it into the rows, and only then positions the wheels from
 * model.MHour and model.MMinite. Tapping a row opens a sub-activity, and onActivityResult writes
 * the returned value into both the row and the model. Saving reads the wheels, stores the model
 * and shows a dialog whose button, handled in onClick, sets result 3 and closes the screen.
 */
package app.so.clock.android.clock;

import account.so.util.view.wheel.NumericWheelAdapter;
import account.so.util.view.wheel.WheelView;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.so.clock.android.clock.helper.AlermReceiver;
import app.so.clock.android.clock.helper.ClockHelper;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.adapter.SetListAdapter;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.model.clock.ClockInfoModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.HaloToast;

public class ClockSetActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        DialogInterface.OnClickListener {
    /**
     * Intent extra with the id of the alarm to edit. A missing key, an id of 0 or below, or an id
     * getByID does not find all lead to a new default alarm.
     */
    public final static String key_id = "id";
    /**
     * The remark editor is the same ClockLabelSetActivity as the title editor, so only this
     * request code tells the remark result apart from the title result (code 1).
     */
    public final static int remarkRequestCode = 119;
    private Calendar calendar;
    ListView lsitview = null;
    /**
     * The alarm being edited. getModel sets it once in onCreate, and onActivityResult and saveSet
     * change it afterwards.
     */
    ClockInfoModel model = null;
    SQLiteDatabase database = null;
    SetListAdapter adapter = null;
    /**
     * Rows are fixed by position: 0 is repeat days, 1 is title and 2 is remark. setModel,
     * onActivityResult and onItemClick all index by these positions, so reordering initData breaks
     * them.
     */
    ArrayList<SetModel> mItems = new ArrayList<SetModel>();
    /**
     * When this is 1, closing after a save also opens ClockListActivity. The intent default is 0.
     */
    int fromType = 0;
    WheelView hour = null;
    WheelView min = null;
    FrameLayout title_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockedit);

        TextView mTxt = (TextView) findViewById(R.id.title);
        mTxt.setText("闹钟编辑");

        lsitview = (ListView) findViewById(R.id.com_listview);
        hour = (WheelView) findViewById(R.id.hour);
        min = (WheelView) findViewById(R.id.min);
        lsitview.setOnItemClickListener(this);
        calendar = Calendar.getInstance();
        // The database must be open before getModel, because getByID reads from it.
        database = DBHelper.getSQLiteDatabaseSD(this);
        // initData must run before setModel, which indexes mItems and calls the adapter.
        initData();
        getModel();
        setModel();
        // getModel always leaves model non-null, so initDataEx can read its hour and minute.
        initDataEx();
        fromType = getIntent().getIntExtra("fromType", fromType);
        title_layout = (FrameLayout) findViewById(R.id.title_layout);
        changeSkin();
    }

    private void initDataEx() {
        // The adapter starts at 0, so a wheel item index equals its value. setCurrentItem(7) shows
        // 07, and saveSet reads the hour back with getCurrentItem.
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        hour.setLabel("时");
        hour.setCurrentItem(model.MHour);
        hour.setCyclic(true);
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        min.setLabel("分");
        min.setCurrentItem(model.MMinite);
        min.setCyclic(true);
    }

    private void initData() {
        // These texts are placeholders; setModel overwrites all three rows from the model right
        // after.
        SetModel model = new SetModel();
        model.mTitle = "重复";
        model.mInfo = "星期一,二,三,四,五";
        mItems.add(model);

        SetModel model1 = new SetModel();
        model1.mTitle = "标题";
        model1.mInfo = "记账提醒";
        mItems.add(model1);

        SetModel model2 = new SetModel();
        model2.mTitle = "备注";
        model2.mInfo = "记账闹钟";
        mItems.add(model2);
        adapter = new SetListAdapter(this, mItems);
        lsitview.setAdapter(adapter);
    }

    private void getModel() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt returns 0 for a missing key, which falls through to a new default model.
                int id = bundle.getInt(key_id);
                if (id > 0) {
                    this.model = ClockInfoManager.getByID(id, database);
                }
                if (model == null) {
                    initNewModel();
                }
            } else {
                initNewModel();
            }
        } else {
            initNewModel();
        }
    }

    private void initNewModel() {
        this.model = new ClockInfoModel();
        model.MMusicIndex = -1;
        model.MMusicName = "";
        model.MTitle = "记账提醒";
        model.MDes = "记账提醒";
        // Default time is 600000 ms (ten minutes) from now. At 23:55 the calendar rolls to 00:05,
        // so the year, month and day fields take the next date.
        calendar.setTimeInMillis(System.currentTimeMillis() + 60 * 10 * 1000);
        model.MYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is stored as 0.
        model.MMonth = calendar.get(Calendar.MONTH);
        model.MDay = calendar.get(Calendar.DAY_OF_MONTH);
        model.MHour = calendar.get(Calendar.HOUR_OF_DAY);
        model.MMinite = calendar.get(Calendar.MINUTE);
        model.MSecond = calendar.get(Calendar.SECOND);
        model.MStatus = 1;
        model.MShock = 0;
        model.MType = ClockHelper.workClockType;
        // Monday to Friday
        model.MWKDay = 31;
        model.MInterver = 10;
        // Minutes since midnight, for example 9:30 gives 9*60+30 = 570.
        model.MTimeCount = model.MHour * 60 + model.MMinite;
    }

    private void setModel() {
        if (model != null) {
            mItems.get(1).mInfo = model.MTitle;
            // Row 0 shows the text built from the bit mask, not any stored description.
            mItems.get(0).mInfo = getWeekDesc(model.MWKDay);
            mItems.get(2).mInfo = model.MDes;
            adapter.notifyDataSetChanged();
        }
    }

    // Bits 0..6 stand for Monday..Sunday
    public String getWeekDesc(int type) {
        // isfirst turns true once any day has been added, and it picks the comma-prefixed form
        // after that. For example, type 0x15 (1+4+16) yields 星期一,三,五.
        boolean isfirst = false;
        String des = "星期";
        if ((type & 1) > 0) {
            des += "一";
            isfirst = true;
        }
        if ((type & 2) > 0) {
            if (!isfirst) {
                des += "二";
            } else {
                des += ",二";
            }
            isfirst = true;

        }
        if ((type & 4) > 0) {
            if (!isfirst) {
                des += "三";
            } else {
                des += ",三";
            }
            isfirst = true;

        }
        if ((type & 8) > 0) {
            if (!isfirst) {
                des += "四";
            } else {
                des += ",四";
            }
            isfirst = true;

        }
        if ((type & 0x10) > 0) {
            if (!isfirst) {
                des += "五";
            } else {
                des += ",五";
            }
            isfirst = true;
        }
        if ((type & 0x20) > 0) {
            if (!isfirst) {
                des += "六";
            } else {
                des += ",六";
            }
            isfirst = true;
        }

        if ((type & 0x40) > 0) {
            if (!isfirst) {
                des += "日";
            } else {
                des += ",日";
            }
            isfirst = true;
        }

        // When none of bits 0..6 is set, as for 0 or a value with only higher bits, the one-time
        // label replaces the prefix. Bits above 6 are ignored.
        if (!isfirst) {
            des = "单次闹钟";
        }

        return des;
    }

    /**
     * Request codes are 1 for the title, 2 for week days and remarkRequestCode for the remark. Each
     * also needs its matching result code, and a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1 && resultCode == ClockLabelSetActivity.resultCode) {
                String labelName = data.getStringExtra("name");
                if (!TextUtils.isEmpty(labelName)) {
                    mItems.get(1).mInfo = labelName;
                    model.MTitle = labelName;
                    adapter.notifyDataSetChanged();
                }
                return;
            } else if (requestCode == 2 && resultCode == WeekSelectActivity.resultCode) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A missing "type" gives 0, which selects ClockHelper.clockType, the same type
                    // saveSet treats as a one-time alarm.
                    model.MWKDay = bundle.getInt("type", 0);
                    if (model.MWKDay == 0) {
                        model.MType = ClockHelper.clockType;
                    } else if ((model.MWKDay & 0xFF) == 127) {
                        model.MType = ClockHelper.allworkClockType;
                    } else {
                        model.MType = ClockHelper.workClockType;
                    }

                    // The row shows the caller's "desc" text as given, not getWeekDesc output.
                    String des = bundle.getString("desc");
                    mItems.get(0).mInfo = des;
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == remarkRequestCode && resultCode == ClockLabelSetActivity.resultCode) {
                String labelName = data.getStringExtra("name");
                if (!TextUtils.isEmpty(labelName)) {
                    mItems.get(2).mInfo = labelName;
                    model.MDes = labelName;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }

    private void setType() {
        Intent it = new Intent(this, WeekSelectActivity.class);
        Bundle bundle = new Bundle();
        // The current mask goes to the picker, and its answer comes back under request code 2.
        bundle.putInt("type", model.MWKDay);
        it.putExtras(bundle);
        startActivityForResult(it, 2);
    }

    private void setLabel() {
        Intent it = new Intent(this, ClockLabelSetActivity.class);
        // The current title is the editor's starting text, and its answer comes back under request
        // code 1.
        it.putExtra("name", model.MTitle);
        startActivityForResult(it, 1);
    }

    private void setRemark() {
        Intent it = new Intent(this, ClockLabelSetActivity.class);
        it.putExtra("name", model.MDes);
        startActivityForResult(it, remarkRequestCode);
    }

    private void saveSet() {
        // MInfo takes row 0's text, which after a week pick is the picker's "desc" string.
        model.MInfo = mItems.get(0).mInfo;
        // The wheels are read only here, so the time set up in onCreate is replaced by whatever
        // the user scrolled to.
        model.MHour = hour.getCurrentItem();
        model.MMinite = min.getCurrentItem();
        model.MTimeCount = model.MHour * 60 + model.MMinite;
        // A one-time alarm rings today if its time is still ahead, else tomorrow.
        if (model.MType == ClockHelper.clockType) {
            DayInfo day = DayInfo.getInfo();
            // Times are compared as HHMM numbers. An alarm at 8:05 (805) set at 9:30 (930) is
            // earlier, so the date comes from getInfoEx(86400000), 24 hours ahead. An equal time
            // counts as today.
            if (model.MHour * 100 + model.MMinite < day.hour * 100 + day.minite) {
                day = DayInfo.getInfoEx(86400000);
            }
            model.MYear = day.year;
            model.MMonth = day.month;
            model.MDay = day.day;
        }
        // An MId above 0 means an existing record to update. Otherwise the id comes from getMaxID
        // before the insert.
        if (model.MId > 0) {
            ClockInfoManager.update(model, database);
        } else {
            model.MId = ClockInfoManager.getMaxID(database);
            ClockInfoManager.insert(model, database);
        }
        ClockInfoManager.backCurren(database);
        // checkClock runs only after the record has been written.
        AlermReceiver.checkClock(this);
        // This activity is passed as the dialog's listener, so onClick below runs when the user
        // dismisses the saved message.
        HaloToast.showInfoDialog(this,
                getResources().getString(R.string.app_name), getResources()
                        .getString(R.string.str_saveok), this);
    }

    /**
     * Cancel finishes without storing anything; edits made so far live only in model and are lost.
     */
    public void btnClicked(View view) {
        if (view.getId() == R.id.btn_ok) {
            saveSet();
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Result code 3 reports the save to the calling activity.
        setResult(3);
        if (fromType == 1) {
            Intent intent = new Intent(this, ClockListActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("", " arg2:" + position);
        // The position alone picks the editor, matching the fixed row order set in initData.
        SetModel item = (SetModel) parent.getAdapter().getItem(position);
        if (item != null) {
            switch (position) {
                case 0:
                    setType();
                    break;
                case 1:
                    setLabel();
                    break;
                case 2:
                    setRemark();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void changeSkin() {
        // title_layout must already be found, since it is the view whose background is set.
        int type = ShareInfoManager.getSkType(this);
        SkinManager.setTitleBg(title_layout, type);
    }
}
