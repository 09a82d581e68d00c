/*
 * Holds the static rules that decide whether a stored clock applies on a given day, and picks the
 * earliest applicable clock that is not yet past. getDayBestClock filters clocks with isAlerm.
 * isAlerm dispatches on MType to exact-date, yearly, monthly, weekday-bitmask or shift-cycle
 * checks. Both shift checks advance the model's MYear in place when the start year is earlier.
 */
package app.so.clock.android.clock.helper;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalbefen.ecaue.model.clock.ClockInfoModel;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.DayInfo;

public class ClockHelper {
	/**
	 * Set by AlermReceiver.checkClock before each check.
	 */
	public static SQLiteDatabase database = null;

	public static String tag = ClockHelper.class.getName();

	public static final int clockType = 0;// 普通的闹钟，单词执行
	public static final int allworkClockType = 1;// 每天闹钟
	public static final int workClockType = 2;// 每周闹钟
	public static final int eventClockType = 3;// 时间日程闹钟（几时几分）
	public static final int brithdayClockType = 4;// 生日的闹钟
	public static final int accountClockType = 5;// 每月闹钟
	public static final int paiBanClockType = 6;// 排班闹钟
	public static final int yearClockType = 7;// 每年
	public static final int timeClockType = 9;// 是定时闹钟，20命分钟后 半小时后.
	public static final int actionClockType = 10;// 是操作触发的闹钟，比如打开音乐的闹钟
	public static final int fucaiClockType = 11;// 发彩闹钟
	public static final int lunBanClockType = 12;// 轮班的闹钟
	public static final int lunBanEXClockType = 13;// 轮班隔天的的闹钟
	public static final int allDayClockType = 14;// 每天闹钟

	// 判断有闹钟
	public static ClockInfoModel getDayBestClock(
			ArrayList<ClockInfoModel> clocks, DayInfo day) {
		ClockInfoModel curr = null;
		ClockInfoModel t = null;
		// Keeps the smallest MTimeCount that is not earlier than now; ties keep the earlier list
		// entry. Example: counts 480 and 470 with now at 460 give 470. An empty list gives null.
		for (int i = 0; i < clocks.size(); i++) {
			t = clocks.get(i);
			if (t.MTimeCount >= day.timeCount && isAlerm(t, day)) {
				// 第1个时间大于当前的闹钟才是
				if (curr == null) {
					curr = t;
				} else {
					if (curr.MTimeCount > t.MTimeCount) {
						curr = t;
					}
				}
			}
		}
		return curr;
	}

	// 判断闹钟是否合理，根据不同的时间类型来判断闹钟能不能被执行
	public static boolean isAlerm(ClockInfoModel info, DayInfo day) {
		boolean isRead = false;
		// One-time types ring only on their exact year, month and day, and return at once. Type 12
		// never rings, types 1 and 14 ring every day, and type 8 or any unlisted type gives false.
		if (info.MType == ClockHelper.clockType
				|| info.MType == ClockHelper.eventClockType
				|| info.MType == ClockHelper.timeClockType
				|| info.MType == ClockHelper.actionClockType) {
			if (info.MYear == day.year && info.MMonth == day.month
					&& info.MDay == day.day) {
				return true;
			}
		} else if (info.MType == ClockHelper.lunBanClockType) {
			isRead = false;
		} else if (info.MType == ClockHelper.lunBanEXClockType) {
			isRead = isLunBanClockEx(info, day);
		} else if (info.MType == ClockHelper.allworkClockType
				|| info.MType == ClockHelper.allDayClockType) {
			isRead = true;
		} else if (info.MType == ClockHelper.yearClockType) {
			if (info.MMonth == day.month && info.MDay == day.day)
				isRead = true;
		} else if (info.MType == ClockHelper.workClockType
				|| info.MType == ClockHelper.fucaiClockType)// 每周闹钟
		{
			isRead = isClock(info, day.wk);
		} else if (info.MType == ClockHelper.brithdayClockType) {
			if (info.MMonth == day.month && info.MDay == day.day) {
				isRead = true;
			}
		} else if (info.MType == ClockHelper.paiBanClockType) {
			isRead = isClockEx(info, day);
		} else if (info.MType == ClockHelper.accountClockType) {
			if (info.MDay == day.day) {
				isRead = true;
			}
		}
		return isRead;
	}

