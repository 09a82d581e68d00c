/*
 * Lets the user pick which weekdays an alarm repeats on and returns the choice to the caller as a
 * bit mask plus a readable label. The incoming mask from the launching intent is unpacked into
 * seven 0/1 day flags and matching button backgrounds. Each day button toggles its own flag and
 * background. The OK button packs the flags back into a mask and a Chinese description before
 * finishing.
 */
package app.so.clock.android.clock;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

public class WeekSelectActivity extends BaseActivity {
  /**
   * Day buttons act as checkboxes: their background switches between the schecked and scheckno
   * drawables to show whether the day is selected.
   */
  Button mbtn_monday;
  Button mbtn_tuesday;
  Button mbtn_wednesday;
  Button mbtn_thursday;
  Button mbtn_friday;
  Button mbtn_saturday;
  Button mbtn_sunday;
  Button mbtn_ok;
  Button mbtn_cancel;

  // bit mask of selected days: bit 0 = Monday ... bit 6 = Sunday
  int type = 255;
  /**
   * One flag per weekday, Monday to Sunday, holding 1 when selected and 0 otherwise; setStatus
   * derives them from type, the toggle methods flip them, and finishSet reads them to rebuild the
   * mask.
   */
  int day1 = 0;
  int day2 = 0;
  int day3 = 0;
  int day4 = 0;
  int day5 = 0;
  int day6 = 0;
  int day7 = 0;
  /**
   * key_type carries the mask both in the incoming extras and in the result, while key_desc is
   * only written to the outgoing result.
   */
  public final static String key_desc = "desc";
  public final static String key_type = "type";
  public final static int resultCode = 2;
  
