/*
 * Drives the alarm-reminder feature under Robolectric: the list screen, the editor with its label
 * and week pickers, the on/off and delete icons, the AlarmManager wake-ups, and the ringing path
 * through AlarmService, MusicService and DialogClockActivity. Alarms are written straight into the
 * app's database through ClockInfoManager, so the screens and the clock code read the same rows.
 * Screens and services are never launched for real: each helper takes the next intent from the
 * shadow application's started-activity or started-service queue, builds the component from it,
 * and passes a finished screen's result back with receiveResult. Those queues are shared by all
 * helpers and are drained in order, so a stale intent must be popped before the one a test looks
 * for. Time moves only through SystemClock.setCurrentTimeMillis, which the @Before method sets and
 * fire() advances.
 */
package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbefen.ecaue.Fragment.UserFragment;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.model.clock.ClockInfoModel;

import account.so.util.view.wheel.WheelView;
import app.so.clock.android.clock.ClockLabelSetActivity;
import app.so.clock.android.clock.ClockListActivity;
import app.so.clock.android.clock.ClockSetActivity;
import app.so.clock.android.clock.DialogClockActivity;
import app.so.clock.android.clock.WeekSelectActivity;
import app.so.clock.android.clock.helper.AlarmService;
import app.so.clock.android.clock.helper.AlermReceiver;
import app.so.clock.android.clock.helper.ClockHelper;
import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.music.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Alarm reminders, reached from the Me tab's 记账提醒 row. The clock code is instrumented so that it reads
 * Robolectric's clock, set to Monday 2026-03-02 10:20:30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "mitetra.rtiai.util.common", "app.so.clock.android.clock" })
public class ClockTest {
	// The application context behind every database, system service and started-intent queue used
	// here.
	Application app = RuntimeEnvironment.getApplication();

