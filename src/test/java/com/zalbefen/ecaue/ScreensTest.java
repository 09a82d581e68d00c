package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalbefen.ecaue.Fragment.CustomerFragmentPagerAdapter;
import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountInputActivity;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.account.AccountMonthStatActivity;
import com.zalbefen.ecaue.account.AccountPayTypeSelectActivity;
import com.zalbefen.ecaue.account.AccountStatBiLiActivity;
import com.zalbefen.ecaue.account.FriendStatActivity;
import com.zalbefen.ecaue.account.PayAccountListActivity;
import com.zalbefen.ecaue.account.PayAccountStatActivity;
import com.zalbefen.ecaue.activitys.AboutActivity;
import com.zalbefen.ecaue.activitys.ColorSelectActivity;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.activitys.MenuActivity;
import com.zalbefen.ecaue.account.set.AccountOutClassSetActivity;
import com.zalbefen.ecaue.account.set.AccountOutTypeSetActivity;
import com.zalbefen.ecaue.account.set.AccountSetActivity;
import com.zalbefen.ecaue.account.set.FriendSetActivity;
import com.zalbefen.ecaue.account.set.PayTypeListActivity;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.FriendManager;
import com.zalbefen.ecaue.model.PayAccountInfo;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.TypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

/** The bookkeeping screens from the calendar tab, the menu, the settings and the Me tab, reached as the app joins them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	// ---- helpers shared with LockTest ----

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the app through its launcher with no network, so no worker thread talks to the web API meanwhile. */
	static MainActivity startOffline() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return StartTest.start();
	}

	/** The screen start that the last click made: checks its class. */
	static Intent started(Class<?> cls) {
		idle();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(cls.getSimpleName() + " is started", i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Follows the screen start that the last click made and shows that screen. */
	static <T extends Activity> T follow(Class<T> cls) {
		T a = Robolectric.buildActivity(cls, started(cls)).setup().get();
		idle();
		return a;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	/** Answers the latest dialog with its positive button, after typing TEXT into its entry field when given. */
	static void answer(String text) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null) ((EditText) d.findViewById(R.id.txt_info)).setText(text);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** One page of the main screen's tabs, after clicking its tab button. */
	static View page(MainActivity main, int tab) {
		int[] tabs = { R.id.btn_tag0, R.id.btn_tag1, R.id.btn_tag2, R.id.btn_tag3 };
		main.btnClicked(main.findViewById(tabs[tab]));
		idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		return ((CustomerFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	/** Fills the add screen that the last click opened: the amount by the keypad, the picker's first account; saves and leaves. */
	static AccountAddActivity saveRecord(int... keys) {
		AccountAddActivity add = follow(AccountAddActivity.class);
		AccountInputActivity pad = follow(AccountInputActivity.class);
		for (int k : keys) click(pad, k);
		pad.finish();
		list(add).performItemClick(null, 2, 2);
		click(follow(AccountPayTypeSelectActivity.class), R.id.btn_ok);
		click(add, R.id.btn_save);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		return add;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.com_listview);
	}

	/** The text that a list row shows in its view ID. */
	static String row(ListView lv, int pos, int id) {
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	/** A long press, which the list consumes so that no row click follows. */
	static void longPress(ListView lv, int pos) {
		assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, null, pos, pos));
		idle();
	}

	// ---- jobs ----

	/** The calendar month in lunar days, festivals and solar terms; an empty day adds a record, a day with records lists them. */
	@Test
	public void calendarShowsLunarDaysAndOpensTheDay() throws Exception {
		MainActivity main = startOffline();
		View cal = page(main, 2);
		pickMonth(cal, 2026, 1);
		assertEquals("2026年02月", text(cal, R.id.tv_year));
		assertEquals("17\n春节", day(cal, "2026-02-17"));
		assertEquals("16\n除夕", day(cal, "2026-02-16"));
		assertEquals("立春\n十七", day(cal, "2026-02-04"));
		assertEquals("3\n十六", day(cal, "2026-02-03"));
		assertEquals("雨水\n初二", day(cal, "2026-02-18"));
		cal.findViewById(R.id.btn_next).performClick();
		assertEquals("3\n元宵", day(cal, "2026-03-03"));
		cal.findViewById(R.id.btn_up).performClick();
		cal.findViewById(R.id.btn_up).performClick();
		assertEquals("元旦\n十三", day(cal, "2026-01-01"));
		assertEquals("小寒\n十七", day(cal, "2026-01-05"));
		cal.findViewById(R.id.btn_next).performClick();

		cal.findViewWithTag("2026-02-17").performClick();
		assertEquals(20260217, saveRecord(R.id.button7).getIntent().getIntExtra("date", 0));
		assertNotNull("the day shows it has records", ((TextView) cal.findViewWithTag("2026-02-17")).getCompoundDrawables()[2]);
		cal.findViewWithTag("2026-02-17").performClick();
		Intent list = started(AccountListActivity.class);
		assertEquals(20260217, list.getIntExtra("startdate", 0));
		assertEquals(20260217, list.getIntExtra("enddate", 0));
	}

	/** The menu's statistics: by month, by account and its records, by member, and the proportion chart; a new record updates the month rows. */
	@Test
	public void menuOpensTheStatistics() throws Exception {
		MainActivity main = startOffline();
		page(main, 0).findViewById(R.id.btn_add).performClick();
		saveRecord(R.id.button5, R.id.button6);

		AccountMonthStatActivity monthStat = menu(main, R.id.btn_month, AccountMonthStatActivity.class);
		LinearLayout months = (LinearLayout) monthStat.findViewById(R.id.layout_info);
		assertEquals(1, months.getChildCount());
		assertEquals("支出:56.00", text(months.getChildAt(0), R.id.txt_out));

		ListView accounts = list(menu(main, R.id.btn_account, PayAccountStatActivity.class));
		assertEquals(1, accounts.getAdapter().getCount());
		assertEquals("出账:56.00", row(accounts, 0, R.id.txt_out));
		accounts.performItemClick(null, 0, 0);
		PayAccountListActivity records = follow(PayAccountListActivity.class);
		assertEquals(text(records, R.id.title) + "(-56.00)", row(accounts, 0, R.id.txt_title));
		assertEquals(1, list(records).getAdapter().getCount());

		ListView members = list(menu(main, R.id.btn_friend, FriendStatActivity.class));
		assertEquals("我", row(members, 0, R.id.txt_title));
		assertEquals("支:56.00", row(members, 0, R.id.txt_out));

		View chart = menu(main, R.id.btn_stat_bili, AccountStatBiLiActivity.class).findViewById(R.id.soBiLiView1);
		Bitmap drawn = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(drawn));
		assertEquals("one category fills the whole pie in its colour", Color.RED, drawn.getPixel(chart.getWidth() / 2, chart.getHeight() / 2 + 5));

		// A record added from the month screen rebuilds its rows.
		click(monthStat, R.id.btn_ok);
		saveRecord(R.id.button4);
		assertEquals(1, months.getChildCount());
		assertEquals("支出:60.00", text(months.getChildAt(0), R.id.txt_out));
	}

	/** Settings: a category added, its type added, renamed and deleted; an account with base money by the keypad; a member; the skin. */
	@Test
	public void settingsEditTheListsAndTheSkin() throws Exception {
		MainActivity main = startOffline();
		AccountSetActivity set = menu(main, R.id.btn_set, AccountSetActivity.class);

		list(set).performItemClick(null, 0, 0);
		AccountOutClassSetActivity classes = follow(AccountOutClassSetActivity.class);
		int before = list(classes).getAdapter().getCount();
		click(classes, R.id.btn_ok);
		answer("旅游");
		assertEquals(before + 1, list(classes).getAdapter().getCount());
		list(classes).performItemClick(null, before, before);
		AccountOutTypeSetActivity types = follow(AccountOutTypeSetActivity.class);
		assertEquals("旅游", text(types, R.id.title));
		click(types, R.id.btn_ok);
		answer("机票");
		list(types).performItemClick(null, 0, 0);
		answer("火车票");
		int typeId = ((SetModel) list(types).getAdapter().getItem(0)).mID;
		assertEquals("火车票", TypeManager.getByID(typeId, DBHelper.getSQLiteDatabaseSD(set)).Title);
		longPress(list(types), 0);
		answer(null);
		assertEquals(0, list(types).getAdapter().getCount());

		list(set).performItemClick(null, 2, 2);
		PayTypeListActivity payTypes = follow(PayTypeListActivity.class);
		click(payTypes, R.id.btn_ok);
		answer("网银");
		int last = list(payTypes).getAdapter().getCount() - 1;
		list(payTypes).performItemClick(null, last, last);
		com.zalbefen.ecaue.account.set.PayAccountListActivity accounts = follow(com.zalbefen.ecaue.account.set.PayAccountListActivity.class);
		assertEquals("网银", text(accounts, R.id.title));
		click(accounts, R.id.btn_ok);
		answer("工行");
		list(accounts).performItemClick(null, 0, 0);
		AccountInputActivity pad = follow(AccountInputActivity.class);
		for (int k : new int[] { R.id.button1, R.id.button2, R.id.button0, R.id.button5 }) click(pad, k);
		assertEquals("原始资金￥12.50", row(list(accounts), 0, R.id.txt_info));
		longPress(list(accounts), 0);

		list(set).performItemClick(null, 3, 3);
		FriendSetActivity members = follow(FriendSetActivity.class);
		int people = list(members).getAdapter().getCount();
		click(members, R.id.btn_ok);
		answer("同事");
		assertEquals(people + 1, list(members).getAdapter().getCount());
		longPress(list(members), people);

		list(set).performItemClick(null, 7, 7);
		ColorSelectActivity colours = follow(ColorSelectActivity.class);
		GridView grid = (GridView) colours.findViewById(R.id.com_lv);
		grid.performItemClick(null, 1, 1);
		idle();
		assertTrue(colours.isFinishing());
		assertEquals(R.drawable.shape_title_bg_blue, shadowOf(set.findViewById(R.id.title_layout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_title_bg_blue, shadowOf(types.findViewById(R.id.title_layout).getBackground()).getCreatedFromResId());
		page(main, 0).findViewById(R.id.btn_add).performClick();
		AccountAddActivity add = follow(AccountAddActivity.class);
		assertEquals(R.drawable.shape_title_bg_blue, shadowOf(add.findViewById(R.id.layout_title).getBackground()).getCreatedFromResId());
	}

	/** The Me tab shares the app's text and opens About. */
	@Test
	public void meTabSharesAndShowsAbout() throws Exception {
		MainActivity main = startOffline();
		ListView rows = (ListView) page(main, 3).findViewById(R.id.com_listview);
		rows.requestFocusFromTouch();
		assertEquals("the list takes no focus that scrolls the user info away", 0, ((ScrollView) rows.getParent().getParent()).getScrollY());
		rows.performItemClick(null, 2, 2);
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("[" + main.getString(R.string.app_name) + "]"));
		rows.performItemClick(null, 6, 6);
		AboutActivity about = follow(AboutActivity.class);
		assertEquals("关于", text(about, R.id.title));
		click(about, R.id.btn_cancel);
		assertTrue(about.isFinishing());
	}

	// ---- rules the jobs rest on ----

	/** A leap February has 29 days; a 30-day 腊月 has 小年 on its 24th and 除夕 on its 30th; days outside the month are blank and open nothing. */
	@Test
	public void calendarMonthRules() throws Exception {
		View cal = page(startOffline(), 2);
		pickMonth(cal, 2024, 2);
		cal.findViewById(R.id.btn_up).performClick();
		assertEquals("2024年02月", text(cal, R.id.tv_year));
		assertEquals("29\n二十", day(cal, "2024-02-29"));
		assertNull(cal.findViewWithTag("2024-02-30"));
		assertEquals("3\n小年", day(cal, "2024-02-03"));
		assertEquals("8\n廿九", day(cal, "2024-02-08"));
		assertEquals("9\n除夕", day(cal, "2024-02-09"));
		TextView march31 = (TextView) cal.findViewById(R.id.tv_month_6_7);
		assertEquals(" \n  ", march31.getText().toString());
		march31.performClick();
		idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Account statistics count a transfer out of one account and into the other and list an account with only base money;
	 * member 1 takes the records of no member and a member with only a transfer is left out; month rows cover twelve months, a
	 * negative balance signed and a transfer counted as no income.
	 */
	@Test
	public void statisticsRules() throws Exception {
		MainActivity main = startOffline();
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(main);
		ArrayList<PayAccountInfo> accounts = PayAccountInfoManager.getAll(db);
		PayAccountInfo a = accounts.get(0), b = accounts.get(1), c = accounts.get(2);
		c.BaseMoney = 10000;
		PayAccountInfoManager.update(c, db);
		record(db, 2, a.MID, b.MID, 3, 3000, 11);
		record(db, 1, a.MID, 0, 2, 500, 12);
		record(db, 0, a.MID, 0, 0, 150, 11);

		ListView stat = list(menu(main, R.id.btn_account, PayAccountStatActivity.class));
		assertEquals(3, stat.getAdapter().getCount());
		assertEquals(c.Title + "(100.00) 入账:0.00 出账:0.00", statRow(stat, 0));
		assertEquals(b.Title + "(-30.00) 入账:0.00 出账:30.00", statRow(stat, 1));
		assertEquals(a.Title + "(33.50) 入账:35.00 出账:1.50", statRow(stat, 2));

		ListView members = list(menu(main, R.id.btn_friend, FriendStatActivity.class));
		assertEquals(2, members.getAdapter().getCount());
		assertEquals("我 收:0.00 支:1.50", statRow(members, 0));
		assertEquals(FriendManager.getByID(2, db).Name + " 收:5.00 支:0.00", statRow(members, 1));

		LinearLayout months = (LinearLayout) menu(main, R.id.btn_month, AccountMonthStatActivity.class).findViewById(R.id.layout_info);
		assertEquals(1, months.getChildCount());
		assertEquals("a transfer is no income", "-1.50", text(months.getChildAt(0), R.id.txt_jy));
	}

	/** Deleting a category deletes its types, deleting a pay type its accounts; an empty name adds nothing. */
	@Test
	public void deletingAParentDeletesItsChildren() throws Exception {
		AccountSetActivity set = menu(startOffline(), R.id.btn_set, AccountSetActivity.class);
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(set);
		list(set).performItemClick(null, 1, 1);
		AccountOutClassSetActivity classes = follow(AccountOutClassSetActivity.class);
		int count = list(classes).getAdapter().getCount();
		click(classes, R.id.btn_ok);
		answer("");
		assertEquals(count, list(classes).getAdapter().getCount());
		int classId = ((SetModel) list(classes).getAdapter().getItem(0)).mID;
		assertTrue(TypeManager.getAllByClassID(db, classId).size() > 0);
		longPress(list(classes), 0);
		answer(null);
		assertEquals(count - 1, list(classes).getAdapter().getCount());
		assertEquals(0, TypeManager.getAllByClassID(db, classId).size());

		list(set).performItemClick(null, 2, 2);
		PayTypeListActivity types = follow(PayTypeListActivity.class);
		int typeId = ((SetModel) list(types).getAdapter().getItem(0)).mID;
		assertTrue(PayAccountInfoManager.getAllByTypeID(db, typeId).size() > 0);
		longPress(list(types), 0);
		answer(null);
		assertEquals(0, PayAccountInfoManager.getAllByTypeID(db, typeId).size());
	}

	// ---- helpers of these tests ----

	/** Stores a record of TYPE dated the 1st, MONTHSBACK months before today. */
	static void record(SQLiteDatabase db, int type, int account, int outAccount, int member, int money, int monthsBack) {
		Calendar when = Calendar.getInstance();
		when.add(Calendar.MONTH, -monthsBack);
		RecordInfo r = new RecordInfo();
		r.MID = RecordManager.getMaxID(db);
		r.Type = type;
		r.AccountID = account;
		r.AccountOutID = outAccount;
		r.FriendID = member;
		r.Money = money;
		r.MYear = when.get(Calendar.YEAR);
		r.MMonth = when.get(Calendar.MONTH) + 1;
		r.MDay = 1;
		RecordManager.insert(r, db);
	}

	private static String statRow(ListView lv, int pos) {
		return row(lv, pos, R.id.txt_title) + " " + row(lv, pos, R.id.txt_in) + " " + row(lv, pos, R.id.txt_out);
	}

	private static void pickMonth(View cal, int year, int month) {
		cal.findViewById(R.id.tv_year).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String day(View cal, String date) {
		View cell = cal.findViewWithTag(date);
		assertNotNull(date + " is in the month shown", cell);
		return ((TextView) cell).getText().toString();
	}

	/** Opens the menu from the home page's settings button and one of its entries. */
	private static <T extends Activity> T menu(MainActivity main, int entry, Class<T> cls) {
		page(main, 0).findViewById(R.id.btn_set).performClick();
		MenuActivity menu = follow(MenuActivity.class);
		click(menu, entry);
		assertTrue(menu.isFinishing());
		return follow(cls);
	}
}
