/*
 * Robolectric tests that drive the bookkeeping screens through their views and check the results
 * in the app database and in the text Home shows. Every helper that acts on a view then idles the
 * main looper, so work posted by the tap has run before anything is asserted. next() takes the
 * screen that was started last and builds it, so calls must follow the order in which the app
 * opens screens. Records are either entered through the add screen, its keypad and its wheel
 * pickers, or written straight to the database by record() and then announced. Amounts are kept in
 * cents and dates as yyyymmdd integers.
 */
package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountFriendSelectActivity;
import com.zalbefen.ecaue.account.AccountInfoActivity;
import com.zalbefen.ecaue.account.AccountInputActivity;
import com.zalbefen.ecaue.account.AccountListActivity;
import com.zalbefen.ecaue.account.AccountListExActivity;
import com.zalbefen.ecaue.account.AccountPayTypeSelectActivity;
import com.zalbefen.ecaue.account.AccountTypeSelectActivity;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.data.sql.DBOpenHelper;
import com.zalbefen.ecaue.model.AccountStatModel;
import com.zalbefen.ecaue.model.ClassInfo;
import com.zalbefen.ecaue.model.ClassManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.FriendManager;
import com.zalbefen.ecaue.model.PayAccountInfoManager;
import com.zalbefen.ecaue.model.PayTypeInfo;
import com.zalbefen.ecaue.model.PayTypeManager;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.TypeInfo;
import com.zalbefen.ecaue.model.TypeManager;

import account.so.util.view.wheel.WheelView;
import mitetra.rtiai.util.io.IOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

