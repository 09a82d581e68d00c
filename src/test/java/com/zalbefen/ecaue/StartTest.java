package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.zalbefen.ecaue.activitys.LoadActivity;
import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.data.sql.DBOpenHelper;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;

import app.so.clock.android.clock.helper.AlermReceiver;
import mitetra.rtiai.util.io.IOUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Starts the app as a launcher would and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Forgets the database handles that the app keeps in static fields, so each test opens its own files. */
	public static void freshDatabases() throws Exception {
		DBHelper.sddatabase = null;
		for (Class<?> c : new Class<?>[] { DBOpenHelper.class, AlermReceiver.class }) {
			Field f = c.getDeclaredField("database");
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	/** Launches the manifest's launcher activity and returns the MainActivity that it opens. */
	public static MainActivity start() throws Exception {
		freshDatabases();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Robolectric.buildActivity(launcher, launch).setup();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(app).getNextStartedActivity();
			if (next == null) Thread.sleep(20);
		}
		assertNotNull("the welcome screen opens the main screen", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherOpensMainWithFourTabs() throws Exception {
		MainActivity main = start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.vPager);
		assertEquals(4, pager.getAdapter().getCount());
		int[] tabs = { R.id.btn_tag0, R.id.btn_tag1, R.id.btn_tag2, R.id.btn_tag3 };
		StringBuilder names = new StringBuilder();
		for (int id : tabs) names.append(((Button) main.findViewById(id)).getText()).append(' ');
		System.out.println("Tabs: " + names.toString().trim());
		System.out.println("Home: week out " + text(main, R.id.txt_wkoutMoney) + ", in " + text(main, R.id.txt_wkInMoney)
				+ "; month out " + text(main, R.id.txt_monthoutMoney) + ", in " + text(main, R.id.txt_monthInMoney)
				+ "; year out " + text(main, R.id.txt_yearoutMoney) + ", in " + text(main, R.id.txt_yearInMoney));
		main.btnClicked(main.findViewById(R.id.btn_tag3));
		assertEquals(3, pager.getCurrentItem());
	}

	/** Back during the welcome delay opens the main screen at once; the delay running out opens no second one. */
	@Test
	public void backDuringTheWelcomeOpensMainOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		freshDatabases();
		LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
		load.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		int mains = 0;
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			if (MainActivity.class.getName().equals(i.getComponent().getClassName())) mains++;
		assertEquals(1, mains);
	}

	/**
	 * Each new install registers its device account with a password of its own, which logs in: at the start, with the
	 * first saved record when the start had no network, or when the main screen opens unregistered.
	 */
	@Test
	public void eachInstallRegistersWithAPasswordOfItsOwn() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		Set<String> passwords = new HashSet<>();
		for (int i = 0; i < 6; i++) {
			// a new phone: no settings, and no device number kept on the card
			app.getSharedPreferences("sharedconfig", 0).edit().clear().commit();
			if (IOUtil.getRootDir() != null) new File(IOUtil.getRootDir(), "sn.txt").delete();
			if (i < 2) {
				freshDatabases();
				Robolectric.buildActivity(LoadActivity.class).setup();
			} else if (i < 4) {
				MainActivity main = ScreensTest.startOffline();
				shadowOf(cm).setActiveNetworkInfo(network);
				main.findViewById(R.id.btn_add).performClick();
				ScreensTest.saveRecord(R.id.button5);
			} else {
				freshDatabases();
				Robolectric.buildActivity(MainActivity.class).setup();
			}
			settle();
			String pwd = ShareInfoManager.getUserPwd(app);
			assertEquals(1, DataHelper.Login(app, ShareInfoManager.getUserNo(app), pwd).Result);
			assertTrue("install " + i + " has a password of its own", passwords.add(pwd));
		}
	}

	/** Runs the main looper until no other thread runs the app's code, seen on three checks in a row. */
	private static void settle() throws Exception {
		for (int quiet = 0, t = 0; quiet < 3 && t < 300; t++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			boolean busy = false;
			for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
				for (StackTraceElement f : e.getValue())
					busy |= e.getKey() != Thread.currentThread() && f.getClassName().startsWith("com.zalbefen.");
			quiet = busy ? 0 : quiet + 1;
			Thread.sleep(30);
		}
	}
}