	// 轮班隔天闹钟
	public static boolean isLunBanClockEx(ClockInfoModel info, DayInfo day) {
		// 起点大于日期的不执行
		int sdcount = info.MYear * 10000 + ((info.MMonth + 1) * 100)
				+ info.MDay;
		int ndcount = day.getDayEx();
		Log.i("isLunBanClockEx", "sdcount:" + sdcount + " ndcount:" + ndcount);
		if (ndcount >= sdcount) {
			Calendar cd = Calendar.getInstance();
			cd.set(info.MYear, info.MMonth, info.MDay);
			int sday = cd.get(Calendar.DAY_OF_YEAR);
			int nday = day.dayOfYear;
			Log.i("isLunBanClockEx", "sday:" + sday + " nday:" + nday);
			int daycount = 0;
			if (day.year != info.MYear)// 不同年，或者隔多年
			{
				// Adds the length of each whole year from the start year onward, so nday counts
				// from the start year's first day. Example: start day-of-year 360 in a 365-day
				// year and today 3 gives 368, so daycount is 8. MYear ends equal to day.year.
				while (info.MYear < day.year) {
					cd.set(info.MYear, Calendar.DECEMBER, 31);
					nday += cd.get(Calendar.DAY_OF_YEAR);
					info.MYear++;
				}
				daycount = nday - sday;
			} else {
				daycount = nday - sday;
			}
			int wkdaycount = info.MClockCount;
			Log.i("isLunBanClockEx", "daycount:" + daycount + " wkdaycount:"
					+ wkdaycount);
			// The start day is day 0, so with MClockCount 2 the clock rings on days 0, 2, 4 and so
			// on. A count of 0 or less never rings.
			if (wkdaycount > 0) {
				if ((daycount) % wkdaycount == 0) {
					Log.i("isLunBanClockEx", "true:");
					return true;
				}
			}
		}
		return false;
	}

	// 排班的闹钟
	public static boolean isClockEx(ClockInfoModel info, DayInfo day) {
		// 起点大于日期的不执行
		int sdcount = info.MYear * 10000 + ((info.MMonth + 1) * 100)
				+ info.MDay;
		int ndcount = day.getDayEx();
		if (ndcount >= sdcount) {
			Calendar cd = Calendar.getInstance();
			cd.set(info.MYear, info.MMonth, info.MDay);
			int sday = cd.get(Calendar.DAY_OF_YEAR);
			int nday = day.dayOfYear;
			int daycount = 0;
			if (day.year != info.MYear)// 不同年，或者隔多年
			{
				while (info.MYear < day.year) {
					cd.set(info.MYear, Calendar.DECEMBER, 31);
					nday += cd.get(Calendar.DAY_OF_YEAR);
					info.MYear++;
				}
				// Unlike isLunBanClockEx, the start day counts as day 1 here.
				daycount = nday - sday + 1;
			} else {
				daycount = nday - sday + 1;
			}
			// 定位真实的日期
			int wkdaycount = info.MHourEx + info.MMiniteEx;// 迭次：执行天数+休息天数
			if (wkdaycount > 0) {
				// MHourEx working days are followed by MMiniteEx rest days. Example: 3 and 2 ring
				// on days 1 to 3, skip days 4 and 5 (remainder 4 and 0), and day 6 gives remainder
				// 1 and rings.
				daycount = daycount % wkdaycount;
				if (daycount > 0 && daycount <= info.MHourEx)// 是其中一个迭次
				{
					return true;
				}
			}
		}
		return false;
	}

	// 按星期执行-闹钟
	public static boolean isClock(ClockInfoModel info, int wk) {
		boolean isclock = false;
		// wk values 1 to 7 test bit wk-1 of MWKDay, so MWKDay 33 matches wk 1 and 6. Any other wk
		// gives false.
		switch (wk) {
		case 1:
			if ((info.MWKDay & 1) > 0)
				isclock = true;
			break;
		case 2:
			if ((info.MWKDay & 2) > 0)
				isclock = true;
			break;
		case 3:
			if ((info.MWKDay & 4) > 0)
				isclock = true;
			break;
		case 4:
			if ((info.MWKDay & 8) > 0)
				isclock = true;
			break;
		case 5:
			if ((info.MWKDay & 16) > 0)
				isclock = true;
			break;
		case 6:
			if ((info.MWKDay & 32) > 0)
				isclock = true;
			break;
		case 7:
			if ((info.MWKDay & 64) > 0)
				isclock = true;
			break;
		}
		return isclock;
	}
}
