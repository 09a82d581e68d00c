/*
 * Runs the app's web-backed features from a started MainActivity: device registration, binding and
 * logging in, password reset, backup and restore, the paged 我的信息 list with pull-to-refresh,
 * feedback, and the update download. The app makes its HTTP calls on its own threads. settle()
 * therefore polls every thread's stack until none runs app code on three checks in a row, running
 * the main looper so that posted results reach the screens. Screens are built from the shadow
 * app's started-activity queue by follow(), which also keeps the intent in `started` so a result
 * can be passed back to MainActivity. Tests that need a failure point a ConfigInfo URL at a closed
 * loopback port and put the old URL back in finally.
 */
package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalbefen.ecaue.account.AccountAddActivity;
import com.zalbefen.ecaue.account.AccountInputActivity;
import com.zalbefen.ecaue.account.set.AccountSetActivity;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.config.ConfigInfo;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.model.SetModel;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.RecordInfo;
import com.zalbefen.ecaue.model.RecordManager;
import com.zalbefen.ecaue.model.ResultModel;
import com.zalbefen.ecaue.note.AdviceActivity;
import com.zalbefen.ecaue.note.AdviceListActivity;
import com.zalbefen.ecaue.note.AdviceModel;
import com.zalbefen.ecaue.note.NoteInfo;
import com.zalbefen.ecaue.note.NoteListActivity;
import com.zalbefen.ecaue.update.DownAppServer;
import com.zalbefen.ecaue.user.UserLoginActivity;
import com.zalbefen.ecaue.user.UserRegisterActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Comparator;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import mitetra.rtiai.util.net.WebClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The jobs that use the app's web API, each run from the app's start against the stand-in (StandIn). */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
	/**
	 * Source of the preferences, services and started-intent queue the helpers read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The intent of the screen follow() built last. bind() and the login test pass results back
	 * against it, so no other follow() may run in between.
	 */
	private Intent started;

	// The tables that backup and restore carry, and the own rows (MID 900) that the user made in them.
	private static final String[] TABLES = { DBHelper.mClassTableName, DBHelper.mTypeTableName, DBHelper.mPayTypeTableName,
			DBHelper.mPayAccountTableName, DBHelper.mFriendTableName, DBHelper.mRecordTableName };
	/**
	 * Index-matched with TABLES: GETS[i] is the server list that should hold the backup of
	 * TABLES[i].
	 */
	private static final String[] GETS = { ConfigInfo.getClassList, ConfigInfo.getTypeList, ConfigInfo.getPayTypeList,
			ConfigInfo.getPayAccountList, ConfigInfo.getFriendList, ConfigInfo.getRecordList };

	@Test
	public void firstStartRegistersTheDeviceAccount() throws Exception {
		MainActivity main = StartTest.start();
		settle();
		String id = ShareInfoManager.getUserID(app), no = ShareInfoManager.getUserNo(app);
		// The device account's id is numeric, and its number is five groups of five word
		// characters joined by hyphens.
		assertTrue(id, id.matches("\\d+"));
		assertTrue(no, no.matches("(\\w{5}-){4}\\w{5}"));
		assertEquals(no, ShareInfoManager.getUserName(app)); // the user info that MainActivity fetched
		View me = meTab(main);
		assertEquals(id, text(me, R.id.txt_id));
		// The Me tab shows the id, but 未绑定 in place of the device's own number.
		assertEquals("未绑定", text(me, R.id.txt_no)); // the device's own account is no bound number
		assertEquals("" + ShareInfoManager.getUserJiFen(app), text(me, R.id.txt_jifen));
	}

	@Test
	public void bindingAnAccountChecksTheFormThenRegisters() throws Exception {
		String taken = newNumber();
		// Registers the number first, so the form's third attempt meets a taken number.
		DataHelper.Regesit(app, taken, "secret1", 1);
		MainActivity main = StartTest.start();
		settle();
		UserRegisterActivity form = open(main, "绑定账号", UserRegisterActivity.class);
		// A five-character number fails the 6-to-12 length rule, and a five-character password
		// fails the minimum of six, before anything is sent.
		submit(form, "12345", "secret1");
		assertEquals("账号不能少于6位且不能大于12位", dialogText());
		submit(form, "123456", "12345");
		assertEquals("密码不能少于6位", dialogText());
		submit(form, taken, "secret1");
		assertEquals("The number " + taken + " is already registered", dialogText());
		String no = newNumber();
		bind(main, no, "secret1");
		View me = meTab(main);
		assertEquals(no, text(me, R.id.txt_no));
		assertEquals(ShareInfoManager.getUserID(app), text(me, R.id.txt_id));
	}

	@Test
	public void onlineLoginShowsTheServersRefusalThenLogsIn() throws Exception {
		String no = newNumber();
		ResultModel other = DataHelper.Regesit(app, no, "secret1", 1);
		MainActivity main = StartTest.start();
		settle();
		// A number is bound first; only then does the Me tab offer 在线登录.
		bind(main, newNumber(), "secret2");
		UserLoginActivity form = login(main, no, "secret9");
		assertEquals("Wrong password", dialogText());
		// A refused login keeps the form open and shows the server's message.
		assertTrue(!form.isFinishing());
		form = login(main, no, "secret1");
		assertTrue(form.isFinishing());
		// Logging in switches the stored identity to the other account's id (the Code of its
		// registration) and number.
		assertEquals(other.Code, ShareInfoManager.getUserID(app));
		assertEquals(no, ShareInfoManager.getUserNo(app));
		shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), null);
		assertEquals(no, text(meTab(main), R.id.txt_no));
		assertEquals(other.Code, text(meTab(main), R.id.txt_id));
	}

	@Test
	public void aPasswordResetLetsAnEmailNameLogInWithTheNewPassword() throws Exception {
		// A name that is an e-mail address, registered with type 0 rather than 1 as the phone
		// numbers are.
		String no = "u" + newNumber() + "@example.com";
		ResultModel r = DataHelper.Regesit(app, no, "secret1", 0);
		ShareInfoManager.setUserNo(app, no);
		ShareInfoManager.setApktoken(app, r.Token);
		ResultModel reset = DataHelper.ReSetPwd(app, no, "secret2");
		assertEquals(reset.Info, 1, reset.Result);
		assertEquals("Wrong password", DataHelper.Login(app, no, "secret1").Info);
		assertEquals(1, DataHelper.Login(app, no, "secret2").Result);
	}

	@Test
	public void backupRunsAfterASavedRecordAndFromSettings() throws Exception {
		MainActivity main = StartTest.start();
		settle();
		bind(main, newNumber(), "secret1");
		// Button 5 types 5, stored as 500 since amounts are kept in hundredths; saving a record
		// runs a backup.
		saveRecord(main, R.id.button5);
		assertTrue(server(ConfigInfo.getRecordList).contains("\"Money\":500"));

		addOwnRows(DBHelper.getSQLiteDatabaseSD(app));
		AccountSetActivity left = open(main, "记账设置", AccountSetActivity.class);
		clickRow(left, "记账备份");
		// Leaving cancels nothing: the backup keeps running without the screen.
		left.findViewById(R.id.btn_cancel).performClick(); // the user leaves while the backup runs
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		settle();
		// After the left screen's backup ends, no further dialog is shown.
		assertSame("no dialog on the closed screen", shown, ShadowAlertDialog.getLatestAlertDialog());
		clickRow(open(main, "记账设置", AccountSetActivity.class), "记账备份");
		settle();
		assertEquals("备份完毕", dialogText());
		// Every list on the server now holds the user's own row with MID 900.
		for (String get : GETS)
			assertTrue(get, server(get).contains("\"MID\":900"));
	}

	@Test
	public void restoreOnAFreshInstallBringsTheBackupBack() throws Exception {
		MainActivity main = loggedInAfterReinstall(OnlineTest::addOwnRows);
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(app);
		AccountSetActivity set = open(main, "记账设置", AccountSetActivity.class);
		// 找回数据(老用户) brings back records only: the record row returns and the friend row does not.
		clickRow(set, "找回数据(老用户)");
		settle();
		assertEquals("恢复完毕", dialogText());
		assertEquals(1, ownRows(db, DBHelper.mRecordTableName));
		assertEquals(0, ownRows(db, DBHelper.mFriendTableName));
		// 记账恢复 restores every table in TABLES.
		clickRow(set, "记账恢复");
		settle();
		for (String table : TABLES)
			assertEquals(table, 1, ownRows(db, table));
	}

	@Test
	public void backupAndRestoreKeepQuotesAndBackslashesInNames() throws Exception {
		// Double quotes and a backslash, which backup and restore must carry unchanged.
		String name = "自己的\"书\" C:\\票";
		MainActivity main = loggedInAfterReinstall(db -> addOwnRows(db, name));
		clickRow(open(main, "记账设置", AccountSetActivity.class), "记账恢复");
		settle();
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(app);
		for (String table : TABLES)
			assertEquals(table, name, DatabaseUtils.stringForQuery(db, "select " + nameColumn(table) + " from " + table + " where MID=900", null));
		// The restored record has an empty remark.
		assertEquals("", DatabaseUtils.stringForQuery(db, "select Remark from " + DBHelper.mRecordTableName + " where MID=900", null));
	}

	@Test
	public void restoreKeepsTheRecordsOfTwoPhonesUnderOneNumber() throws Exception {
		// the old phone saved a 35.50 record as MID 1; the new phone saves 66.00, which takes MID 1 there too
		MainActivity main = loggedInAfterReinstall(db -> {
			RecordInfo old = new RecordInfo();
			old.MID = 1;
			old.Money = 3550;
			old.MNO = "old-phone";
			RecordManager.insert(old, db);
		});
		// Two taps on button 6 type 66, stored as 6600, and saving takes MID 1 on this phone too.
		saveRecord(main, R.id.button6, R.id.button6);
		clickRow(open(main, "记账设置", AccountSetActivity.class), "记账恢复");
		settle();
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(app);
		// 3550 + 6600 = 10150 holds only if the restore kept both records instead of one replacing
		// the other because their MIDs match.
		assertEquals(3550 + 6600, DatabaseUtils.longForQuery(db, "select sum(Money) from " + DBHelper.mRecordTableName, null));
	}

	@Test
	public void myMessagesFillPageByPageAndReloadOnPull() throws Exception {
		PullToRefreshListView pull = openMyMessages();
		ListView list = pull.getRefreshableView();
		// The first page brings ten messages; reaching the end of the list loads more.
		assertEquals(10, rows(list));
		pull.onScroll(list, 0, list.getCount(), list.getCount());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertTrue(rows(list) > 10);
		pullDown(pull);
		settle();
		// A pull throws away the later pages and loads the first page again.
		assertEquals(10, rows(list));
	}

	@Test
	public void myMessagesAskAgainForAFailedPageAndKeepOverlappingPages() throws Exception {
		PullToRefreshListView pull = openMyMessages();
		ListView list = pull.getRefreshableView();
		String url = ConfigInfo.getNoteListUrl;
		// The list URL is read per request, so only the fetch made while it is changed goes to the
		// dead port.
		ConfigInfo.getNoteListUrl = deadUrl("GetNotes.aspx"); // the second page fails
		try {
			scrollToEnd(pull);
			settle();
		} finally {
			ConfigInfo.getNoteListUrl = url;
		}
		assertEquals(10, rows(list));
		scrollToEnd(pull);
		settle();
		int all = rows(list);
		assertTrue("the failed page comes on the next scroll", all > 10);

		// a pull fetches the first page again, and the end of the list is reached before that page is shown
		pullDown(pull);
		// Runs one main-looper task at a time until the pull has emptied the list, without letting
		// the first page's result be shown yet.
		for (int i = 0; rows(list) > 0; i++) {
			assertTrue("the pull started", i < 200);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// Lets the first-page fetch finish without running the looper, so its result stays queued
		// while the end of the list is reached.
		workersEnd();
		scrollToEnd(pull);
		workersEnd();
		settle();
		// Even with the two loads overlapping, the list ends with the same rows as before the
		// pull, with the welcome message first.
		assertEquals(all, rows(list));
		assertEquals("欢迎使用记账本", ((NoteInfo) list.getItemAtPosition(list.getHeaderViewsCount())).Title);
	}

	@Test
	public void aPullWithoutANetworkStopsTheSpinnerOfBothLists() throws Exception {
		MainActivity main = StartTest.start();
		settle();
		Activity[] lists = { open(main, "我的信息", NoteListActivity.class), open(main, "我的反馈", AdviceListActivity.class) };
		settle();
		// Without an active network, NetUtil-style checks report no connection, so neither list
		// can refresh.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (Activity a : lists) {
			PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.com_lv);
			pullDown(pull);
			// Three seconds of looper time let the list give up and hide its spinner.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			assertEquals("没有可用的网络,请开启GPRS或WIFI网络连接.", dialogText());
			assertFalse(a.getClass().getSimpleName(), pull.isRefreshing());
		}
	}

	@Test
	public void adviceNeedsTwoCharactersAndASentOneIsListed() throws Exception {
		MainActivity main = StartTest.start();
		settle();
		AdviceListActivity list = open(main, "我的反馈", AdviceListActivity.class);
		settle();
		// An account without feedback gets this dialog on its first visit.
		assertEquals("没有你的反馈记录，欢迎你反馈", dialogText());
		list.findViewById(R.id.btn_ok).performClick();
		AdviceActivity advice = follow(AdviceActivity.class);
		EditText box = (EditText) advice.findViewById(R.id.txt_info);
		// A single character counts as no feedback.
		box.setText("好");
		advice.findViewById(R.id.btn_save).performClick();
		assertEquals("请输入你的忠实意见", dialogText());
		box.setText("希望能导出表格");
		String url = ConfigInfo.mAdviceUrl;
		ConfigInfo.mAdviceUrl = deadUrl("Advice.aspx"); // the server is out of reach
		try {
			advice.findViewById(R.id.btn_save).performClick();
			settle();
			// Runs four further seconds of looper time so the failed send can report.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		} finally {
			ConfigInfo.mAdviceUrl = url;
		}
		assertEquals("意见提交失败，有可能是网络异常，请稍后在试", dialogText());
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// After the failure dialog is confirmed, the screen stays open for another try.
		assertFalse(advice.isFinishing());
		advice.findViewById(R.id.btn_save).performClick();
		// Polled because the successful send finishes on a worker thread.
		waitFor("the thanks", () -> dialogText().equals("意见提交成功,感谢你的参与"));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(advice.isFinishing());
		settle();
		list = open(main, "我的反馈", AdviceListActivity.class);
		settle();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.com_lv)).getRefreshableView();
		assertEquals(1, rows(lv));
		assertEquals("希望能导出表格", ((AdviceModel) lv.getItemAtPosition(lv.getHeaderViewsCount())).Content);
	}

	@Test
	public void aNewerVersionIsDownloadedAndOfferedForInstall() throws Exception {
		StartTest.start();
		settle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The update dialog's title is the version on offer.
		assertEquals("2.2.7", shadowOf(offer).getTitle().toString());
		ok(offer);
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownAppServer.class.getName(), service.getComponent().getClassName());
		Robolectric.buildService(DownAppServer.class, service).create().startCommand(0, 1);
		settle();
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded file, which must not be empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void theSameVersionOffersNothing() throws Exception {
		int[] port = new int[1];
		// StandIn.start writes the chosen port into port[0] and runs a server process whose
		// version is the app's own.
		Process same = StandIn.start(ConfigInfo.mcurrVer, port);
		String url = ConfigInfo.mUpdateUrl;
		ConfigInfo.mUpdateUrl = StandIn.url(port[0]) + "Update.aspx";
		try {
			StartTest.start();
			settle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			// Puts the URL back and stops the process even when an assert fails, so later tests
			// use the shared server.
			ConfigInfo.mUpdateUrl = url;
			same.destroy();
		}
	}

	// ---- helpers ----

	private static String newNumber() {
		// A random 9-digit number from 100000000 to 999999999: it meets the 6-to-12 rule and
		// rarely matches one registered before.
		return "" + (100000000 + new Random().nextInt(900000000));
	}

	/** Runs the main looper until DONE holds, for at most about 15 s. */
	private static void waitFor(String what, BooleanSupplier done) throws Exception {
		// Each round advances the looper's clock by 100 ms, then sleeps 30 ms of real time so
		// worker threads can run. The wait fails after 300 rounds.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (done.getAsBoolean())
				return;
			Thread.sleep(30);
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Runs the main looper until no other thread runs the app's code (its HTTP workers), seen on
	 * three checks in a row so that a thread just started has reached its code.
	 */
	private static void settle() throws Exception {
		int[] quiet = { 0 };
		// The counter lives in an array because the lambda cannot change a local. Any busy check
		// sets it back to 0.
		waitFor("the app's workers", () -> (quiet[0] = workersBusy() ? 0 : quiet[0] + 1) >= 3);
		// Delivers what the last worker posted before it ended.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean workersBusy() {
		// The test thread itself is skipped, since it is always running app code at this point.
		for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (t.getKey() != Thread.currentThread())
				for (StackTraceElement f : t.getValue())
					if (f.getClassName().startsWith("com.zalbefen.") || f.getClassName().startsWith("mitetra."))
						return true;
		return false;
	}

	private static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// An empty string when no dialog was shown, so callers can compare with equals.
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	private static void ok(AlertDialog d) {
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int rows(ListView lv) {
		// Counts data rows only: the pull-to-refresh list adds header or footer views of its own.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Creates the screen that the app started last. */
	private <T extends Activity> T follow(Class<T> c) {
		started = shadowOf(app).getNextStartedActivity();
		assertNotNull("a screen was started", started);
		// Fails when the screen started last is of another class.
		assertEquals(c.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(c, started).setup().get();
	}

	private static View meTab(MainActivity main) {
		// Selects the Me tab and runs the looper so its page is created before index 3 is read.
		main.btnClicked(main.findViewById(R.id.btn_tag3));
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
	}

	private static void clickRow(Activity a, String title) {
		clickRow((ListView) a.findViewById(R.id.com_listview), title);
	}

	private static void clickRow(ListView lv, String title) {
		for (int p = 0; p < lv.getCount(); p++)
			if (title.equals(((SetModel) lv.getItemAtPosition(p)).mTitle)) {
				// The first row with that title is tapped; a missing title fails the test.
				lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
				return;
			}
		fail("no row " + title);
	}

	/** Opens the screen behind the Me tab's row TITLE. */
	private <T extends Activity> T open(MainActivity main, String title, Class<T> c) {
		clickRow((ListView) meTab(main).findViewById(R.id.com_listview), title);
		return follow(c);
	}

	/** Fills a user form (register or login) and sends it. */
	private static void submit(Activity form, String no, String pwd) throws Exception {
		((EditText) form.findViewById(R.id.edit_login_phone_num)).setText(no);
		((EditText) form.findViewById(R.id.edit_login_password)).setText(pwd);
		form.findViewById(R.id.btn_member_login).performClick();
		// The request runs on a worker, so the form's answer is in only after settle().
		settle();
	}

	/** Binds account NO on the Me tab's 绑定账号 screen and hands its result back. */
	private void bind(MainActivity main, String no, String pwd) throws Exception {
		UserRegisterActivity form = open(main, "绑定账号", UserRegisterActivity.class);
		submit(form, no, pwd);
		assertTrue("bound " + no + ": " + dialogText(), form.isFinishing());
		// Passes the form's result code back to MainActivity for the intent saved by follow(), so
		// the Me tab shows the bound number.
		shadowOf(main).receiveResult(started, shadowOf(form).getResultCode(), null);
	}

	private UserLoginActivity login(MainActivity main, String no, String pwd) throws Exception {
		UserLoginActivity form = open(main, "在线登录", UserLoginActivity.class);
		submit(form, no, pwd);
		return form;
	}

	/**
	 * An earlier install, under a new account, backs up what OWN puts into its database; then the app is installed afresh,
	 * binds an account (the login row shows once one is bound) and logs in to the earlier one.
	 */
	private MainActivity loggedInAfterReinstall(Consumer<SQLiteDatabase> own) throws Exception {
		String no = newNumber();
		// The earlier install's account: registered, then made current through the stored number
		// and token so that OnlineBak uploads under it.
		ResultModel r = DataHelper.Regesit(app, no, "secret1", 1);
		ShareInfoManager.setUserNo(app, no);
		ShareInfoManager.setApktoken(app, r.Token);
		own.accept(DBHelper.getSQLiteDatabaseSD(app));
		DataHelper.OnlineBak(app);
		// Nothing of the earlier install is left on the device; only the server keeps its backup.
		uninstall();
		MainActivity main = StartTest.start();
		settle();
		bind(main, newNumber(), "secret2");
		// Logging in to the earlier account, which restore then reads from.
		assertTrue(login(main, no, "secret1").isFinishing());
		return main;
	}

	/** Saves a record from Home's add button with the amount typed as KEYS, and lets the backup that follows run. */
	private void saveRecord(MainActivity main, int... keys) throws Exception {
		main.btnClicked(main.findViewById(R.id.btn_tag0));
		main.findViewById(R.id.btn_add).performClick();
		AccountAddActivity add = follow(AccountAddActivity.class);
		// Opening the add screen starts the amount pad at once, so the two follow() calls take
		// them in that order.
		AccountInputActivity pad = follow(AccountInputActivity.class);
		for (int k : keys)
			pad.findViewById(k).performClick();
		// Lets the pad's taps be handled before the record is saved.
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.btn_save).performClick();
		settle();
	}

	/** What the stand-in holds for the logged-in user on the first page of GET. */
	private String server(String get) {
		// GetArg supplies the logged-in user's arguments; page 0 of size 100 holds every row these
		// tests make.
		return new String(new WebClient().downBytes(get + "?" + DataHelper.GetArg(app) + "&pindex=0&psize=100"));
	}

	/** Rows that the user made and that are not backed up yet: one in each table, MID 900. */
	private static void addOwnRows(SQLiteDatabase db) {
		addOwnRows(db, "自己的");
	}

	private static void addOwnRows(SQLiteDatabase db, String name) {
		for (String table : TABLES)
			db.execSQL("insert into " + table + " (MID, " + nameColumn(table) + ", Status, IsUp) values (900, ?, 0, 0)", new Object[] { name });
	}

	private static String nameColumn(String table) {
		// Friends keep their name in Name; every other table uses Title.
		return table.equals(DBHelper.mFriendTableName) ? "Name" : "Title";
	}

	private static long ownRows(SQLiteDatabase db, String table) {
		return DatabaseUtils.longForQuery(db, "select count(*) from " + table + " where MID=900", null);
	}

	/** Removes the app's data as an uninstall on a new phone would: preferences, databases and files. */
	private void uninstall() throws Exception {
		// The database is closed before its files are deleted, so no open handle points at removed
		// files.
		DBHelper.closeDb();
		app.getSharedPreferences("sharedconfig", 0).edit().clear().commit();
		java.nio.file.Path card = Environment.getExternalStorageDirectory().toPath();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(card)) {
			// Reverse order deletes the deepest paths first, so each directory is empty when its
			// turn comes. The storage root itself stays.
			files.filter(f -> !f.equals(card)).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
		StartTest.freshDatabases();
	}

	/** The address of PAGE on a loopback port where nothing listens. */
	private static String deadUrl(String page) throws Exception {
		// Port 0 takes a free port. The socket is closed on return, so nothing listens there when
		// the app connects.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			return StandIn.url(s.getLocalPort()) + page;
		}
	}

	/** Waits, without running the main looper, until no thread runs the app's code. */
	private static void workersEnd() throws Exception {
		// Unlike settle(), the main looper is never run, so results posted by the workers stay
		// queued. The wait fails after about 300 checks of 30 ms each.
		for (int i = 0, quiet = 0; quiet < 3; i++) {
			assertTrue("the app's workers end", i < 300);
			quiet = workersBusy() ? 0 : quiet + 1;
			Thread.sleep(30);
		}
	}

	/** Scrolls the list to its last row and lets it settle, as a finger would. */
	/** Opens 我的信息 from a started app and returns its list once the first page is in. */
	private PullToRefreshListView openMyMessages() throws Exception {
		MainActivity main = StartTest.start();
		settle();
		NoteListActivity notes = open(main, "我的信息", NoteListActivity.class);
		// Waits out the first page's fetch, so callers start with ten rows.
		settle();
		return (PullToRefreshListView) notes.findViewById(R.id.com_lv);
	}

	private static void scrollToEnd(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// Reports every row as visible, from row 0, and then an idle scroll state; together these
		// count as reaching the end, which loads the next page.
		pull.onScroll(list, 0, list.getCount(), list.getCount());
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A finger pulling the list down from its top and letting go. */
	private static void pullDown(View v) {
		long t = SystemClock.uptimeMillis();
		// One finger drags 590 pixels straight down from y = 10 and lets go at y = 600. All events
		// share one timestamp.
		int[] ys = { 10, 60, 200, 400, 600 };
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
		for (int y : ys)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
	}
}