	// Builds local epoch milliseconds for a day in March 2026. clear() zeroes the milliseconds, so
	// at(2, 10, 25, 0) matches wake(), which truncates to whole seconds. Calendar.MARCH is the
	// zero-based month 2.
	static long at(int day, int h, int m, int s) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.MARCH, day, h, m, s);
		return c.getTimeInMillis();
	}

	@Before
	public void monday() {
		// At 30 seconds into 10:20, an alarm set for 10:20 still counts as due this minute, and
		// later wake-ups fall on whole minutes such as 10:30:00.
		SystemClock.setCurrentTimeMillis(at(2, 10, 20, 30));
	}

	static void idle() {
		// Runs the tasks queued on the main looper, so posted work such as dialog clicks and
		// broadcasts has finished before the next assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	SQLiteDatabase db() {
		// The same database the screens and the clock code open, so rows stored here appear on the
		// list screen.
		return DBHelper.getSQLiteDatabaseSD(app);
	}

	ArrayList<ClockInfoModel> stored() {
		return ClockInfoManager.getAll(db());
	}

	void store(ClockInfoModel... alarms) {
		for (ClockInfoModel a : alarms) {
			// Each id comes from getMaxID and is set before the insert, so the caller's object
			// keeps its id; the editing test later compares that id with the stored row.
			a.MId = ClockInfoManager.getMaxID(db());
			ClockInfoManager.insert(a, db());
		}
	}

	// type 0 is a one-time alarm for year, month and day, 1 is every day, and 2 repeats on the
	// days in the wkDays bit mask. Bit 0 is Monday and bit 6 is Sunday: 31 = 0x1F is Monday to
	// Friday, 0x60 is Saturday and Sunday, 127 is every day. status 1 is on and -1 is off.
	static ClockInfoModel alarm(String title, int type, int wkDays, int day, int h, int m, int status) {
		ClockInfoModel a = new ClockInfoModel();
		a.MTitle = title;
		// The list shows this remark ahead of the time, as in "上班备注 提醒: 07:05".
		a.MDes = title + "备注";
		a.MType = type;
		a.MWKDay = wkDays;
		a.MYear = 2026;
		a.MMonth = Calendar.MARCH;
		a.MDay = day;
		a.MHour = h;
		a.MMinite = m;
		a.MStatus = status;
		a.MInterver = 5;
		return a;
	}

	/** Pops started activities until one of class c turns up; null when none does. */
	Intent started(Class<?> c) {
		Intent i;
		// Every intent up to and including the match is removed from the queue, so passing
		// Object.class empties it, since no activity has that class name.
		while ((i = shadowOf(app).getNextStartedActivity()) != null)
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
		return null;
	}

	/** Pops started services until one of class c turns up; null when none does. */
	Intent service(Class<?> c) {
		Intent i;
		// Like started(), but without the null check: every service intent reaching this loop is
		// expected to name a component.
		while ((i = shadowOf(app).getNextStartedService()) != null)
			if (i.getComponent().getClassName().equals(c.getName())) return i;
		return null;
	}

	static <T extends Activity> T open(Class<T> c, Intent i) {
		// setup() takes the activity through create, start, resume and visible, so its views and
		// list adapters exist on return.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Goes to the Me tab and taps 记账提醒. */
	ClockListActivity openList(MainActivity main) {
		// Index 3 of the pager is the Me tab, the tab that btn_tag3 selects.
		main.btnClicked(main.findViewById(R.id.btn_tag3));
		idle();
		// Drops the activities started by switching tabs, so the search at the end finds only what
		// the menu tap opened.
		started(Object.class);
		Fragment me = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vPager)).getAdapter()).getItem(3);
		assertTrue(me instanceof UserFragment);
		ListView menu = (ListView) me.getView().findViewById(R.id.com_listview);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
			if ("记账提醒".equals(((SetModel) menu.getAdapter().getItem(i)).mTitle)) click(menu, i);
		Intent list = started(ClockListActivity.class);
		assertNotNull("记账提醒 opens the alarm list", list);
		return open(ClockListActivity.class, list);
	}

	static void click(ListView lv, int i) {
		// The row view is built fresh from the adapter, and its position is passed as the item id
		// too.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
	}

	/** Row i of a list screen, laid out as shown. */
	static View row(Activity a, int i) {
		ListView lv = (ListView) a.findViewById(R.id.com_listview);
		// A list in an activity that is never drawn has no child views until it is measured and
		// laid out, here at a fixed 480 by 800. getChildAt(i) then equals row i only while the
		// list sits at its top.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 800);
		return lv.getChildAt(i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int image(View row, int id) {
		// The resource id the ImageView's drawable was loaded from, for comparison with R.drawable
		// constants.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The info text of the editor's row i (0 repeat days, 1 title, 2 remark). */
	static String info(ClockSetActivity set, int i) {
		// Reads the model behind the row, not its view, so no layout is needed.
		return ((SetModel) ((ListView) set.findViewById(R.id.com_listview)).getAdapter().getItem(i)).mInfo;
	}

	/** Hands a finished screen's result back to the screen that started it with request. */
	static void back(Activity from, Activity to, Intent request) {
		// Handing back only after finish() catches a screen that refused the input and stayed
		// open.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static void press(AlertDialog d, int button) {
		d.getButton(button).performClick();
		idle();
	}

	/** Taps editor row 1 or 2, types text into the label screen and confirms. */
	void label(ClockSetActivity set, int row, String text) {
		click((ListView) set.findViewById(R.id.com_listview), row);
		Intent req = started(ClockLabelSetActivity.class);
		ClockLabelSetActivity ls = open(ClockLabelSetActivity.class, req);
		((EditText) ls.findViewById(R.id.txt_labelname)).setText(text);
		ls.findViewById(R.id.btn_ok).performClick();
		// An empty text leaves the label screen open with the 请输入内容 dialog, so nothing is handed
		// back and the editor keeps its old title.
		if (ls.isFinishing()) back(ls, set, req);
	}

	/** Opens the week picker from the editor, taps the given day buttons and confirms. */
	void week(ClockSetActivity set, int... days) {
		click((ListView) set.findViewById(R.id.com_listview), 0);
		Intent req = started(WeekSelectActivity.class);
		WeekSelectActivity ws = open(WeekSelectActivity.class, req);
		// Each day button toggles its day. On the default Monday-to-Friday set, Saturday and
		// Sunday give all seven days (mask 127); on an alarm set to Monday and Sunday, the same
		// two taps clear every day and give a one-time alarm.
		for (int d : days) ws.findViewById(d).performClick();
		ws.findViewById(R.id.btn_ok).performClick();
		back(ws, set, req);
	}

	static WheelView wheel(ClockSetActivity set, int id) {
		return (WheelView) set.findViewById(id);
	}

	/** Sets the wheels, saves, and answers the saved dialog. */
	static void save(ClockSetActivity set, int h, int m) {
		// The wheel index equals the hour or minute itself: an alarm at 07:05 loads as items 7 and
		// 5.
		wheel(set, R.id.hour).setCurrentItem(h);
		wheel(set, R.id.min).setCurrentItem(m);
		set.findViewById(R.id.btn_ok).performClick();
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("保存成功", shadowOf(saved).getMessage().toString());
		// The positive button of 保存成功 finishes the editor, which the caller then hands back to the
		// list.
		press(saved, AlertDialog.BUTTON_POSITIVE);
	}

	ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** When the clock code has asked to be woken next, to the second. */
	long wake() {
		// The earliest alarm the app scheduled. Its type must be RTC_WAKEUP, so its trigger time
		// is wall-clock time.
		ShadowAlarmManager.ScheduledAlarm a = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, a.type);
		// Truncates to the second, so for example a trigger at 10:25:00.250 compares equal to
		// at(2, 10, 25, 0).
		return a.triggerAtTime / 1000 * 1000;
	}

	/** Moves the clock to the scheduled wake-up and lets AlarmManager send its broadcast. */
	void fire() {
		ShadowAlarmManager.ScheduledAlarm a = alarms().peekNextScheduledAlarm();
		// The clock is moved first so that, when the receiver runs, it sees the trigger time as
		// the current time.
		SystemClock.setCurrentTimeMillis(a.triggerAtTime);
		alarms().fireAlarm(a);
		idle();
	}

	static <T extends Service> T run(T s, Intent i) {
		// Sends a further start request, with start id 1, to a service that is already created, as
		// a second startService call would.
		s.onStartCommand(i, 0, 1);
		idle();
		return s;
	}

	@Test
	public void listShowsStoredAlarmsAndAnEmptyListOpensTheEditor() throws Exception {
		// With no alarm stored, opening the list starts the editor as well.
		MainActivity main = StartTest.start();
		openList(main);
		assertNotNull("no alarm yet: the editor opens", started(ClockSetActivity.class));

		// A workday alarm at 07:05 and a one-time alarm for today at 09:30.
		store(alarm("上班", 2, 31, 2, 7, 5, 1), alarm("交房租", 0, 0, 2, 9, 30, 1));
		ClockListActivity list = openList(main);
		assertNull(started(ClockSetActivity.class));
		assertEquals(2, ((ListView) list.findViewById(R.id.com_listview)).getCount());
		// The one-time row shows its full date and time; the repeating row shows only 提醒 and the
		// time.
		assertEquals("交房租", text(row(list, 0), R.id.lst_title));
		assertEquals("交房租备注 2026-03-02 09:30", text(row(list, 0), R.id.lst_desp));
		assertEquals("上班", text(row(list, 1), R.id.lst_title));
		assertEquals("上班备注 提醒: 07:05", text(row(list, 1), R.id.lst_desp));
	}

	@Test
	public void editorSavesANewAlarmAndTheListReloads() throws Exception {
		ClockListActivity list = openList(StartTest.start());
		Intent edit = started(ClockSetActivity.class);
		ClockSetActivity set = open(ClockSetActivity.class, edit);
		// The editor's defaults for a new alarm: Monday to Friday, titled 记账提醒.
		assertEquals("星期一,二,三,四,五", info(set, 0));
		assertEquals("记账提醒", info(set, 1));

		week(set, R.id.btn_saturday, R.id.btn_sunday);
		assertEquals("星期一,二,三,四,五,六,日", info(set, 0));
		label(set, 1, "");
		assertEquals("请输入内容", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("an empty title is refused", "记账提醒", info(set, 1));
		label(set, 1, "午饭");
		label(set, 2, "记下午饭钱");
		save(set, 12, 5);
		back(set, list, edit);

		assertEquals("午饭", text(row(list, 0), R.id.lst_title));
		assertEquals("记下午饭钱 提醒: 12:05", text(row(list, 0), R.id.lst_desp));
		ClockInfoModel a = stored().get(0);
		assertEquals(1, stored().size());
		// All seven days make the alarm daily, type 1 with mask 127. MTimeCount holds minutes
		// after midnight: 12 × 60 + 5 = 725.
		assertEquals("every day", 1, a.MType);
		assertEquals(127, a.MWKDay);
		assertEquals(12 * 60 + 5, a.MTimeCount);
	}

	@Test
	public void statusIconSwitchesAnAlarmOffAndOn() throws Exception {
		MainActivity main = StartTest.start();
		store(alarm("上班", 2, 31, 2, 7, 5, 1));
		ClockListActivity list = openList(main);

		// Each tap flips MStatus between 1 and -1 in the database and swaps the icon between
		// schecked and scheckno.
		row(list, 0).findViewById(R.id.img_status).performClick();
		assertEquals(-1, stored().get(0).MStatus);
		assertEquals(R.drawable.scheckno, image(row(list, 0), R.id.img_status));
		row(list, 0).findViewById(R.id.img_status).performClick();
		assertEquals(1, stored().get(0).MStatus);
		assertEquals(R.drawable.schecked, image(row(list, 0), R.id.img_status));
	}

	@Test
	public void deleteAsksFirstAndCancelPutsTheIconBack() throws Exception {
		MainActivity main = StartTest.start();
		store(alarm("上班", 2, 31, 2, 7, 5, 1), alarm("交房租", 0, 0, 2, 9, 30, 1));
		ClockListActivity list = openList(main);

		row(list, 1).findViewById(R.id.img_del).performClick();
		// While the question is open the icon shows delete1, and cancelling puts delete2 back with
		// both rows still stored.
		assertEquals(R.drawable.delete1, image(row(list, 1), R.id.img_del));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确认删除闹钟吗?", shadowOf(ask).getMessage().toString());
		press(ask, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(R.drawable.delete2, image(row(list, 1), R.id.img_del));
		assertEquals(2, stored().size());

		row(list, 1).findViewById(R.id.img_del).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, ((ListView) list.findViewById(R.id.com_listview)).getCount());
		assertEquals("交房租", text(row(list, 0), R.id.lst_title));
		assertEquals(1, stored().size());
		assertEquals("交房租", stored().get(0).MTitle);
	}

	@Test
	public void alarmRingsAtItsTimeAndTheDialogButtonStopsTheSound() throws Exception {
		// The device: the alarm stream is audible and the default alarm sound can be played.
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
		// The shadow player can only play a source it has info for: here the default alarm sound
		// is 30 seconds long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)),
				new ShadowMediaPlayer.MediaInfo(30000, 0));
		final ArrayList<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of every MediaPlayer the app creates; the last one created is the
		// alarm sound.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));

		openList(StartTest.start());
		ClockSetActivity set = open(ClockSetActivity.class, started(ClockSetActivity.class));
		// The editor's default days include Monday, so 10:25 is due later today and the wake-up
		// lands at 10:25:00.
		save(set, 10, 25);
		assertEquals(at(2, 10, 25, 0), wake());

		service(Object.class); // drops the services started so far
		fire();
		// fire() made the receiver start AlarmService. Building the service from that intent lets
		// the test check its effects, starting with vibration.
		AlarmService ring = Robolectric.buildService(AlarmService.class, service(AlarmService.class)).create().startCommand(0, 1).get();
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		MusicService music = Robolectric.buildService(MusicService.class).create().get();
		// MusicService gets two requests in a row: first to stop whatever was playing, then to
		// play the default alarm sound.
		run(music, service(MusicService.class)); // stop what played before
		run(music, service(MusicService.class)); // play the default alarm sound
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

		ActivityController<DialogClockActivity> dialog = Robolectric.buildActivity(DialogClockActivity.class, started(DialogClockActivity.class)).setup();
		ShadowKeyguardManager.ShadowKeyguardLock keyguard = Shadow.extract(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test"));
		// The ringing dialog disables the keyguard while it is shown, and destroying it enables
		// the keyguard again.
		assertFalse("the alarm shows over the lock screen", keyguard.isEnabled());
		String shown = text(dialog.get().getWindow().getDecorView(), R.id.txt_info);
		assertTrue(shown, shown.startsWith("闹钟:记账提醒(10:25)"));
		// The snooze time is ten minutes after the alarm, 10:25 to 10:35.
		assertTrue(shown, shown.contains("再次响铃10:35"));
		dialog.get().findViewById(R.id.btn_confrime).performClick();
		assertTrue(dialog.get().isFinishing());
		dialog.pause().stop().destroy();
		assertTrue("closed: the lock screen is back", keyguard.isEnabled());
		// Confirming sends each service one more request; handling them ends the player and stops
		// the vibrator.
		run(ring, service(AlarmService.class));
		run(music, service(MusicService.class));
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	/** The alarm the clock code picks as the next one due today. */
	String best() {
		DayInfo d = DayInfo.getInfo();
		// Takes the alarms matching the current hour and minute from DayInfo, then lets
		// ClockHelper pick one for that day.
		return ClockHelper.getDayBestClock(ClockInfoManager.getByHourAndMinite(db(), d.hour, d.minite), d).MTitle;
	}

	@Test
	public void checkClockWakesForTheNearestAlarmDueTodayInThisHour() throws Exception {
		StartTest.freshDatabases();
		ClockInfoModel monday = alarm("周一", 2, 0x01, 2, 10, 50, 1);
		// At Monday 10:20:30: 早 at 10:10 has passed, 关 is off, 周末 is for Saturday and Sunday only,
		// 三号 is due on the 3rd, and 十一点 falls in the next hour. That leaves 周一, at 10:50 with the
		// Monday bit.
		store(alarm("早", 1, 0, 2, 10, 10, 1), alarm("关", 1, 0, 2, 10, 30, -1), alarm("周末", 2, 0x60, 2, 10, 35, 1),
				alarm("三号", 0, 0, 3, 10, 40, 1), monday, alarm("十一点", 1, 0, 2, 11, 5, 1));
		AlermReceiver.checkClock(app);
		assertEquals(at(2, 10, 50, 0), wake());
		assertEquals("周一", ClockInfoManager.getCuuren(db()).MTitle);

		// With 周一 closed, nothing is left this hour, so the wake-up goes to the top of the next
		// hour (11:00) and no alarm is marked current.
		ClockInfoManager.closeClock(monday.MId, db());
		AlermReceiver.checkClock(app);
		assertEquals("none left this hour: wake at the next", at(2, 11, 0, 0), wake());
		assertNull(ClockInfoManager.getCuuren(db()));

		SystemClock.setCurrentTimeMillis(at(3, 10, 20, 30));
		// Tuesday the 3rd: 三号 is the only one-time alarm for that date. On Sunday the 8th only 周末
		// carries the Sunday bit 0x40.
		assertEquals("the one-time alarm on its day", "三号", best());
		SystemClock.setCurrentTimeMillis(at(8, 10, 20, 30));
		assertEquals("Sunday is day 7 of the week mask", "周末", best());
	}

	@Test
	public void aRingingAlarmRingsAgainAfterItsSnoozeUntilDismissed() throws Exception {
		StartTest.freshDatabases();
		ClockInfoModel lunch = alarm("午饭", 1, 0, 2, 10, 20, 1);
		// A snooze of 0 makes the clock code use ten minutes: the alarm rings at 10:20, again at
		// 10:30, and is next due at 10:40.
		lunch.MInterver = 0;
		store(lunch);
		AlermReceiver.checkClock(app);
		assertNotNull("due this minute: rings", service(AlarmService.class));
		assertEquals("no snooze set: ten minutes", at(2, 10, 30, 0), wake());
		fire();
		assertNotNull("not dismissed: rings again", service(AlarmService.class));
		assertEquals(at(2, 10, 40, 0), wake());

		// Built without an intent: the confirm button alone dismisses whatever is ringing.
		ActivityController<DialogClockActivity> dialog = Robolectric.buildActivity(DialogClockActivity.class).setup();
		dialog.get().findViewById(R.id.btn_confrime).performClick();
		dialog.pause().stop().destroy();
		service(Object.class);
		fire();
		// Once dismissed, the 10:40 wake-up starts no ringing and only schedules the next hour at
		// 11:00.
		assertNull("dismissed: no more ringing", service(AlarmService.class));
		assertEquals(at(2, 11, 0, 0), wake());
	}

	@Test
	public void switchingOnAPassedOneTimeAlarmMovesItToTomorrow() throws Exception {
		SystemClock.setCurrentTimeMillis(at(31, 10, 20, 30));
		StartTest.freshDatabases();
		// On 31 March at 10:20:30, 昨天 (the 30th) and 早上 (09:00 today) have passed, while 晚上 at
		// 21:00 has not.
		store(alarm("昨天", 0, 0, 30, 10, 0, -1), alarm("早上", 0, 0, 31, 9, 0, -1), alarm("晚上", 0, 0, 31, 21, 0, -1));
		ClockListActivity list = Robolectric.buildActivity(ClockListActivity.class).setup().get();
		// Switching each one on moves a passed one-time alarm to the next day across the month
		// end, to 1 April. 晚上 keeps 31 March.
		for (int i = 0; i < 3; i++) row(list, i).findViewById(R.id.img_status).performClick();
		for (ClockInfoModel a : stored()) {
			boolean later = "晚上".equals(a.MTitle);
			assertEquals(a.MTitle, 1, a.MStatus);
			assertEquals(a.MTitle, later ? Calendar.MARCH : Calendar.APRIL, a.MMonth);
			assertEquals(a.MTitle, later ? 31 : 1, a.MDay);
		}
	}

	@Test
	public void editingAStoredAlarmLoadsItAndNoRepeatDayMakesItRingOnceTheNextMorning() throws Exception {
		StartTest.freshDatabases();
		// Mask 0x41 is Monday plus Sunday, which the editor shows as 星期一,日.
		ClockInfoModel work = alarm("上班", 2, 0x41, 2, 7, 5, 1);
		work.MMusicName = "晨曦";
		store(work);
		ClockListActivity list = Robolectric.buildActivity(ClockListActivity.class).setup().get();
		row(list, 0).findViewById(R.id.lst_title).performClick();
		Intent edit = started(ClockSetActivity.class);
		ClockSetActivity set = open(ClockSetActivity.class, edit);
		assertEquals("星期一,日", info(set, 0));
		assertEquals("上班备注", info(set, 2));
		assertEquals(7, wheel(set, R.id.hour).getCurrentItem());
		assertEquals(5, wheel(set, R.id.min).getCurrentItem());

		// Tapping both chosen days clears them all, so the alarm becomes one-time (type 0).
		week(set, R.id.btn_monday, R.id.btn_sunday);
		assertEquals("单次闹钟", info(set, 0));
		save(set, 7, 5);
		back(set, list, edit);
		// Saved at 10:20, an alarm at 07:05 today has passed, so its date becomes the 3rd.
		assertEquals("07:05 has passed today", "上班备注 2026-03-03 07:05", text(row(list, 0), R.id.lst_desp));
		assertEquals(1, stored().size());
		// Editing updates the stored row in place: there is still one alarm, with the same id.
		assertEquals(work.MId, stored().get(0).MId);
		assertEquals(0, stored().get(0).MType);
		assertEquals("the chosen sound stays", "晨曦", stored().get(0).MMusicName);
		// At 07:05:00 on the 3rd the one-time alarm is due, so checkClock starts AlarmService.
		SystemClock.setCurrentTimeMillis(at(3, 7, 5, 0));
		service(Object.class);
		AlermReceiver.checkClock(app);
		assertNotNull(service(AlarmService.class));
	}
}
