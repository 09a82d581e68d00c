/*
 * Runs a clock check on every broadcast and always schedules the next check while the database
 * opens. Clocks matching the current hour and minute are loaded. If the earliest applicable clock
 * falls due this minute, or the database reports a current clock, that clock rings and a snooze
 * re-check is set. Otherwise the nearest clock is marked current and a wakeup is set for it or for
 * the end of the hour. The static database is shared by every helper here, and checkClock must
 * assign it before they run.
 */
package app.so.clock.android.clock.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.model.clock.ClockInfoModel;

import java.util.ArrayList;
import java.util.Calendar;

import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.StringHelper;

public class AlermReceiver extends BroadcastReceiver {
	public static String tag = AlermReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(tag, "onReceive");
		mcontext = context;
		checkClock(mcontext);
	}

	Context mcontext = null;

	/**
	 * Assigned by checkClock and read by isCurrClock, setCurrAlarm and openClock; it is also
	 * copied into ClockHelper.database.
	 */
	private static SQLiteDatabase database = null;

	private static ClockInfoModel getBestClock(ArrayList<ClockInfoModel> clocks,
			DayInfo day) {
		ClockInfoModel curr = null;

		curr = ClockHelper.getDayBestClock(clocks, day);
		// Only a clock in the current hour counts; one found for a later hour is dropped, and
		// setCurrAlarm then waits until the hour ends.
		if (curr == null || curr.MHour != day.hour) {
			curr = null;
		}
		return curr;
	}

	public static void checkClock(Context context) {
		DayInfo day = DayInfo.getInfo();
		database = DBHelper.getSQLiteDatabaseSD(context);
		ArrayList<ClockInfoModel> clocks = null;
		ClockInfoModel curr = null;
		if (database != null) {
			ClockHelper.database = database;
			AlarmManager am = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// A single request code combined with FLAG_CANCEL_CURRENT means each am.set replaces
			// the previously pending check, so this receiver keeps at most one wakeup.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0,
					new Intent(context, AlermReceiver.class),
					PendingIntent.FLAG_CANCEL_CURRENT);

			// day.second is converted to milliseconds in place because both scheduling methods
			// subtract it from day.now; with second 20, 20000 ms come off the target.
			day.second = day.second * 1000;
			clocks = ClockInfoManager.getByHourAndMinite(database, day.hour,
					day.minite);
			curr = getBestClock(clocks, day);
			// Because of short-circuiting, setCurrAlarm runs only when neither check rang a clock;
			// each ringing path schedules its own re-check.
			if (!isBestClock(context, curr, day, am, pi)
					&& !isCurrClock(context, day, am, pi))
				setCurrAlarm(context, curr, day, am, pi);
		}
	}

	private static void openClock(Context context, ClockInfoModel curr,
			DayInfo day, AlarmManager am, PendingIntent pi) {
		openClock(context, curr);
		setAlarmEx(context, curr, day, am, pi);
	}

	/**
	 * 设置延迟执行闹钟
	 */
	private static void setAlarmEx(Context context, ClockInfoModel curr,
			DayInfo day, AlarmManager am, PendingIntent pi) {
		// Waits until the end of the hour, or the snooze interval if it is shorter. openClock has
		// already raised an MInterver below 1 to 10. Example: minute 50 with MInterver 5 gives 5
		// minutes, which is 300000 ms.
		int itime = 60 - day.minite;
		if (curr != null) {
			if (curr.MInterver < itime)// 并且间隔小于1小时
			{
				itime = curr.MInterver;
			}
		}
		// 最终确定的时间
		if (itime <= 0) {
			itime = 1;
		}
		itime = itime * 60 * 1000;// 分钟转换为毫秒
		am.set(AlarmManager.RTC_WAKEUP, (day.now + itime - day.second), pi);
	}

	public static boolean isBestClock(Context context, ClockInfoModel curr,
			DayInfo day, AlarmManager am, PendingIntent pi) {
		if (curr != null && curr.MStatus >= 0) {
			// A clock rings only when its time count equals the current one and MStatus is not
			// negative.
			if (curr.MTimeCount == day.timeCount) {
				Log.i(tag, "best is  currtime ");
				openClock(context, curr, day, am, pi);
				return true;
			}
		}
		return false;
	}

	public static boolean isCurrClock(Context context, DayInfo day,
			AlarmManager am, PendingIntent pi) {
		// The current marker is the clock that openClock and setCurrAlarm record with
		// updateCurren. Reading it here makes a rung clock ring again on later checks.
		ClockInfoModel curr = ClockInfoManager.getCuuren(database);
		if (curr != null && curr.MStatus >= 0) {
			Log.i(tag, "CurrClock is  not null ");
			openClock(context, curr, day, am, pi);
			return true;
		}
		return false;
	}

	/**
	 * 设置最近闹钟
	 */
	private static void setCurrAlarm(Context context, ClockInfoModel curr,
			DayInfo day, AlarmManager am, PendingIntent pi) {
		// The difference in time counts is used as minutes. Example: minute 15 with a clock 12
		// counts ahead gives 12 minutes; with no clock, 45 minutes remain until the hour ends.
		int itime = 60 - day.minite;
		ClockInfoManager.backCurren(database);
		if (curr != null) {
			ClockInfoManager.updateCurren(curr.MId, database);
			int newinterver = curr.MTimeCount - day.timeCount;
			if (newinterver < itime)// 并且间隔小于*
			{
				itime = newinterver;
			}
		}
		// 最终确定的时间
		if (itime <= 0) {
			itime = 1;
		}
		itime = itime * 60 * 1000;
		am.set(AlarmManager.RTC_WAKEUP, (day.now + itime - day.second), pi);
	}

	// 启动闹钟服务并记录再次响铃的提示信息
	private static void openClock(Context context, ClockInfoModel ci) {
		if (ci == null || context == null)
			return;
		Intent intent = new Intent(context, AlarmService.class);
		Bundle bd = new Bundle();
		bd.putBoolean(AlarmService.key_playmusic, true);
		bd.putInt(AlarmService.key_musicid, -1);
		bd.putInt(AlarmService.key_musicclass, -1);
		Log.i(tag, " clockid:" + ci.MId + "mMusicId:" + "-" + " mclass:" + "-1");
		ClockInfoManager.updateCurren(ci.MId, database);
		intent.putExtras(bd);
		context.startService(intent);
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		// This change to MInterver persists on the model, so setAlarmEx, which runs next, sees 10
		// instead of 0.
		if (ci.MInterver < 1)
		{
			ci.MInterver = 10;
		}
		// Example: ringing at 07:55 with interval 10 gives 08:05 as the next-ring time in the
		// note.
		time = time + ci.MInterver * 60 * 1000;
		calendar.setTimeInMillis(time);
		int btime_h = calendar.get(Calendar.HOUR_OF_DAY);
		int btime_m = calendar.get(Calendar.MINUTE);
		String des = "闹钟:" + ci.MTitle + "("
				+ StringHelper.getTime(ci.MHour) + ":"
				+ StringHelper.getTime(ci.MMinite) + ") " + "\r\n" + "备注:"
				+ ci.MDes + " \r\n" + "延迟时长:"
				+ StringHelper.getTime(ci.MInterver) + "分钟  \r\n" + "再次响铃"
				+ StringHelper.getTime(btime_h) + ":"
				+ StringHelper.getTime(btime_m) + " ";
		ShareInfoManager.setRemark(context, des);
		Toast.makeText(
				context,
				"闹钟:" + ci.MTitle + " " + StringHelper.getTime(ci.MHour) + ":"
						+ StringHelper.getTime(ci.MMinite), Toast.LENGTH_LONG)
				.show();
	}
}