/** Bookkeeping screens: first start, the Home totals, adding, listing, editing and deleting records, the Stat tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/**
	 * Runs everything queued on the main looper, including broadcasts and handler posts that a tap
	 * or a sendBroadcast has queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Follows the screen that was started last: checks its class and creates it. */
	private static <T extends Activity> T next(Class<T> c) {
		idle();
		// Taking the intent removes it from the queue. A screen that is started but not followed
		// would be returned by the next call and fail its class check, which is why openAdd
		// follows the keypad too.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(c.getSimpleName() + " opens", i);
		assertEquals(c.getName(), i.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views and adapters
		// exist before the test reads them.
		T a = Robolectric.buildActivity(c, i).setup().get();
		idle();
		return a;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static void row(Activity a, int pos) {
		ListView lv = (ListView) a.findViewById(R.id.com_listview);
		// No view is passed, and position and id are both pos, so a listener that reads either one
		// gets the row index.
		lv.performItemClick(null, pos, pos);
		idle();
	}

	/**
	 * On the add screen the rows the tests use are 0 amount, 1 category (out account while in
	 * transfer mode), 2 account, 3 friend, 4 date, 5 time and 6 remark.
	 */
	private static Object item(Activity a, int pos) {
		return ((ListView) a.findViewById(R.id.com_listview)).getAdapter().getItem(pos);
	}

	/** What the add screen shows in row pos. */
	private static String info(Activity a, int pos) {
		return ((SetModel) item(a, pos)).mInfo;
	}

	/** Taps row pos of the add screen, turns the picker's wheel to item and confirms. */
	private static void pick(Activity add, int pos, Class<? extends Activity> picker, int wheel, int item) {
		row(add, pos);
		Activity p = next(picker);
		((WheelView) p.findViewById(wheel)).setCurrentItem(item);
		click(p, R.id.btn_ok);
	}

	private static void press(Activity keypad, int... keys) {
		for (int k : keys) click(keypad, k);
	}

	private static void positive(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Saving is refused with this message. */
	private static void refused(Activity add, String why) {
		click(add, R.id.btn_save);
		assertEquals(why, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static int date(Calendar c) {
		// Calendar.MONTH counts from 0, hence the +1. For example, month index 2 and day 5 in year
		// Y give Y*10000 + 3*100 + 5 = Y*10000 + 305.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	private static SQLiteDatabase db() {
		// Which database comes back depends on IOUtil.app and DBHelper.sddatabase, which
		// olderFolder changes around its call.
		return DBHelper.getSQLiteDatabaseSD(RuntimeEnvironment.getApplication());
	}

	/** Stores a record of the given type, category, amount in cents and yyyymmdd date. */
	private static void record(SQLiteDatabase db, int type, TypeInfo t, int money, int date) {
		RecordInfo r = new RecordInfo();
		// The new record takes its id from RecordManager.getMaxID, read from the same database it
		// is written to.
		r.MID = RecordManager.getMaxID(db);
		r.Type = type;
		if (t != null) {
			r.TypeID = t.MID;
			r.TypeName = t.Title;
		}
		r.Money = money;
		// The yyyymmdd value is split into its parts: 20210304 gives 20210304/10000 = 2021,
		// 202103%100 = 3 and 20210304%100 = 4.
		r.MYear = date / 10000;
		r.MMonth = date / 100 % 100;
		r.MDay = date % 100;
		RecordManager.insert(r, db);
	}

	/** Stores records, then announces them as the add screen does. */
	private static void seed(MainActivity main, int type, TypeInfo t, int... moneyAndDate) {
		// The varargs hold money/date pairs. An odd count would throw on moneyAndDate[i + 1].
		for (int i = 0; i < moneyAndDate.length; i += 2) record(db(), type, t, moneyAndDate[i], moneyAndDate[i + 1]);
		// The broadcast has the add screen's accountAdd action, and idling delivers it, so Home
		// shows the seeded rows before the caller asserts.
		main.sendBroadcast(new Intent(AccountAddActivity.accountAdd));
		idle();
	}

	private static TypeInfo type(String title) {
		// Takes the first type whose title matches. If none matches, the AssertionError names the
		// missing title.
		for (TypeInfo t : TypeManager.getAll(db())) if (title.equals(t.Title)) return t;
		throw new AssertionError(title);
	}

	/** A database of an older app folder (same tables) holding one income record. */
	private static void olderFolder(String root, int money) {
		// Swaps the app folder only while writing. sddatabase is cleared first so db() opens the
		// older folder's database, closeDb drops that handle, and the folder name is restored so
		// the next db() opens the current folder.
		String app = IOUtil.app;
		IOUtil.app = root;
		DBHelper.sddatabase = null;
		record(db(), 1, null, money, 20210304);
		DBHelper.closeDb();
		IOUtil.app = app;
	}

	private static int sum(ArrayList<RecordInfo> list) {
		int s = 0;
		for (RecordInfo r : list) s += r.Money;
		return s;
	}

	/** Opens the add screen from Home's add button; the amount keypad comes up with it. */
	private static AccountAddActivity openAdd(MainActivity main) {
		// Home's add button starts the add screen, which starts the amount keypad. Both are
		// followed so the next next() sees whatever is opened after them. The keypad built here is
		// discarded, and tests reopen it through row 0.
		click(main, R.id.btn_add);
		AccountAddActivity add = next(AccountAddActivity.class);
		next(AccountInputActivity.class);
		return add;
	}

	@Test
	public void firstStartSeedsDefaultsAndCarriesOverOlderDatabases() throws Exception {
		StartTest.freshDatabases();
		// Writes into the tables reached through DBOpenHelper: one expense row and one transfer
		// row with explicit ids. The older folder then holds a 4200-cent income.
		SQLiteDatabase old = DBOpenHelper.getSQLiteDatabase(RuntimeEnvironment.getApplication());
		old.execSQL("insert into u_accountInfo (mId,mType,mBigClass,mBigClassName,mClass,mClassName,mYear,mMonth,mDay,mTime,mMoney)"
				+ " values (7,0,1,'餐饮',2,'午餐',2020,5,6,1200,880)");
		old.execSQL("insert into u_accountZhuanZhangInfo (mId,mYear,mMonth,mDay,mMoney,mAccountType,mAccountTypeName,mAccountID,"
				+ "mAccountName,mAccountOutID,mAccountOutName) values (8,2020,5,7,3000,2,'银行卡',3,'工行',4,'现金')");
		// Closed before start(), so the carry-over reads committed rows.
		DBOpenHelper.closeDb();
		olderFolder("soaccount", 4200);

		StartTest.start();
		SQLiteDatabase db = db();
		assertEquals(9, ClassManager.getAllByTypeID(db, 0).size());
		assertEquals(4, ClassManager.getAllByTypeID(db, 1).size());
		assertEquals(4, PayTypeManager.getAll(db).size());
		assertEquals(24, PayAccountInfoManager.getAll(db).size());
		assertEquals(15, FriendManager.getAll(db).size());
		ArrayList<RecordInfo> records = RecordManager.getAll(db);
		assertEquals(3, records.size());
		// All three older rows arrive: 880 + 4200 + 3000 = 8080 cents.
		assertEquals(880 + 4200 + 3000, sum(records));
		// mYear, mMonth and mDay (2020, 5, 6) are matched as the single date 20200506, and
		// mClassName becomes TypeName.
		ArrayList<RecordInfo> older = RecordManager.getByDate(db, 20200506);
		assertEquals("午餐", older.get(0).TypeName);
		RecordInfo transfer = RecordManager.getByDate(db, 20200507).get(0);
		// The transfer's mAccountOutName, mAccountName and mAccountTypeName come back as
		// AccountOutName, AccountName and PayTypeName.
		assertEquals("现金 -> 工行 (银行卡)", transfer.AccountOutName + " -> " + transfer.AccountName + " (" + transfer.PayTypeName + ")");
	}

	@Test
	public void homeShowsWeekMonthYearTotalsAndEachTileListsItsRange() throws Exception {
		MainActivity main = StartTest.start();
		Calendar c = Calendar.getInstance();
		int today = date(c);
		// today - 10000 is the same day one year back. That 700-cent expense falls outside every
		// tile, so each tile shows out 10.00, in 25.50 and balance 25.50 - 10.00 = 15.50, while
		// txt_outMoney counts both expenses: 10.00 + 7.00.
		seed(main, 0, null, 1000, today, 700, today - 10000);
		seed(main, 1, null, 2550, today);
		int[][] tiles = { { R.id.txt_wkoutMoney, R.id.txt_wkInMoney, R.id.txt_wkJieYu },
				{ R.id.txt_monthoutMoney, R.id.txt_monthInMoney, R.id.txt_monthJieYu },
				{ R.id.txt_yearoutMoney, R.id.txt_yearInMoney, R.id.txt_yearJieYu } };
		for (int[] t : tiles) {
			assertEquals("10.00", StartTest.text(main, t[0]));
			assertEquals("25.50", StartTest.text(main, t[1]));
			assertEquals("15.50", StartTest.text(main, t[2]));
		}
		assertEquals("17.00", StartTest.text(main, R.id.txt_outMoney));

		// Steps back to Monday. DAY_OF_WEEK runs Sunday=1 to Saturday=7, so (d+5)%7 is 0 for
		// Monday, 2 for Wednesday and 6 for Sunday.
		c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		// Month and year starts zero the lower digits: 20210304 gives 20210300 and 20210000.
		int[] starts = { date(c), today / 100 * 100, today / 10000 * 10000 };
		int[] clicks = { R.id.layout_wk_bg, R.id.layout_month_bg, R.id.layout_year_bg };
		for (int i = 0; i < 3; i++) {
			click(main, clicks[i]);
			AccountListActivity list = next(AccountListActivity.class);
			assertEquals(starts[i], list.getIntent().getIntExtra("startdate", 0));
			assertEquals(today, list.getIntent().getIntExtra("enddate", 0));
			// Two rows for each range: today's expense and income. The year-old expense is left
			// out.
			assertEquals(2, ((ListView) list.findViewById(R.id.com_listview)).getAdapter().getCount());
		}
	}

	@Test
	public void addScreenSavesARecordFromKeypadPickersDateTimeAndRemark() throws Exception {
		MainActivity main = StartTest.start();
		AccountAddActivity add = openAdd(main);
		// Row 0 reopens the keypad. The keys 1, 2, button0 (the point, as the keypad test bears
		// out) and 5 give 12.5, shown as 12.50.
		row(add, 0);
		press(next(AccountInputActivity.class), R.id.button1, R.id.button2, R.id.button0, R.id.button5);
		assertEquals("12.50￥", info(add, 0));
		pick(add, 1, AccountTypeSelectActivity.class, R.id.hour, 1);
		assertEquals("投资->入股", info(add, 1));
		pick(add, 2, AccountPayTypeSelectActivity.class, R.id.hour, 3);
		assertEquals("赊账", info(add, 2));
		pick(add, 3, AccountFriendSelectActivity.class, R.id.wl_friend, 0);
		assertEquals("妹妹", info(add, 3));

		int year = Calendar.getInstance().get(Calendar.YEAR);
		row(add, 4);
		// The row opens a date dialog. Month 0 is January, shown as -01-02 and stored as
		// year*10000 + 102.
		DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.updateDate(year, 0, 2);
		positive(day);
		row(add, 5);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(8, 30);
		positive(time);
		row(add, 6);
		AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) remark.findViewById(R.id.txt_info)).setText("午饭");
		positive(remark);
		assertEquals(year + "-01-02", info(add, 4));
		assertEquals("08:30", info(add, 5));
		assertEquals("午饭", info(add, 6));

		click(add, R.id.btn_save);
		// Only the start of the success message is compared.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("保存成功"));
		RecordInfo r = RecordManager.getAll(db()).get(0);
		assertEquals(1250, r.Money);
		assertEquals(type("入股").MID, r.TypeID);
		assertEquals("赊账", r.AccountName);
		// The chosen friend is stored in Info and the remark text in Remark. The 08:30 time is
		// stored as hour*100 + minute = 830.
		assertEquals("妹妹", r.Info);
		assertEquals(year * 10000 + 102, r.MDate);
		assertEquals(830, r.MTime);
		assertEquals("午饭", r.Remark);
		// Home's year tile updates from the save itself, with no broadcast sent by the test.
		assertEquals("12.50", StartTest.text(main, R.id.txt_yearoutMoney));
	}

	@Test
	public void recordListOpensDetailsThatEditAndDelete() throws Exception {
		MainActivity main = StartTest.start();
		int today = date(Calendar.getInstance());
		seed(main, 0, type("午餐"), 1000, today);
		click(main, R.id.layout_wk_bg);
		AccountListActivity list = next(AccountListActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.com_listview);
		// txt_in filters the list to income, where there are none. txt_out returns to expenses,
		// which are listed as one AccountStatModel per category.
		click(list, R.id.txt_in);
		assertEquals(0, rows.getAdapter().getCount());
		click(list, R.id.txt_out);
		assertEquals("午餐", ((AccountStatModel) item(list, 0)).mName);
		row(list, 0);
		AccountInfoActivity info = next(AccountInfoActivity.class);
		assertEquals("-10.00", StartTest.text(info, R.id.txt_info));
		assertEquals("午餐", StartTest.text(info, R.id.txt_class));

		// The details screen's btn_ok opens the add screen for editing, and that screen again
		// starts the keypad.
		click(info, R.id.btn_ok);
		AccountAddActivity edit = next(AccountAddActivity.class);
		assertEquals("午餐", info(edit, 1));
		// One delete turns the stored 10 into 1 and the 5 makes it 15, saved as 1500 cents. The
		// record count staying at 1 shows the edit replaces the record rather than adding one.
		press(next(AccountInputActivity.class), R.id.button11, R.id.button5);
		click(edit, R.id.btn_save);
		assertEquals(1, RecordManager.getAll(db()).size());
		// The list screen and Home, both still open, show the edited amount.
		assertEquals(1500, ((AccountStatModel) item(list, 0)).mValue);
		assertEquals("15.00", StartTest.text(main, R.id.txt_wkoutMoney));

		row(list, 0);
		info = next(AccountInfoActivity.class);
		click(info, R.id.btn_del);
		// Confirming the delete dialog finishes the details screen and empties the list and the
		// week tile.
		positive(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(info.isFinishing());
		assertEquals(0, rows.getAdapter().getCount());
		assertEquals("0.00", StartTest.text(main, R.id.txt_wkoutMoney));
	}

	@Test
	public void statTabTotalsEachCategoryAndARowListsItsRecords() throws Exception {
		MainActivity main = StartTest.start();
		int today = date(Calendar.getInstance());
		// 午餐 gets 1000 and 250 today plus 999 a year back. That last one falls outside even the
		// year range, so each range shows 1250 over 2 records.
		seed(main, 0, type("午餐"), 1000, today, 250, today, 999, today - 10000);
		seed(main, 1, type("工资"), 50000, today);
		click(main, R.id.btn_tag1);
		// btn_tag1 selects page 1 of the pager, the Stat tab, whose fragment view holds the range
		// buttons and the list.
		Fragment stat = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vPager)).getAdapter()).getItem(1);
		ListView lv = (ListView) stat.getView().findViewById(R.id.com_listview);
		for (int range : new int[] { R.id.txt_week, R.id.txt_month, R.id.txt_year }) {
			stat.getView().findViewById(range).performClick();
			assertEquals(2, lv.getAdapter().getCount());
			AccountStatModel out = (AccountStatModel) lv.getAdapter().getItem(0);
			AccountStatModel in = (AccountStatModel) lv.getAdapter().getItem(1);
			assertEquals("午餐 1250 2笔", out.mName + " " + out.mValue + " " + out.mRemark);
			assertEquals("工资 50000 1笔", in.mName + " " + in.mValue + " " + in.mRemark);
		}
		// Row 0 is the expense category, and it opens a list titled with the category that holds
		// its two in-range records.
		lv.performItemClick(null, 0, 0);
		AccountListExActivity ex = next(AccountListExActivity.class);
		assertEquals("午餐", StartTest.text(ex, R.id.title));
		assertEquals(2, ((ListView) ex.findViewById(R.id.com_listview)).getAdapter().getCount());
	}

	@Test
	public void transferIsRefusedWithoutAmountOrBothAccountsOrWithOneAccountOnBothSides() throws Exception {
		AccountAddActivity add = openAdd(StartTest.start());
		// An account chosen for an expense is dropped with the switch to transfer, as the row shows.
		pick(add, 2, AccountPayTypeSelectActivity.class, R.id.hour, 0);
		click(add, R.id.txt_switch);
		assertEquals("未选择", info(add, 2));
		// Checks run in this order: amount, then the in account (row 2), then the out account (row
		// 1), then the two accounts being equal.
		refused(add, "请输入金额");
		row(add, 0);
		press(next(AccountInputActivity.class), R.id.button5);
		refused(add, "未选择转入账户");
		pick(add, 2, AccountPayTypeSelectActivity.class, R.id.hour, 0);
		refused(add, "未选择转出账户");
		pick(add, 1, AccountPayTypeSelectActivity.class, R.id.hour, 0);
		refused(add, "转入和转出账户不能相同");
		assertEquals(0, RecordManager.getAll(db()).size());

		// Row 1 is the out account in transfer mode. Index 3 is saved as AccountOutName with Type
		// 2 and 500 cents, while row 2 keeps index 0.
		pick(add, 1, AccountPayTypeSelectActivity.class, R.id.hour, 3);
		click(add, R.id.btn_save);
		RecordInfo r = RecordManager.getAll(db()).get(0);
		assertEquals("2 500 赊账 平安银行卡", r.Type + " " + r.Money + " " + r.AccountOutName + " " + r.AccountName);
	}

	@Test
	public void aRecordBegunAsTransferAndSavedAsExpenseHasNoTransferOutAccount() throws Exception {
		// The out account is picked while in transfer mode, then the record is switched to an
		// expense. The saved record has Type 0, and AccountOutID stays 0.
		AccountAddActivity add = openAdd(StartTest.start());
		click(add, R.id.txt_switch);
		pick(add, 1, AccountPayTypeSelectActivity.class, R.id.hour, 0);
		click(add, R.id.txt_out);
		row(add, 0);
		press(next(AccountInputActivity.class), R.id.button5);
		pick(add, 2, AccountPayTypeSelectActivity.class, R.id.hour, 1);
		click(add, R.id.btn_save);
		RecordInfo r = RecordManager.getAll(db()).get(0);
		assertEquals("0 0", r.Type + " " + r.AccountOutID);
	}

	@Test
	public void keypadCountsAZeroAfterThePointAndDeletingToZeroDropsThePoint() throws Exception {
		AccountAddActivity add = openAdd(StartTest.start());
		row(add, 0);
		// 0, point, 0, point, 5: the second point is not counted, leaving 0.05.
		press(next(AccountInputActivity.class), R.id.button10, R.id.button0, R.id.button10, R.id.button5);
		assertEquals("0.05￥", info(add, 0));
		row(add, 0);
		// Three deletes take 0.05 down to 0 and drop the point, so the 3 replaces the 0 and the
		// amount shows 3.00.
		press(next(AccountInputActivity.class), R.id.button11, R.id.button11, R.id.button11, R.id.button3);
		assertEquals("3.00￥", info(add, 0));
	}

	@Test
	public void pickersReopenOnTheChosenCategoryAndAccount() throws Exception {
		MainActivity main = StartTest.start();
		// A pay type left without accounts is not on the wheel.
		for (PayTypeInfo p : PayTypeManager.getAll(db())) if ("网上支付".equals(p.Title)) PayAccountInfoManager.delete(db(), "PayTypeID=" + p.MID);
		AccountAddActivity add = openAdd(main);
		pick(add, 1, AccountTypeSelectActivity.class, R.id.hour, 2);
		pick(add, 2, AccountPayTypeSelectActivity.class, R.id.hour, 2);
		String[] chosen = { info(add, 1), info(add, 2) };
		assertEquals("居家->装修 赊账", chosen[0] + " " + chosen[1]);
		// Confirming without turning the wheel keeps the same text, because each picker opens on
		// the current choice.
		row(add, 1);
		click(next(AccountTypeSelectActivity.class), R.id.btn_ok);
		row(add, 2);
		click(next(AccountPayTypeSelectActivity.class), R.id.btn_ok);
		assertEquals(chosen[0], info(add, 1));
		assertEquals(chosen[1], info(add, 2));

		// Income has a category with no types ("其它"), which the wheel leaves out.
		click(add, R.id.txt_in);
		// Index 1 counts only income categories that hold types. Reopening the picker must land on
		// that same category despite the left-out one.
		pick(add, 1, AccountTypeSelectActivity.class, R.id.hour, 1);
		chosen[0] = info(add, 1);
		row(add, 1);
		click(next(AccountTypeSelectActivity.class), R.id.btn_ok);
		assertEquals(chosen[0], info(add, 1));

		// With no income category left holding a type, the picker opens empty and the row keeps its choice.
		for (ClassInfo c : ClassManager.getAllByTypeID(db(), 1)) TypeManager.deleteByClassId(db(), c.MID);
		row(add, 1);
		click(next(AccountTypeSelectActivity.class), R.id.btn_ok);
		assertEquals(chosen[0], info(add, 1));
	}

	@Test
	public void olderFolderIsCarriedOverWhenAnEarlierOneIsMissing() throws Exception {
		// Only the rtiaccount folder has a database here, and its 4200-cent record is still
		// carried over.
		olderFolder("rtiaccount", 4200);
		StartTest.start();
		assertEquals(4200, sum(RecordManager.getAll(db())));
	}
}
