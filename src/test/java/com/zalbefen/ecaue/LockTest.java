package com.zalbefen.ecaue;

import static com.zalbefen.ecaue.ScreensTest.click;
import static com.zalbefen.ecaue.ScreensTest.dialogMessage;
import static com.zalbefen.ecaue.ScreensTest.idle;
import static com.zalbefen.ecaue.ScreensTest.page;
import static com.zalbefen.ecaue.ScreensTest.started;
import static com.zalbefen.ecaue.ScreensTest.startOffline;
import static com.zalbefen.ecaue.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.zalbefen.ecaue.account.AccountLockActivity;
import com.zalbefen.ecaue.account.AccountLockExActivity;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app lock: set, asked for at start, removed; the forced unlock by the last amount. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** The home page's lock button sets a password; the next start asks for it, refuses a wrong one; the button removes it. */
	@Test
	public void lockIsSetAskedForAtStartAndRemoved() throws Exception {
		MainActivity main = startOffline();
		View lockButton = page(main, 0).findViewById(R.id.btn_lock);
		assertEquals("加锁", text(page(main, 0), R.id.btn_lock));
		lockButton.performClick();
		enter(main, 0, "1234");
		assertEquals("解锁", text(page(main, 0), R.id.btn_lock));

		MainActivity again = startOffline();
		AccountLockActivity ask = enter(again, 1, "4321");
		assertFalse(ask.isFinishing());
		assertEquals("输入密码不正确,请重新输入密码", dialogMessage());
		assertEquals(View.VISIBLE, ask.findViewById(R.id.btn_del).getVisibility());
		type(ask, "1234");
		assertTrue(ask.isFinishing());
		hand(again, ask);
		assertFalse("the right password opens the app", again.isFinishing());

		page(again, 0).findViewById(R.id.btn_lock).performClick();
		enter(again, 2, "1234");
		assertFalse(ShareInfoManager.getIsLock(app));
		assertEquals("加锁", text(page(again, 0), R.id.btn_lock));
	}

	/** Leaving the prompt closes the app, and an empty password is refused. */
	@Test
	public void thePromptRefusesAnEmptyPasswordAndLeavingItCloses() throws Exception {
		locked();
		MainActivity main = startOffline();
		AccountLockActivity ask = enter(main, 1, "");
		assertEquals("请输入密码", dialogMessage());
		assertFalse(ask.isFinishing());
		click(ask, R.id.btn_cancel);
		hand(main, ask);
		assertTrue("the app closes without the password", main.isFinishing());
		assertTrue(ShareInfoManager.getIsLock(app));
	}

	/** After a wrong password the last record's amount (whole units) forces the lock open; a wrong amount gets its leading digits as a hint. */
	@Test
	public void aForgottenPasswordIsForcedOpenByTheLastAmount() throws Exception {
		locked();
		StartTest.freshDatabases();
		SQLiteDatabase db = DBHelper.getSQLiteDatabaseSD(app);
		ScreensTest.record(db, 0, 0, 0, 1, 45678, 0);
		MainActivity main = startOffline();
		AccountLockActivity ask = enter(main, 1, "0000");
		click(ask, R.id.btn_del);
		Intent exIntent = started(AccountLockExActivity.class);
		AccountLockExActivity ex = Robolectric.buildActivity(AccountLockExActivity.class, exIntent).setup().get();
		type(ex, "4");
		assertEquals("4", text(ex, R.id.edit_password));
		assertFalse(ex.isFinishing());
		type(ex, "456");
		assertTrue(ex.isFinishing());
		hand(ask, ex);
		assertTrue(ask.isFinishing());
		hand(main, ask);
		assertFalse(main.isFinishing());
		assertFalse(ShareInfoManager.getIsLock(app));
		assertEquals("加锁", text(page(main, 0), R.id.btn_lock));
	}

	/** With no record to ask about, the delete button leaves the lock on and the prompt open. */
	@Test
	public void withoutAnyAmountTheLockStays() throws Exception {
		locked();
		MainActivity main = startOffline();
		AccountLockActivity ask = enter(main, 1, "0000");
		click(ask, R.id.btn_del);
		assertEquals("没有可核对的金额,请输入密码", dialogMessage());
		assertFalse(ask.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(ShareInfoManager.getIsLock(app));
	}

	private void locked() {
		ShareInfoManager.setLockPwd(app, "1234");
		ShareInfoManager.setIsLock(app, true);
	}

	/** The lock screen that FROM just opened, of TYPE: types PWD and presses unlock; a finished screen hands its result back. */
	private static AccountLockActivity enter(Activity from, int type, String pwd) {
		Intent i = started(AccountLockActivity.class);
		assertEquals(type, i.getIntExtra("type", -1));
		AccountLockActivity lock = Robolectric.buildActivity(AccountLockActivity.class, i).setup().get();
		type(lock, pwd);
		if (lock.isFinishing()) hand(from, lock);
		return lock;
	}

	private static void type(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.edit_password)).setText(text);
		click(screen, R.id.btn_unlock);
	}

	/** Hands a finished screen's result back to the screen that started it for a result. */
	private static void hand(Activity to, Activity finished) {
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		idle();
	}
}
