/*
 * Robolectric tests drive the helper library and check what it hands back. Files written under the
 * external-storage app folder are read back whole, in chunks and by offset, and hex text, the
 * cipher and date formatting round-trip. MusicService is driven only through start-command bundles
 * and checked by the broadcasts it sends, with the main looper advanced so tracks play out in
 * simulated time. AssetsSoundManager and CameraView run against Robolectric's player, surface and
 * camera shadows. The media helper must register a path before a service or sound manager loads
 * it, because the shadow player knows a track's duration only from that registration.
 */
package mitetra.rtiai.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import account.so.util.view.CameraView;
import account.so.util.view.ICamaraListenner;
import mitetra.rtiai.util.common.DayInfo;
import mitetra.rtiai.util.common.MyAes;
import mitetra.rtiai.util.common.StringHelper;
import mitetra.rtiai.util.io.IOReadListener;
import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.io.SoFile;
import mitetra.rtiai.util.io.SoFileUtility;
import mitetra.rtiai.util.music.AssetsSound;
import mitetra.rtiai.util.music.AssetsSoundComplate;
import mitetra.rtiai.util.music.AssetsSoundManager;
import mitetra.rtiai.util.music.MusicService;

/** The helper library's file, text, sound and camera calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	/**
	 * Each byte is i*7 cut down to a byte, so values wrap modulo 256; for example i=37 gives 259,
	 * stored as 3.
	 */
	private static byte[] bytes(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++) b[i] = (byte) (i * 7);
		return b;
	}

	@Test
	public void filesWrittenUnderTheAppFolderReadBack() throws Exception {
		// The expected app folder is the external storage root plus IOUtil.app, and both write
		// paths below are compared against it.
		String app = Environment.getExternalStorageDirectory().getPath() + "/" + IOUtil.app;
		byte[] data = bytes(30000);
		// write takes a bare file name and returns the full path it created under the app folder.
		String path = IOUtil.write("sn.txt", data);
		assertEquals(app + "/sn.txt", path);
		assertArrayEquals(data, IOUtil.read(path));
		// writeConfig nests the file under config/ and then a folder named by its first argument.
		String cfg = IOUtil.writeConfig("user", "a.cfg", "abc".getBytes());
		assertEquals(app + "/config/user/a.cfg", cfg);
		assertEquals("abc", new String(IOUtil.read(cfg)));
		final ByteArrayOutputStream chunks = new ByteArrayOutputStream();
		// The listener overload hands the file over in pieces, and joining them in arrival order
		// must rebuild the data exactly, with nothing missing or repeated.
		IOUtil.read(path, new IOReadListener() {
			public void onReadData(byte[] d) {
				chunks.write(d, 0, d.length);
			}
		});
		assertArrayEquals(data, chunks.toByteArray());

		File dataDir = SoFileUtility.getDataRootDir();
		assertEquals(new File(app, "data"), dataDir);
		String name = new File(dataDir, "log.bin").getPath();
		// A false third argument starts the file afresh and true appends, so the file now holds
		// the 11 bytes "hello world".
		assertTrue(SoFileUtility.write(name, "hello ".getBytes(), false));
		assertTrue(SoFileUtility.write(name, "world".getBytes(), true));
		// The second argument is a start offset and the third a length, with 0 meaning "to the
		// end": offset 6 gives "world", and offset 0 with length 5 gives "hello".
		assertEquals("world", new String(SoFileUtility.read(name, 6, 0)));
		assertEquals("hello", new String(SoFileUtility.read(name, 0, 5)));

		// Two writes go through one output stream, which is closed before the length is read, so
		// getLen sees 3 + 3 = 6 bytes.
		SoFile f = new SoFile(new File(dataDir, "so.bin").getPath());
		assertTrue(f.create());
		assertTrue(f.write("abc".getBytes()));
		assertTrue(f.write("def".getBytes()));
		f.closeOutStream();
		assertEquals(6, f.getLen());
		assertTrue(f.seek(2));
		// seek(2) moves the input stream past "ab", and reading it to the end yields "cdef".
		assertEquals("cdef", new String(SoFileUtility.read(f.getInputStream(), 0)));
		assertTrue(f.delete());
		assertFalse(f.isExists());
	}

	@Test
	public void textHexDatesAndCipherGiveTheDataBack() {
		// All 256 byte values are used, so every hex pair from 00 to FF is converted in both
		// directions.
		byte[] all = new byte[256];
		for (int i = 0; i < 256; i++) all[i] = (byte) i;
		// getString gives two upper-case digits per byte, 512 characters in all, so the last pair,
		// from index 510, is "FF"; getBytes must also accept lower case.
		String hex = StringHelper.getString(all);
		assertEquals("000102", hex.substring(0, 6));
		assertEquals("FF", hex.substring(510));
		assertArrayEquals(all, StringHelper.getBytes(hex));
		assertArrayEquals(all, StringHelper.getBytes(hex.toLowerCase()));

		MyAes aes = new MyAes();
		// A clone goes in, so all stays intact as the reference even if cipher works in place.
		byte[] c = aes.cipher(all.clone());
		assertFalse(Arrays.equals(all, c));
		assertArrayEquals(all, aes.invCipher(c));

		DayInfo d = new DayInfo();
		// month is zero-based: 8 prints as "09", and getDayEx packs year*10000 + (month+1)*100 +
		// day = 20150901.
		d.year = 2015; d.month = 8; d.day = 1; d.hour = 6; d.minite = 5; d.second = 9;
		assertEquals("2015-09-01 06:05:09", d.getLongDate());
		assertEquals(20150901, d.getDayEx());
	}

	// ---- sound

	/** A file-backed track known to Robolectric's player, which refuses calls as a real player does. */
	private static String media(String name, int duration) throws Exception {
		// EMULATE makes the shadow player reject calls made in the wrong state, as a real player
		// does; the empty file makes the path exist, and MediaInfo gives the duration with no
		// preparation delay.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		new FileOutputStream(f).close();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new MediaInfo(duration, 0));
		return f.getPath();
	}

	private static Intent last(Application app, String action) {
		Intent found = null;
		// Later matches overwrite earlier ones, so the newest broadcast with the action wins; null
		// means none was sent.
		for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) found = i;
		return found;
	}

	private static void send(ServiceController<MusicService> sc, Bundle b) {
		// The bundle rides as extras on a plain intent, delivered as a start command with start id
		// 1.
		sc.withIntent(new Intent().putExtras(b)).startCommand(0, 1);
	}

	private static Bundle op(int flag, int op) {
		Bundle b = new Bundle();
		b.putInt(MusicService.key_flag, flag);
		b.putInt(MusicService.key_op, op);
		// Every op bundle targets file music; callers add ids, names, paths or lists as each
		// command needs.
		b.putInt(MusicService.key_class, MusicService.class_playFileMusic);
		return b;
	}

	@Test
	public void musicServicePlaysAFileAndAList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Track a lasts 200 s and b only 5 s, so b can end inside the idle periods below.
		String a = media("a.mp3", 200000), b = media("b.mp3", 5000);
		ServiceController<MusicService> sc = Robolectric.buildService(MusicService.class).create();

		Bundle one = op(MusicService.flag_one, MusicService.MUSIC_NEW);
		one.putInt(MusicService.key_musicid, 7);
		one.putString(MusicService.key_musicName, "Song A");
		one.putString(MusicService.key_musicPath, a);
		send(sc, one);
		Intent play = last(app, MusicService.music_play_start);
		assertNotNull(play);
		assertEquals("Song A", play.getStringExtra(MusicService.key_musicName));
		assertEquals(7, play.getIntExtra(MusicService.key_musicid, 0));

		// After 10 s of play, the control command jumps ahead: 10000 + 200000/10 = 30000 ms, and
		// the next 900 ms let a position broadcast arrive, giving the 30000–31000 window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		Bundle ff = new Bundle();
		ff.putInt(MusicService.key_type, MusicService.type_control);
		ff.putInt(MusicService.key_op, MusicService.MUSIC_KUIJIN);
		send(sc, ff);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		int at = last(app, MusicService.music_play_currentTime).getIntExtra(MusicService.key_currentTime, 0);
		assertTrue("a tenth of the track further: " + at, at >= 30000 && at < 31000);

		send(sc, op(MusicService.flag_one, MusicService.MUSIC_PAUSE));
		assertEquals("Song A", last(app, MusicService.music_play_pause).getStringExtra(MusicService.key_musicName));

		// List mode takes three parallel arrays of ids, paths and names; b appears twice, so "B"
		// and "C" each run 5 s.
		Bundle init = op(MusicService.flag_more, MusicService.MUSIC_INIT);
		init.putIntArray(MusicService.key_id_List, new int[] { 1, 2, 3 });
		init.putStringArray(MusicService.key_path_List, new String[] { a, b, b });
		init.putStringArray(MusicService.key_name_List, new String[] { "A", "B", "C" });
		send(sc, init);
		Bundle pick = op(MusicService.flag_more, MusicService.MUSIC_NEW);
		// A track is picked by its id, here 1 for "A"; after NEXT the broadcast position is the
		// zero-based index 1.
		pick.putInt(MusicService.key_musicid, 1);
		send(sc, pick);
		assertEquals("A", last(app, MusicService.music_play_start).getStringExtra(MusicService.key_musicName));
		send(sc, op(MusicService.flag_more, MusicService.MUSIC_NEXT));
		play = last(app, MusicService.music_play_start);
		assertEquals("B", play.getStringExtra(MusicService.key_musicName));
		assertEquals(1, play.getIntExtra(MusicService.key_position, -1));
		// the end of a track starts the next one, the end of the list completes
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		// 5.5 s outlasts B's 5 s, so the service has moved on to C.
		assertEquals("C", last(app, MusicService.music_play_start).getStringExtra(MusicService.key_musicName));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		// C is the last entry, so its end brings the completion broadcast instead of another
		// start.
		assertNotNull(last(app, MusicService.music_play_complete));
		sc.destroy();
	}

	private static void callState(Application app, int state) {
		// The shadow call state is set before the broadcast, and the looper is idled so the
		// service's receiver has run before the test checks it.
		shadowOf((TelephonyManager) app.getSystemService(Application.TELEPHONY_SERVICE)).setCallState(state);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void musicServiceKeepsItsPlaceInTheListAndPausesForACall() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both tracks last 200 s, so nothing ends by itself during this test.
		String a = media("a.mp3", 200000), b = media("b.mp3", 200000);
		ServiceController<MusicService> sc = Robolectric.buildService(MusicService.class).create();
		Bundle init = op(MusicService.flag_more, MusicService.MUSIC_INIT);
		init.putIntArray(MusicService.key_id_List, new int[] { 1, 2 });
		init.putStringArray(MusicService.key_path_List, new String[] { a, b });
		init.putStringArray(MusicService.key_name_List, new String[] { "A", "B" });
		send(sc, init);
		Bundle pick = op(MusicService.flag_more, MusicService.MUSIC_NEW);
		pick.putInt(MusicService.key_musicid, 1);
		send(sc, pick);
		// previous at the first track keeps it, so next goes on to the second
		send(sc, op(MusicService.flag_more, MusicService.MUSIC_UP));
		// Both UP commands stay on the first track, so a single NEXT lands on "B".
		send(sc, op(MusicService.flag_more, MusicService.MUSIC_UP));
		send(sc, op(MusicService.flag_more, MusicService.MUSIC_NEXT));
		assertEquals("B", last(app, MusicService.music_play_start).getStringExtra(MusicService.key_musicName));
		// a stopped track plays again when it is picked again
		send(sc, op(MusicService.flag_more, MusicService.MUSIC_STOP));
		// Old start broadcasts are cleared, so the non-null check below can only see one sent for
		// this pick.
		shadowOf(app).clearBroadcastIntents();
		// The same bundle is reused with id 2, the track just stopped.
		pick.putInt(MusicService.key_musicid, 2);
		send(sc, pick);
		assertNotNull(last(app, MusicService.music_play_start));
		// a ringing phone pauses the music until the call ends
		callState(app, TelephonyManager.CALL_STATE_RINGING);
		assertEquals("B", last(app, MusicService.music_play_pause).getStringExtra(MusicService.key_musicName));
		callState(app, TelephonyManager.CALL_STATE_OFFHOOK);
		// OFFHOOK leaves the music paused, and only IDLE starts it again.
		assertFalse(MusicService.isPlaying());
		callState(app, TelephonyManager.CALL_STATE_IDLE);
		assertTrue(MusicService.isPlaying());
		sc.destroy();
	}

	@Test
	public void musicServiceResumesAfterAnAnnouncementAndReportsAFailedTrack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String a = media("a.mp3", 200000);
		// The announcement is addressed as an android.resource URI built from the package and this
		// id, registered with a 3 s duration.
		int sound = 5;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound), new MediaInfo(3000, 0));
		ServiceController<MusicService> sc = Robolectric.buildService(MusicService.class).create();
		Bundle one = op(MusicService.flag_one, MusicService.MUSIC_NEW);
		one.putInt(MusicService.key_musicid, 7);
		one.putString(MusicService.key_musicName, "Song A");
		one.putString(MusicService.key_musicPath, a);
		send(sc, one);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		send(sc, op(MusicService.flag_one, MusicService.MUSIC_PAUSE));
		send(sc, op(MusicService.flag_one, MusicService.MUSIC_PLAY));
		// Clearing here means the null check below sees only broadcasts sent after the
		// announcement began.
		shadowOf(app).clearBroadcastIntents();
		// a bundled one-sound announcement plays over the music, which then goes on where it was
		// (Robolectric's MediaPlayer.create only works with the player's default state checks)
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {});
		Bundle say = op(MusicService.flag_bobao, MusicService.MUSIC_INIT);
		say.putInt(MusicService.key_class, MusicService.class_playAccessMusic);
		say.putIntArray(MusicService.key_id_List, new int[] { sound });
		send(sc, say);
		// No start broadcast is sent while the announcement plays over the paused music.
		assertNull(last(app, MusicService.music_play_start));
		// 3.5 s outlasts the 3 s announcement, after which the music restarts and broadcasts its
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals("Song A", last(app, MusicService.music_play_start).getStringExtra(MusicService.key_musicName));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		int at = last(app, MusicService.music_play_currentTime).getIntExtra(MusicService.key_currentTime, 0);
		// Play had reached about 10 s before the pause, so the resumed position falls between
		// 10000 and 13000 ms rather than back near zero.
		assertTrue("resumed where it was: " + at, at >= 10000 && at < 13000);
		// a track that cannot be loaded is reported
		one.putString(MusicService.key_musicPath, new File(app.getFilesDir(), "gone.mp3").getPath());
		send(sc, one);
		assertEquals(7, last(app, MusicService.music_play_error).getIntExtra(MusicService.key_musicid, 0));
		sc.destroy();
	}

	@Test
	public void assetsSoundsPlayOneAtATimeAndTellWhenDone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String a = media("ring.mp3", 3000), b = media("beep.mp3", 3000);
		AssetsSoundManager m = new AssetsSoundManager(app);
		AssetsSound sa = m.addSound(a), sb = m.addSound(b);
		// addSound is keyed by path: adding a again returns the same object, and the count stays
		// at 2.
		assertSame(sa, m.addSound(a));
		assertEquals(2, m.getSize());
		final List<AssetsSound> done = new ArrayList<AssetsSound>();
		// Only sa gets a listener, so done can hold only sa.
		sa.setOnCompalte(new AssetsSoundComplate() {
			public void onComplate(AssetsSound s) {
				done.add(s);
			}
		});
		m.play(b);
		// Playing a right after b leaves only a playing.
		m.play(a);
		assertTrue(sa.getIsPlaying());
		assertFalse(sb.getIsPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		// After 3.5 s the 3 s sound has ended, its listener has fired exactly once, and it no
		// longer plays.
		assertEquals(1, done.size());
		assertFalse(sa.getIsPlaying());
		sa.setLoop(true);
		m.play(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		// With looping on, the sound is still playing after 3.5 s, past its 3 s length.
		assertTrue("a looping sound starts again", sa.getIsPlaying());
		m.Clear();
		assertEquals(0, m.getSize());
	}

	// ---- camera

	@Test
	public void cameraViewPreviewsAndTakesAPicture() {
		// The activity is set up fully so the view gets a working context.
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		CameraView view = new CameraView(act);
		final List<Bitmap> shots = new ArrayList<Bitmap>();
		view.setCamaraListenner(new ICamaraListenner() {
			public void onTakePicture(Bitmap bm) {
				shots.add(bm);
			}
		});
		// Robolectric creates no real surface, so the callbacks are invoked by hand;
		// surfaceCreated followed by surfaceChanged at 480x640 starts the preview on the fake
		// holder.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceCreated(holder);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
		Camera cam = view.GetCamera();
		ShadowCamera sc = shadowOf(cam);
		assertTrue(view.IsRuning());
		assertTrue(sc.isPreviewing());
		assertSame(holder, sc.getPreviewDisplay());
		assertEquals(90, sc.getDisplayOrientation());
		view.takePicture();
		// The picture listener has already run when takePicture returns, so exactly one bitmap is
		// present.
		assertEquals(1, shots.size());
		// the camera halts its preview for the picture, and onStart starts it again
		assertFalse(view.IsRuning());
		view.onStart();
		assertTrue(view.IsRuning());
		// onStop halts the preview but keeps the camera, and only surfaceDestroyed releases it and
		// clears GetCamera to null.
		view.onStop();
		assertFalse(sc.isPreviewing());
		for (SurfaceHolder.Callback c : holder.getCallbacks()) c.surfaceDestroyed(holder);
		assertTrue(sc.isReleased());
		assertNull(view.GetCamera());
	}
}
