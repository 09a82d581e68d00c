/*
 * Renders each stored clock as a list row with an enable toggle, a title, a description line built
 * per clock type, and a delete icon. Toggling the status flips MStatus and may move a past
 * one-time alarm to tomorrow. It then writes the change to the SD database, rechecks alarms and
 * redraws the list. Delete and edit taps are not handled here: they are forwarded to the
 * IClockItemOnClicklistener with the row's position and model.
 */
package app.so.clock.android.clock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.so.clock.android.clock.helper.AlermReceiver;
import app.so.clock.android.clock.helper.ClockHelper;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.model.clock.ClockInfoModel;
import com.zalbefen.ecaue.skin.SkinManager;

import java.util.ArrayList;

import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.StringHelper;

public class ClockListAdapter extends BaseAdapter {

  private Context mContext;
  /**
   * Backing list, held by reference to the caller's list; getCount treats null as empty.
   */
  ArrayList<ClockInfoModel> mItems;
  IClockItemOnClicklistener mitmListener;

  /**
   * Action codes passed to the listener; this adapter itself only sends edittype and deltype.
   * deltype and changeStatusType both equal 3.
   */
  public final static int chtype = 1;
  public final static int edittype = 2;
  public final static int deltype = 3;
  public final static int changeStatusType = 3;

  public ClockListAdapter(Context c, ArrayList<ClockInfoModel> itemData,
      IClockItemOnClicklistener itmListener) {
    this.mContext = c;
    this.mItems = itemData;
    this.mitmListener = itmListener;
  }
  
  public int getCount() {
    return this.mItems != null ? this.mItems.size() : 0;
  }

