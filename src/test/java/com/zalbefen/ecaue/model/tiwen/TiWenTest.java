/*
 * Tests the on-device temperature and cycle store against a fresh database for each test. Each
 * test reopens the store in openStore and inserts rows through the temperature helper or the cycle
 * manager. It then checks them through date lookups, re-inserts and deletes. One test registers an
 * account, uploads a temperature record whose remark holds quotes and backslashes, and reads it
 * back from the web API.
 */
package com.zalbefen.ecaue.model.tiwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalbefen.ecaue.StartTest;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.DataHelper;
import com.zalbefen.ecaue.model.ResultModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The temperature and cycle store: records by date, cycles, ovulation lookups. */
@RunWith(RobolectricTestRunner.class)
public class TiWenTest {
	private SQLiteDatabase db;

	@Before
	public void openStore() throws Exception {
		// Clearing the static database handles first makes this test open its own files instead of
		// reusing one left by an earlier test.
		StartTest.freshDatabases();
		db = DBHelper.getSQLiteDatabaseSD(RuntimeEnvironment.getApplication());
		assertNotNull(db);
	}

	private BloodWenDuModel temperature(int date, String value) {
		BloodWenDuModel m = new BloodWenDuModel();
		// The next free id is taken before insert, so each helper call stores a new row.
		m.mId = WenDuManager.GetMaxID(db);
		m.mDate = date;
		m.mValue = value;
		WenDuManager.insert(m, db);
		return m;
	}

	private static String values(ArrayList<BloodWenDuModel> list) {
		StringBuilder sb = new StringBuilder();
		// mDate % 100 keeps only the day, so 20240203 prints as "3=36.3".
		for (BloodWenDuModel m : list) sb.append(m.mDate % 100).append('=').append(m.mValue).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void temperaturesAreStoredAndListedByDate() {
		BloodWenDuModel today = new BloodWenDuModel();
		today.mId = WenDuManager.GetMaxID(db);
		today.mValue = "36.6";
		WenDuManager.insert(today, db);
		assertEquals("36.6", WenDuManager.getByDate(Calendar.getInstance(), db).mValue);

		for (int d = 1; d <= 5; d++) temperature(20240200 + d, "36." + d);
		assertEquals("2=36.2 3=36.3 4=36.4", values(WenDuManager.getByDate(20240202, 20240204, db)));
		BloodWenDuModel third = WenDuManager.getByDate(2024, 2, 3, db);
		third.mValue = "37.0";
		// Inserting a loaded record again changes its value in place; the count of six below is
		// the unset-date reading plus the five February days, with no extra row.
		WenDuManager.insert(third, db);
		assertEquals("37.0", WenDuManager.getByNO(third.MNO, db).mValue);
		assertEquals(6, WenDuManager.getAll(db).size());

		WenDuManager.updateYueJing(20240201, 20240202, db);
		assertEquals(2, WenDuManager.getYueJingAll(db).size());
		WenDuManager.updatePaiLuanDate(20240204, db);
		// Only the 4th is marked for ovulation, so the range 1st to 5th finds it and the range 5th
		// to 29th finds nothing.
		assertEquals("36.4", WenDuManager.getPaiNuanByDate(20240201, 20240205, db).mValue);
		assertNull(WenDuManager.getPaiNuanByDate(20240205, 20240229, db));

		WenDuManager.deleteById(db, third.mId);
		assertNull(WenDuManager.getByDate(20240203, db));
		assertEquals("2=36.2 4=36.4", values(WenDuManager.getByDate(20240202, 20240204, db)));
	}

	@Test
	public void aRemarkWithQuotesAndBackslashesIsUploadedAndReadBack() {
		Context app = RuntimeEnvironment.getApplication();
		// A random nine-digit number, from 100000000 to 999999999, keeps repeated runs from
		// registering the same account number.
		String no = "" + (100000000 + new Random().nextInt(900000000));
		ResultModel r = DataHelper.Regesit(app, no, "secret1", 1);
		ShareInfoManager.setUserNo(app, no);
		ShareInfoManager.setApktoken(app, r.Token);
		BloodWenDuModel m = temperature(20240301, "36.5");
		// The quotes and backslash must survive the upload and download unchanged, as the equality
		// check below requires.
		m.mRemark = "量了两次 \"腋下\" C:\\";
		WenDuManager.insert(m, db);
		assertEquals(1, DataHelper.UpWenDuInfo(app, WenDuManager.getNoBak(db)).Result);
		BloodWenDuModel back = DataHelper.GetWenDuList(app, 0).Records.get(0);
		assertEquals(m.mRemark, back.mRemark);
		assertEquals("36.5", back.mValue);
	}

	@Test
	public void cycleAndOvulationLookupsCoverTheirWholeRange() {
		YueJingModel c = new YueJingModel();
		c.mID = YueJingManager.GetMaxID(db);
		c.startDate = 20240301;
		c.endDate = 20240305;
		c.pstartDate = 20240310;
		c.pendDate = 20240319;
		c.plDate = 20240314;
		YueJingManager.insert(c, db);
		assertEquals(c.MNO, YueJingManager.getByID(c.mID, db).MNO);

		// Both ends of each stored range count: the 1st and 5th are period days while 29 February
		// and the 6th are not.
		assertFalse(YueJingManager.isYueJingByDate(2024, 2, 29, db));
		assertTrue(YueJingManager.isYueJingByDate(2024, 3, 1, db));
		assertTrue(YueJingManager.isYueJingByDate(2024, 3, 5, db));
		assertFalse(YueJingManager.isYueJingByDate(2024, 3, 6, db));
		assertFalse(YueJingManager.isPaiLuanByDate(2024, 3, 9, db));
		assertTrue(YueJingManager.isPaiLuanByDate(2024, 3, 10, db));
		assertTrue(YueJingManager.isPaiLuanByDate(2024, 3, 19, db));
		assertFalse(YueJingManager.isPaiLuanByDate(2024, 3, 20, db));
		assertTrue(YueJingManager.isPaiLuanDayByDate(2024, 3, 14, db));
		assertFalse(YueJingManager.isPaiLuanDayByDate(2024, 3, 15, db));

		c.endDate = 20240307;
		// The same mID stored again replaces the cycle, so getAll stays at one and the 7th now
		// counts.
		YueJingManager.insert(c, db);
		assertTrue(YueJingManager.isYueJingByDate(20240307, db));
		assertEquals(1, YueJingManager.getAll(db).size());
		assertEquals(1, YueJingManager.getNoBak(db).size());
		YueJingManager.setIsBak(c.mID, db);
		assertEquals(0, YueJingManager.getNoBak(db).size());

		// Deleting by the start date 20240301 removes the whole cycle, so both the period-day and
		// ovulation-day lookups turn false.
		YueJingManager.deleteYuCei(db, 20240301);
		assertFalse(YueJingManager.isYueJingByDate(20240302, db));
		assertFalse(YueJingManager.isPaiLuanDayByDate(20240314, db));
		assertEquals(0, YueJingManager.getAll(db).size());
	}
}