  /**
   * Order matters: initData binds the buttons before setStatus paints them, initStatus reads the
   * mask before setStatus applies it, and title_layout is bound before changeSkin uses it.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weekselect);
    initData();
    initStatus();
    setStatus();
    title_layout = (FrameLayout) findViewById(R.id.title_layout);
    changeSkin();
  }
  
  FrameLayout title_layout;
  
  /**
   * With no intent or no extras the default 255 stays, which checks all seven days because every
   * low bit is set; when extras exist but lack key_type the mask becomes 0 and no day is checked.
   */
  private void initStatus() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle value = intent.getExtras();
      if (value != null) {
        type = value.getInt(key_type, 0);
      }
    }
  }
  
  /**
   * Tests one bit per day from 0x01 for Monday to 0x40 for Sunday; bit 0x80 of the default 255 is
   * never read. For example a mask of 0x41 checks Monday and Sunday only.
   */
  private void setStatus() {
    if ((type & 0x01) > 0) {
      day1 = 1;
      mbtn_monday.setBackgroundResource(R.drawable.schecked);
    } else {
      day1 = 0;
      mbtn_monday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x02) > 0) {
      day2 = 1;
      mbtn_tuesday.setBackgroundResource(R.drawable.schecked);
    } else {
      day2 = 0;
      mbtn_tuesday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x04) > 0) {
      day3 = 1;
      mbtn_wednesday.setBackgroundResource(R.drawable.schecked);
    } else {
      day3 = 0;
      mbtn_wednesday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x08) > 0) {
      day4 = 1;
      mbtn_thursday.setBackgroundResource(R.drawable.schecked);
    } else {
      day4 = 0;
      mbtn_thursday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x10) > 0) {
      day5 = 1;
      mbtn_friday.setBackgroundResource(R.drawable.schecked);
    } else {
      day5 = 0;
      mbtn_friday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x20) > 0) {
      day6 = 1;
      mbtn_saturday.setBackgroundResource(R.drawable.schecked);
    } else {
      day6 = 0;
      mbtn_saturday.setBackgroundResource(R.drawable.scheckno);
    }
    if ((type & 0x40) > 0) {
      day7 = 1;
      mbtn_sunday.setBackgroundResource(R.drawable.schecked);
    } else {
      day7 = 0;
      mbtn_sunday.setBackgroundResource(R.drawable.scheckno);
    }
  }

  /**
   * Binds every button used later; it must run before setStatus or any toggle, since those
   * dereference these fields directly.
   */
  private void initData() {
    mbtn_monday = (Button) this.findViewById(R.id.btn_monday);
    mbtn_tuesday = (Button) this.findViewById(R.id.btn_tuesday);
    mbtn_wednesday = (Button) this.findViewById(R.id.btn_wedday);
    mbtn_thursday = (Button) this.findViewById(R.id.btn_thursday);
    mbtn_friday = (Button) this.findViewById(R.id.btn_friday);
    mbtn_saturday = (Button) this.findViewById(R.id.btn_saturday);
    mbtn_sunday = (Button) this.findViewById(R.id.btn_sunday);
    mbtn_ok = (Button) this.findViewById(R.id.btn_ok);
    mbtn_cancel = (Button) this.findViewById(R.id.btn_cancel);
  }

  
  /**
   * Each setX method flips one day flag and swaps the button background to match; nothing reaches
   * the caller until finishSet.
   */
  private void setMonday() {
    if (day1 == 1) {
      day1 = 0;
      mbtn_monday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day1 = 1;
      mbtn_monday.setBackgroundResource(R.drawable.schecked);
    }
  }
  
  private void setTuesday() {
    if (day2 == 1) {
      day2 = 0;
      mbtn_tuesday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day2 = 1;
      mbtn_tuesday.setBackgroundResource(R.drawable.schecked);
    }
  }
  
  private void setWednesday() {
    if (day3 == 1) {
      day3 = 0;
      mbtn_wednesday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day3 = 1;
      mbtn_wednesday.setBackgroundResource(R.drawable.schecked);
    }
  }

  private void setThursday() {
    if (day4 == 1) {
      day4 = 0;
      mbtn_thursday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day4 = 1;
      mbtn_thursday.setBackgroundResource(R.drawable.schecked);
    }
  }

  private void setFriday() {
    if (day5 == 1) {
      day5 = 0;
      mbtn_friday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day5 = 1;
      mbtn_friday.setBackgroundResource(R.drawable.schecked);
    }
  }

  private void setSaturday() {
    if (day6 == 1) {
      day6 = 0;
      mbtn_saturday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day6 = 1;
      mbtn_saturday.setBackgroundResource(R.drawable.schecked);
    }
  }

  private void setSunday() {
    if (day7 == 1) {
      day7 = 0;
      mbtn_sunday.setBackgroundResource(R.drawable.scheckno);
    } else {
      day7 = 1;
      mbtn_sunday.setBackgroundResource(R.drawable.schecked);
    }
  }
  
  /**
   * Rebuilds the mask from the flags in Monday-to-Sunday order and appends each selected day's
   * character to the 星期 prefix. Selecting Monday and Wednesday gives retype 0x05 and the label
   * 星期一,三, while selecting nothing gives retype 0 and the label 单次闹钟.
   */
  public void finishSet() {
    int retype = 0;
    // Becomes true once any day has been appended, so every later day gets a leading comma.
    boolean isfirst = false;
    String des = "星期";
    if (day1 == 1) {
      retype |= 0x01;
      des += "一";
      isfirst = true;
    }
    if (day2 == 1) {
      retype |= 0x02;
      if (!isfirst) {
        des += "二";
      } else {
        des += ",二";
      }
      isfirst = true;
    }
    if (day3 == 1) {
      retype |= 0x04;
      if (!isfirst) {
        des += "三";
      } else {
        des += ",三";
      }
      isfirst = true;
    }
    if (day4 == 1) {
      retype |= 0x08;
      if (!isfirst) {
        des += "四";
      } else {
        des += ",四";
      }
      isfirst = true;
    }
    if (day5 == 1) {
      retype |= 0x10;
      if (!isfirst) {
        des += "五";
      } else {
        des += ",五";
      }
      isfirst = true;
    }
    if (day6 == 1) {
      retype |= 0x20;
      if (!isfirst) {
        des += "六";
      } else {
        des += ",六";
      }
      isfirst = true;
    }
    if (day7 == 1) {
      retype |= 0x40;
      if (!isfirst) {
        des += "日";
      } else {
        des += ",日";
      }
      isfirst = true;
    }
    // No day was selected, so the label replaces the bare 星期 prefix.
    if (!isfirst) {
      des = "单次闹钟";
    }
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt(key_type, retype);
    bundle.putString(key_desc, des);
    intent.putExtras(bundle);
    // Callers check resultCode to tell a confirmed choice from cancel.
    setResult(resultCode, intent);
    this.finish();
  }
  
  /**
   * Routes clicks by view id. Day buttons only toggle state, OK returns the result, and Cancel
   * finishes without calling setResult, so the caller gets the default canceled result instead of
   * resultCode.
   */
  public void btnClicked(View view) {
    if (view.getId() == R.id.btn_monday) {
      setMonday();
    } else if (view.getId() == R.id.btn_tuesday) {
      setTuesday();
    } else if (view.getId() == R.id.btn_wedday) {
      setWednesday();
    } else if (view.getId() == R.id.btn_thursday) {
      setThursday();
    } else if (view.getId() == R.id.btn_friday) {
      setFriday();
    } else if (view.getId() == R.id.btn_saturday) {
      setSaturday();
    } else if (view.getId() == R.id.btn_sunday) {
      setSunday();
    } else if (view.getId() == R.id.btn_ok) {
      finishSet();
    } else if (view.getId() == R.id.btn_cancel) {
      this.finish();
    }
  }

  
  @Override
  public void changeSkin() {
    // This local type holds the skin type from shared settings and shadows the day mask field,
    // which is left unchanged.
    int type = ShareInfoManager.getSkType(this);
    SkinManager.setTitleBg(title_layout, type);
  }
}