  /**
   * Returns null outside 0 to size minus 1; the click handlers check for null so a stale position
   * is ignored.
   */
  public Object getItem(int position) {
    return position < 0 || position >= this.mItems.size() ? null : this.mItems
        .get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  
  /**
   * Static, so shared by every adapter instance; it holds the last tapped delete icon, already
   * switched to delete1, for code outside this class to reach.
   */
  public static View currClickView = null;

  /**
   * Inflates a new row on every call and ignores convertView, so each holder is local and is
   * captured by this row's listeners rather than stored as a view tag.
   */
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater linf = (LayoutInflater) mContext
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    convertView = linf.inflate(R.layout.clockitem, null);
    final ViewHolder holder = new ViewHolder();
    holder.mbtn_status = (ImageView) convertView.findViewById(R.id.img_status);
    holder.mTitleView = (TextView) convertView.findViewById(R.id.lst_title);
    holder.mTextView = (TextView) convertView.findViewById(R.id.lst_desp);
    holder.mbtn_del = (ImageView) convertView.findViewById(R.id.img_del);
    ClockInfoModel info = (ClockInfoModel) getItem(position);
    // A non-negative MStatus means the alarm is on; the toggle below writes -1 for off and 1 for
    // on.
    if (info.MStatus >= 0) {
      holder.mbtn_status.setImageResource(R.drawable.schecked);
    } else {
      holder.mbtn_status.setImageResource(R.drawable.scheckno);
    }
    holder.mTitleView.setText(info.MTitle);
    SkinManager.setTextColor(mContext, holder.mTitleView);
    // MMonth is stored zero-based, as the date packing in the toggle also adds one, so the
    // displayed month is one higher than the stored value.
    int tempMonth = info.MMonth + 1;
    if (info.MType == ClockHelper.allworkClockType
        || info.MType == ClockHelper.workClockType
        || info.MType == ClockHelper.fucaiClockType) {
      holder.mTextView.setText(info.MDes + " 提醒: "
          + StringHelper.getTime(info.MHour) + ":"
          + StringHelper.getTime(info.MMinite));
    } else if (info.MType == ClockHelper.accountClockType) {
      holder.mTextView.setText(info.MDes + " 每月"
          + StringHelper.getTime(info.MDay) + "日    提醒: "
          + StringHelper.getTime(info.MHour) + ":"
          + StringHelper.getTime(info.MMinite));
    } else if (info.MType == ClockHelper.allDayClockType) {
      holder.mTextView.setText(info.MDes + " 每日 提醒: "
          + StringHelper.getTime(info.MHour) + ":"
          + StringHelper.getTime(info.MMinite));
    } else if (info.MType == ClockHelper.paiBanClockType) {
      // For shift clocks MHourEx and MMiniteEx are shown as the number of days on and days off,
      // not as a time.
      holder.mTextView.setText(info.MDes + " 从"
          + info.MYear + "-"
          + StringHelper.getTime(tempMonth) + "-"
          + StringHelper.getTime(info.MDay) + "起  上 "
          + StringHelper.getTime(info.MHourEx) + "天,休息"
          + StringHelper.getTime(info.MMiniteEx) + "天，响铃: "
          + StringHelper.getTime(info.MHour) + ":"
          + StringHelper.getTime(info.MMinite));
    } else if (info.MType == ClockHelper.lunBanClockType) {
      holder.mTextView.setText(info.MDes + " 从"
          + info.MYear + "-"
          + StringHelper.getTime(tempMonth) + "-"
          + StringHelper.getTime(info.MDay) + "起  每轮 "
          + StringHelper.getTime(info.MClockCount) + "天  ");
    } else if (info.MType == ClockHelper.timeClockType) {
      DayInfo dayinfo = DayInfo.getInfo();
      // minutes left until the alarm rings, -1 when the day has already passed
      int submin;
      // Only the day of month is compared with today. Example: alarm on day 15 at 10:30, now day
      // 14 at 09:20:45 gives (10 + 24 - 9) * 60 + 30 - 20 = 1510 minutes.
      if (info.MDay >= dayinfo.day) {
        submin = (info.MHour + ((info.MDay - dayinfo.day) * 24 - dayinfo.hour)) * 60
            + info.MMinite - dayinfo.minite;
      } else {
        submin = -1;
      }
      // Part of the current minute is already gone, so one minute is dropped and its remaining
      // seconds are shown separately. In the example 1510 becomes 1509 and second 45 gives cursm
      // 15, displayed as 1509分15秒. A passed alarm, or one due in the current minute, goes negative
      // and shows 0分0秒.
      submin--;
      int cursm = 60 - dayinfo.second;
      if (submin < 0) {
        holder.mTextView.setText(info.MDes + " 响铃  "
            + info.MYear + "-"
            + StringHelper.getTime(tempMonth) + "-"
            + StringHelper.getTime(info.MDay) + " "
            + StringHelper.getTime(info.MHour) + ":"
            + StringHelper.getTime(info.MMinite) + " 倒计  0分0秒");
      } else {
        holder.mTextView.setText(info.MDes + " 响铃  "
            + info.MYear + "-"
            + StringHelper.getTime(tempMonth) + "-"
            + StringHelper.getTime(info.MDay) + " "
            + StringHelper.getTime(info.MHour) + ":"
            + StringHelper.getTime(info.MMinite) + " 倒计  " + submin + "分"
            + StringHelper.getTime(cursm) + "秒");
      }
    } else if (info.MType == ClockHelper.eventClockType) {
      holder.mTextView.setText(info.MDes + " " + info.MYear
          + "-" + StringHelper.getTime(tempMonth) + "-"
          + StringHelper.getTime(info.MDay) + " 提醒: "
          + StringHelper.getTime(info.MHour) + ":"
          + StringHelper.getTime(info.MMinite));
    } else {
      holder.mTextView
          .setText(info.MDes + " " + info.MYear + "-"
              + StringHelper.getTime(tempMonth) + "-"
              + StringHelper.getTime(info.MDay) + " "
              + StringHelper.getTime(info.MHour) + ":"
              + StringHelper.getTime(info.MMinite));
    }
    holder.mbtn_status.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        ClockInfoModel tinfo = (ClockInfoModel) getItem(position);
        if (tinfo != null) {
          if (tinfo.MStatus >= 0) {
            tinfo.MStatus = -1;
            holder.mbtn_status.setImageResource(R.drawable.scheckno);
          } else {
            tinfo.MStatus = 1;
            holder.mbtn_status.setImageResource(R.drawable.schecked);
            // one-time alarms whose time has passed are moved to tomorrow
            if (tinfo.MType == ClockHelper.clockType
                || tinfo.MType == ClockHelper.eventClockType
                || tinfo.MType == ClockHelper.timeClockType) {
              DayInfo day = DayInfo.getInfo();
              // Packs the date as year * 10000 + month * 100 + day so that one integer comparison
              // orders dates.
              int cday = tinfo.MYear * 10000 + (tinfo.MMonth + 1)
                  * 100 + tinfo.MDay;
              if (cday < day.getDayEx()) {
                day = DayInfo.getInfoEx(86400000);
                tinfo.MYear = day.year;
                tinfo.MMonth = day.month;
                tinfo.MDay = day.day;
              } else if (cday == day.getDayEx()) {
                // On the same day, times are packed as hour * 100 + minute, so 7:05 becomes 705.
                // An alarm set for the current minute compares equal, not less, and stays on
                // today.
                cday = tinfo.MHour * 100 + tinfo.MMinite;
                int cem = day.hour * 100 + day.minite;
                if (cday < cem) {
                  day = DayInfo.getInfoEx(86400000);
                  tinfo.MYear = day.year;
                  tinfo.MMonth = day.month;
                  tinfo.MDay = day.day;
                }
              }
            }
          }
          // Shift-rotation clocks also update the status of rows whose MActionID matches this
          // clock's MId.
          if (tinfo.MType == ClockHelper.lunBanClockType) {
            ClockInfoManager.updateClockStatus(
                DBHelper.getSQLiteDatabaseSD(mContext), tinfo.MStatus
                    , " MActionID=" 
                    + tinfo.MId);
          }
          // The model is saved before checkClock runs and before the list is redrawn; the redraw
          // re-inflates every row from the updated items.
          ClockInfoManager.update(tinfo, DBHelper
              .getSQLiteDatabaseSD(mContext));
          ClockInfoManager.backCurren(DBHelper.getSQLiteDatabaseSD(mContext));
          AlermReceiver.checkClock(mContext);
          ClockListAdapter.this.notifyDataSetChanged();
        }
      }
    });

    // Only signals the delete request; removing the item from mItems and the database is left to
    // the listener.
    holder.mbtn_del.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        holder.mbtn_del.setImageResource(R.drawable.delete1);
        currClickView = holder.mbtn_del;
        ClockInfoModel tinfo = (ClockInfoModel) getItem(position);
        if(tinfo != null && mitmListener != null) {
          mitmListener.onClick(deltype, position, tinfo);
        }
      }
    });
    
    // Title and description share one listener, which reports an edit request for this row.
    View.OnClickListener clickListener = new View.OnClickListener() {
      public void onClick(View v) {
        ClockInfoModel tinfo = (ClockInfoModel) getItem(position);
        if(tinfo != null && mitmListener != null) {
          mitmListener.onClick(edittype, position, tinfo);
        }
      }
    };
    holder.mTitleView.setOnClickListener(clickListener);
    holder.mTextView.setOnClickListener(clickListener);
    return convertView;
  }

  /**
   * Groups the row's views so the anonymous listeners can capture them through one final
   * reference.
   */
  private static class ViewHolder {
    ImageView mbtn_status;
    TextView mTitleView;
    TextView mTextView;
    ImageView mbtn_del;
  }

}
