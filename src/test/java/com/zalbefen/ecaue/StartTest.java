package com.zalbefen.ecaue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.zalbefen.ecaue.activitys.MainActivity;
import com.zalbefen.ecaue.data.sql.DBOpenHelper;
import com.zalbefen.ecaue.model.DBHelper;

import app.so.clock.android.clock.helper.AlermReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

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
}
