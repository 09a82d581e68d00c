/*
 * Plays an alarm when started with an intent whose extras request it. Each start first stops any
 * playing music and any vibration. If key_playmusic is set, it then vibrates, asks MusicService to
 * play the given id and class, and opens DialogClockActivity. Binding returns a LocalBinder
 * through which callers reach this service instance. Destroying the service stops music and
 * vibration too.
 */
package app.so.clock.android.clock.helper;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.Log;

import app.so.clock.android.clock.DialogClockActivity;

import mitetra.rtiai.util.music.MusicService;

public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		Log.i(tag, "onBind");
		return new LocalBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(tag, "onCreate");
		
	}

	public class LocalBinder extends Binder {
		AlarmService mserver;
		public LocalBinder(AlarmService server) {
			mserver = server;
		}
		public AlarmService getServer(){
			return mserver;
		}
	}

	public static String tag = AlarmService.class.getName();

	public static final String key_name = "app.so.clock.android.clock.helper.AlarmService";
	public static final String key_playmusic = "playmusic";
	public static final String key_musicid = "id";
	public static final String key_musicclass = "class";

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopMusic();
		Log.i(tag, "onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i(tag, "onStart");
		// Without an intent or extras the start is ignored entirely, so music already playing
		// keeps playing.
		if (intent == null) {
			return;
		}
		Bundle bd = intent.getExtras();
		if (bd == null) {
			return;
		}
		// Stopping before reading the flags lets a new alarm replace one that is still ringing,
		// and makes a start with key_playmusic false act as a plain stop.
		stopMusic();
		boolean isplay = bd.getBoolean(key_playmusic);
		if (isplay) {
			// Missing values fall back to 0 and -1; AlermReceiver sends -1 for both.
			int mid = bd.getInt(key_musicid, 0);
			int mclass = bd.getInt(key_musicclass, -1);
			Log.i(tag, "id:" + mid + " mclass:" + mclass);
			virbate();
			playMusic(mid, mclass);
			Intent di = new Intent();
			di.setClass(this, DialogClockActivity.class);
			// NEW_TASK is needed to start an activity from a service context, and SINGLE_TOP
			// reuses a dialog already on top instead of stacking a second one.
			di.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(di);
		}
	}

	private void playMusic(int mid, int mclass) {
		Intent intent = new Intent(this, MusicService.class);
		Bundle bd = new Bundle();
		bd.putInt("flag", MusicService.flag_one);
		bd.putInt("op", MusicService.MUSIC_NEW);
		bd.putInt("id", mid);
		bd.putInt("class", mclass);
		intent.putExtras(bd);
		startService(intent);
	}

	// 闹钟响时振动提示
	public void virbate() {
		try {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrator patterns begin with an off delay, so this waits 1000 ms, vibrates 500 ms,
			// and so on; repeat index 1 loops from the first 500 ms buzz until cancel() is called.
			long[] pattern = { 1000, 500, 1000, 500, 1000, 500, 1000 };
			vibrator.vibrate(pattern, 1);
		} catch (Exception e) {
		}
	}

	// 停止振动
	private void stopVirbate() {
		try {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * MUSIC_STOP is sent through startService, so MusicService receives the stop even if nothing
	 * was playing.
	 */
	private void stopMusic() {
		stopVirbate();
		Log.i(tag, "stopMusic ");
		Intent intent = new Intent(this, MusicService.class);
		Bundle bd = new Bundle();
		bd.putInt("flag", MusicService.flag_one);
		bd.putInt("op", MusicService.MUSIC_STOP);
		intent.putExtras(bd);
		startService(intent);
		Log.i(tag, "stopMusic!");
	}
}
