/*
 * Plays audio for an Android app from one queue held in static fields and reports each state
 * change as a broadcast. Commands arrive as intent extras in onStart. A control command seeks
 * forward or back, and a play command sets the mode (single, list or announcement) and hands an op
 * code to that mode's handler. Tracks start through playMusicEx, which picks the source by mclass:
 * a media-store row, a raw resource or a path. A negative id or an unknown mclass plays the
 * default alarm ringtone instead. When an announcement interrupts playing music, backInfo saves
 * the queue and position in the mbakc_ fields, and next() restores them once the announcement
 * queue runs out.
 */
package mitetra.rtiai.util.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 音乐播放管理器
 */
public class MusicService extends Service {

	public static String tag = MusicService.class.getName();

	/**
	 * Returned from onBind so a client bound in the same process can call getServer and reach this
	 * instance directly.
	 */
	public class LocalBinder extends Binder {
		MusicService mserver;

		public LocalBinder(MusicService server) {
			mserver = server;
		}

		public MusicService getServer() {
			return mserver;
		}
	}

	/**
	 * Shared play queue. pt indexes into it, and -1 means no entry is selected yet; being static,
	 * the queue and the fields below outlive a single service instance.
	 */
	private static ArrayList<MusicInfoModel> mList = new ArrayList<MusicInfoModel>();

	// 播放的位置
	private static int pt = -1;
	// 播放的歌曲id
	private static int _id = -1;
	// 播放类型
	private static int flag = 0;
	// 播放音乐类型
	private static int mclass = -1;
	// 播放的歌曲名字
	private static String mName = "";

	/**
	 * Snapshot written by backInfo when an announcement interrupts music and read back by next()
	 * when the announcement queue ends; mbakc_pregress is the playback position in milliseconds to
	 * seek back to.
	 */
	private static ArrayList<MusicInfoModel> mbakc_List = new ArrayList<MusicInfoModel>();
	private static int mbakc_pt = -1;
	private static int mbakc__id = -1;
	private static int mbakc_flag = 0;
	private static int mbakc_mclass = -1;
	private static String mbakc_mName = "";
	private static int mbakc_pregress = 0;

	// 播放参数 s

	// 播放长度
	public static final String key_allTime = "allTime";
	// 播放的当前位置
	public static final String key_currentTime = "currentTime";
	// 播放的歌曲名字
	public static final String key_musicName = "musicname";
	// 播放的歌曲id
	public static final String key_musicid = "id";
	// 播放的歌曲地址
	public static final String key_musicPath = "musicpath";
	// 播放的位置
	public static final String key_position = "position";
	// 指令的种类控制指令，播放
	public static final String key_type = "type";
	// 音乐播放的种类，多个不要删除队列，一个不要删除队列，播报用，有队列
	public static final String key_flag = "flag";
	// 音乐播放的种类，本地，网络，。。。。
	public static final String key_class = "class";
	// 操作，播放，停止 具体参数看下面
	public static final String key_op = "op";

	// 队列id列表
	public static final String key_id_List = "listid";
	// 队列id路径
	public static final String key_path_List = "listPath";
	// 队列id队列名字
	public static final String key_name_List = "listname";

	// 操作
	public static final int MUSIC_PLAY = 0x2;
	/**
	 * Values for key_op. The mode handlers treat 0 or a negative op as stop, and MUSIC_KUIJIN and
	 * MUSIC_KUITUI are read only when key_type is type_control.
	 */
	public static final int MUSIC_PAUSE = 0x3;
	public static final int MUSIC_STOP = 0x4;
	public static final int MUSIC_UP = 0x5;
	public static final int MUSIC_NEXT = 0x6;
	public static final int MUSIC_NEW = 0x1;
	public static final int MUSIC_INIT = 0x10;
	public static final int MUSIC_KUIJIN = 0x07;
	public static final int MUSIC_KUITUI = 0x08;

	// 播放音乐的种类，本地，网络，。。。。
	public static final int class_playLocalMusic = 0;
	// 播放音乐类型,内部
	public static final int class_playAccessMusic = 1;
	// 播放音乐类型，外部
	public static final int class_playFileMusic = 2;
	// 播放音乐类型，网络更新
	public static final int class_playNetMusic = 3;

	/**
	 * Status broadcast actions. Each carries key_position, key_musicid, key_flag, key_class and
	 * key_musicName, and the currentTime action also adds key_currentTime and key_allTime in
	 * milliseconds.
	 */
	public static final String music_play_start = "mitetra.rtiai.util.music.play";

	public static final String music_play_pause = "mitetra.rtiai.util.music.pause";

	public static final String music_play_stop = "mitetra.rtiai.util.music.stop";

	public static final String music_play_currentTime = "mitetra.rtiai.util.music.currentTime";

	public static final String music_play_complete = "mitetra.rtiai.util.music.playComplete";

	public static final String music_play_error = "mitetra.rtiai.util.music.playError";

	// 参数 e

	// 音乐播放的种类
	// 单一播放
	public static final int flag_one = 0x0;
	// 音乐列表播放
	public static final int flag_more = 0x1;
	// 播报用
	public static final int flag_bobao = 0x2;

	public static final String musicServer = "mitetra.rtiai.util.music.MusicService";

	// 类型种类
	public static final int type_play = 0;
	/**
	 * Any key_type other than type_control, including a missing one, is handled as a play command.
	 */
	public static final int type_control = 1;

	@Override
	public IBinder onBind(Intent intent) {
		return new LocalBinder(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// mp is still null on a new instance, so this only clears the static playing flag, which
		// could carry over from an earlier instance.
		mpRelese();
		// 注册来电广播
		IntentFilter inpf = new IntentFilter();
		inpf.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		// Unregistered again in onDestroy.
		registerReceiver(callStateReceiver, inpf);
		playing = false;
	}

	protected BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			// Ringing pauses playback and the end of the call resumes it; other call states are
			// ignored.
			if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					pause();
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					play();
					break;
				}
			}
		}
	};

	/**
	 * 发送停止广播
	 */
	private void sendStop() {
		// Status broadcasts are suppressed in announcement mode and when no player exists;
		// sendError drops both checks, as a failed track has already released its player.
		if (flag_bobao != flag) {
			if (mp != null) {
				Intent it = new Intent();
				it.setAction(MusicService.music_play_stop);
				it.putExtra(MusicService.key_position, pt);
				it.putExtra(MusicService.key_musicid, _id);
				it.putExtra(MusicService.key_flag, flag);
				it.putExtra(MusicService.key_class, mclass);
				it.putExtra(MusicService.key_musicName, mName);
				sendBroadcast(it);
			}
		}
	}

	private void sendPlay() {
		if (flag_bobao != flag) {
			if (mp != null) {
				Intent it = new Intent();
				it.setAction(MusicService.music_play_start);
				it.putExtra(MusicService.key_position, pt);
				it.putExtra(MusicService.key_musicid, _id);
				it.putExtra(MusicService.key_flag, flag);
				it.putExtra(MusicService.key_class, mclass);
				it.putExtra(MusicService.key_musicName, mName);
				sendBroadcast(it);
			}
		}

	}

	private void sendError() {
		{
			Intent it = new Intent();
			it.setAction(MusicService.music_play_error);
			it.putExtra(MusicService.key_position, pt);
			it.putExtra(MusicService.key_musicid, _id);
			it.putExtra(MusicService.key_flag, flag);
			it.putExtra(MusicService.key_class, mclass);
			it.putExtra(MusicService.key_musicName, mName);
			sendBroadcast(it);
		}

	}

	private void sendPlayComplete() {
		if (flag_bobao != flag) {
			if (mp != null) {
				Intent it = new Intent();
				it.setAction(MusicService.music_play_complete);
				it.putExtra(MusicService.key_position, pt);
				it.putExtra(MusicService.key_musicid, _id);
				it.putExtra(MusicService.key_flag, flag);
				it.putExtra(MusicService.key_class, mclass);
				it.putExtra(MusicService.key_musicName, mName);
				sendBroadcast(it);
			}
		}
	}

	private void sendPause() {
		if (flag_bobao != flag) {
			if (mp != null) {
				Intent it = new Intent();
				it.setAction(MusicService.music_play_pause);
				it.putExtra(MusicService.key_position, pt);
				it.putExtra(MusicService.key_musicid, _id);
				it.putExtra(MusicService.key_flag, flag);
				it.putExtra(MusicService.key_class, mclass);
				it.putExtra(MusicService.key_musicName, mName);
				sendBroadcast(it);
			}
		}
	}

	/**
	 * Reads position and duration from the live player; called right after a track starts, after
	 * each seek and on every progress tick of the handler.
	 */
	private void sendCurrTime() {
		if (flag_bobao != flag) {
			if (mp != null) {
				int currentTime = mp.getCurrentPosition();
				Intent it = new Intent();
				it.setAction(MusicService.music_play_currentTime);
				it.putExtra(MusicService.key_currentTime, currentTime);
				it.putExtra(MusicService.key_allTime, mp.getDuration());
				it.putExtra(MusicService.key_position, pt);
				it.putExtra(MusicService.key_musicid, _id);
				it.putExtra(MusicService.key_flag, flag);
				it.putExtra(MusicService.key_class, mclass);
				it.putExtra(MusicService.key_musicName, mName);
				sendBroadcast(it);
			}
		}
	}

	/** 播放音乐 */
	private MediaPlayer mp = null;

	/**
	 * sendStop runs before the reference is dropped because it is suppressed once mp is null. If
	 * teardown throws, the reference is still cleared so the next track can create a new player.
	 */
	private void mpRelese() {
		if (mp != null) {
			try {
				if (mp.isPlaying()) {
					mp.stop();
				}
				sendStop();
				mp.reset();
				mp.release();
				mp = null;
			} catch (Exception e) {
				mp = null;
			}
		}
		playing = false;
	}

	/**
	 * The service's own play state, kept static so isPlaying can be read without binding; play
	 * sets it, and pause, mpRelese and track completion clear it.
	 */
	private static boolean playing = false;

	public static boolean isPlaying() {
		return playing;
	}

	/**
	 * 播放下一首
	 */
	private void next() {
		// Advances pt by one. Example: with 3 entries and pt 2, pt becomes 3, which is past the
		// end, so completion is broadcast and either the saved music is restored or the queue is
		// cleared and the player freed.
		Log.i("next", "pt:" + pt + " size:" + mList.size());
		if (mList.size() > 0) {
			sendStop();
			pt = pt + 1;
			if (pt < mList.size()) {
				int id = mList.get(pt).mID;
				playMusicEx(id);
			} else {
				sendPlayComplete();
				if (flag_bobao == flag) {
					if (mbakc_List.size() > 0) {

						// Copy the snapshot back and empty the saved list so the same interruption
						// is restored only once.
						flag = mbakc_flag;
						mName = mbakc_mName;
						_id = mbakc__id;
						mclass = mbakc_mclass;
						pt = mbakc_pt;
						mList.clear();
						mList.addAll(mbakc_List);
						mbakc_List.clear();

						if (flag == flag_more) {
							// pt -1 keeps playMusic from matching the saved index and merely
							// resuming the finished announcement player, so the saved track is
							// started fresh.
							pt = -1;
							playMusic(_id);
							// Seek back only when the saved position lies inside the new track; a
							// saved 0 skips it. Example: 45000 ms saved on a 200000 ms track seeks
							// to 45000.
							if (mp != null && mp.getDuration() > mbakc_pregress && mbakc_pregress > 0) {
								mp.seekTo(mbakc_pregress);
							}
						} else if (flag == flag_one) {
							// In single mode playMusicEx takes the title and path from entry 0 of
							// the restored queue.
							playMusicEx(_id);
							if (mp != null && mp.getDuration() > mbakc_pregress && mbakc_pregress > 0) {
								mp.seekTo(mbakc_pregress);
							}
						} else {
							mList.clear();
							sendPlayComplete();
							mpRelese();
						}
					} else {
						mList.clear();
						sendPlayComplete();
						mpRelese();
					}
				} else {
					mList.clear();
					sendPlayComplete();
					mpRelese();
				}
			}
		}
	}

	/**
	 * 播放上一首
	 */
	private void up() {
		if (mList.size() > 0) {
			sendStop();
			// Moving before the first entry only broadcasts completion; the current track keeps
			// playing and pt stays on it.
			pt = pt - 1;
			if (pt >= 0) {
				int id = mList.get(pt).mID;
				playMusicEx(id);
			} else {
				pt = pt + 1;
				sendPlayComplete();
			}
		}
	}

	/**
	 * 暂停播放
	 */
	private void pause() {
		// Pauses when either the flag or the player reports playing, then clears the flag and
		// broadcasts pause; a player that throws is released.
		if (mp != null) {
			try {
				if (playing || mp.isPlaying()) {
					mp.pause();
				}
				playing = false;
				sendPause();
			} catch (Exception e) {
				mpRelese();
			}
		}
	}

	/**
	 * 播放
	 */
	private void play() {
		if (mp != null) {
			try {
				// Starts only when neither the flag nor the player reports playing, so a repeated
				// play sends no second broadcast. With no player it does nothing, so after stop or
				// completion a new track needs MUSIC_NEW or MUSIC_INIT.
				if (!playing && !mp.isPlaying()) {
					mp.start();
					playing = true;
					sendPlay();
				} else
					playing = true;
			} catch (Exception e) {
				mpRelese();
			}

		}
	}

	/**
	 * Counts raw-resource plays in palyAssetsMusic. onStart resets it to 0 and stop sets it to
	 * 100, so after five plays in one command, or after a stop, that method reports success
	 * without playing.
	 */
	private int count = 0;

	/**
	 * 停止播放
	 */
	private void stop() {
		mpRelese();
		count = 100;
		// Also silences the fallback alarm ringtone; with rt null the handler's ringtone loop
		// stops at its next tick.
		if (rt != null) {
			rt.stop();
			rt = null;
		}
	}

	/**
	 * 服务销毁
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 100 ends the ringtone loop, which only reschedules while playCount is below 20.
		playCount = 100;
		mpRelese();
		clearBackInfo();
		unregisterReceiver(this.callStateReceiver);
	}

	/**
	 * 初始化队列
	 * 
	 * @param bundle
	 */
	private void initList(Bundle bundle) {
		// The queue is cleared even when the bundle has no id array, which leaves it empty.
		mList.clear();
		int lis[] = bundle.getIntArray(key_id_List);
		String lisPath[] = bundle.getStringArray(key_path_List);
		String lisName[] = bundle.getStringArray(key_name_List);
		if (lis != null) {
			// count must be reset after stop, which sets it to 100 and would otherwise block
			// raw-resource playback in this command.
			if (playing) {
				stop();
				count = 0;
			}
			pt = -1;
			_id = -1;
			for (int i = 0; i < lis.length; i++) {
				MusicInfoModel info = new MusicInfoModel();
				info.mID = lis[i];
				// Names and paths are optional and may be shorter than the id array; entries
				// without one leave that field unset.
				if (lisName != null && lisName.length > i) {
					info.mTitle = lisName[i];
				}
				if (lisPath != null && lisPath.length > i) {
					info.mPath = lisPath[i];
				}
				mList.add(info);
			}
		}
	}

	/**
	 * 播报操作
	 * 
	 * @param bundle
	 */
	private void handleBobaoOp(Bundle bundle) {
		int op = bundle.getInt(key_op);
		if (op > 0) {
			switch (op) {
			// Announcement mode ignores MUSIC_NEW; tracks start through MUSIC_INIT or next.
			case MUSIC_NEW:
				break;
			case MUSIC_PLAY:
				play();
				break;
			case MUSIC_PAUSE:
				pause();
				break;
			case MUSIC_STOP:
				stop();
				break;
			case MUSIC_NEXT:
				next();
				break;
			case MUSIC_UP:
				up();
				break;
			case MUSIC_INIT:
				mclass = bundle.getInt(key_class);
				initList(bundle);
				Log.i(tag, "initList:" + mList.size() + " mclass:" + mclass);
				{
					// Unlike list mode, announcement init starts the first entry at once.
					pt = 0;
					_id = mList.get(0).mID;
					playMusicEx(mList.get(0).mID);
				}
				break;
			}

		} else {
			// Op 0, which is also what a missing key_op reads as, stops playback.
			stop();
		}

	}

	/**
	 * 列表播放音乐
	 * 
	 * @param bundle
	 */
	private void handleMoreOp(Bundle bundle) {
		int op = bundle.getInt(key_op);
		if (op > 0) {
			switch (op) {
			case MUSIC_NEW:
				// Plays the given id from the queue built by MUSIC_INIT; a missing key_musicid
				// reads as 0.
				int id = bundle.getInt(key_musicid, 0);
				mclass = bundle.getInt(key_class);
				Log.i(tag, "id:" + id + " mclass:" + mclass + " List:" + mList.size());
				playMusic(id);
				break;
			case MUSIC_PLAY:
				play();
				break;
			case MUSIC_PAUSE:
				pause();
				break;
			case MUSIC_STOP:
				stop();
				break;
			case MUSIC_NEXT:
				next();
				break;
			case MUSIC_UP:
				up();
				break;
			case MUSIC_INIT:
				mclass = bundle.getInt(key_class);
				pt = -1;
				initList(bundle);
				Log.i(tag, "initList:" + mList.size() + " mclass:" + mclass);
				break;
			}
		} else {
			stop();
		}
	}

	/**
	 * 一个一个播放音乐
	 * 
	 * @param bundle
	 */
	private void handleOneOp(Bundle bundle) {
		int op = bundle.getInt(key_op);
		if (op > 0) {
			switch (op) {
			case MUSIC_NEW:
				int id = bundle.getInt(key_musicid, 0);
				mclass = bundle.getInt(key_class);
				String name = bundle.getString(key_musicName);
				String path = bundle.getString(key_musicPath);

				// Single mode replaces the queue with one entry built from the bundle, so
				// playMusicEx finds the title and path at index 0.
				MusicInfoModel minfo = new MusicInfoModel();
				minfo.mID = id;
				minfo.mTitle = name;
				minfo.mPath = path;
				mList.clear();
				mList.add(minfo);
				pt = 0;
				Log.i(tag, "id:" + id + " mclass:" + mclass);
				playMusicEx(id);
				break;
			case MUSIC_PLAY:
				play();
				break;
			case MUSIC_PAUSE:
				pause();
				break;
			case MUSIC_STOP:
				stop();
				break;
			}
		} else {
			stop();
		}
	}

	/**
	 * Applies the saved volume to the music stream and scales the ring, alarm and system streams
	 * by the same fraction with integer division. Example: saved 9 of a music maximum of 15, with
	 * a ring maximum of 7, gives 9*7/15 = 4. Any exception is swallowed.
	 */
	public void setMaxVolume() {
		try {
			AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (mAudioManager != null) {
				int setVolume = ShareInfoManager.getVolume(MusicService.this);
				int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// A stored volume of 0, which is also what getVolume returns when nothing is
				// saved, means the music stream's maximum.
				if(setVolume == 0){
					setVolume = maxVolume;
				}
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, setVolume, 0);
				// 其他音量按音乐音量的比例设置
				int streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
				mAudioManager.setStreamVolume(AudioManager.STREAM_RING, setVolume*streamMax/maxVolume, 0);
				streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
				mAudioManager.setStreamVolume(AudioManager.STREAM_ALARM, setVolume*streamMax/maxVolume, 0);
				streamMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
				mAudioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, setVolume*streamMax/maxVolume, 0);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Saves nothing when no player exists or it is paused, so the announcement then has nothing to
	 * restore. The pause broadcast marks the interruption; the music player is released when the
	 * announcement track starts, and its stop broadcast is suppressed because flag is already the
	 * announcement value.
	 */
	private void backInfo() {
		if (mp != null) {
			if (playing || mp.isPlaying()) {
				mbakc_pregress = mp.getCurrentPosition();
				mbakc_mclass = mclass;
				mbakc_flag = flag;
				mbakc__id = _id;
				mbakc_mName = mName;
				mbakc_pt = pt;
				mbakc_List.clear();
				mbakc_List.addAll(mList);
				sendPause();
			}
		}
	}

	private void clearBackInfo() {
		mbakc_mclass = -1;
		mbakc_flag = -1;
		mbakc__id = -1;
		mbakc_mName = "";
		mbakc_pt = -1;
		mbakc_List.clear();
		mbakc_pregress = 0;
	}

	/**
	 * 快进
	 */
	private void kuiJin() {
		// Seeks forward a tenth of the duration, clamped to 1 ms before the end. Example: at
		// 190000 ms of 200000 ms the step is 20000, and 210000 is past the end, so it seeks to
		// 199999.
		if (mp == null || flag == flag_bobao) {
			return;
		}
		try {

			if (playing || mp.isPlaying()) {
				int currentTime = mp.getCurrentPosition();
				int duration = mp.getDuration();
				if (duration > currentTime) {
					int step = duration / 10;
					if (step + currentTime < duration) {
						mp.seekTo(step + currentTime);
					} else {
						mp.seekTo(duration - 1);
					}
					sendCurrTime();
				}
			}
		} catch (Exception e) {
			mpRelese();
		}
	}

	/**
	 * 快退
	 */
	private void kuiTui() {
		// Seeks back a tenth of the duration, clamped to 0. Example: at 15000 ms of 200000 ms,
		// 15000 - 20000 is negative, so it seeks to 0.
		if (mp == null || flag == flag_bobao) {
			return;
		}
		try {

			if (playing || mp.isPlaying()) {
				int currentTime = mp.getCurrentPosition();
				int duration = mp.getDuration();
				if (duration > currentTime) {
					int step = duration / 10;
					if (currentTime - step > 0) {
						mp.seekTo(currentTime - step);
					} else {
						mp.seekTo(0);
					}
					sendCurrTime();
				}
			}
		} catch (Exception e) {
			mpRelese();
		}
	}

	/**
	 * 音乐服务启动，有一些操作，播放(包含暂停、停止、播放、上一首、下一首)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {

				int type = bundle.getInt(key_type, type_play);
				{

					if (type == type_control) {
						int op = bundle.getInt(key_op);
						switch (op) {
						case MUSIC_KUIJIN:
							kuiJin();
							break;
						case MUSIC_KUITUI:
							kuiTui();
							break;

						}

					} else {
						int newFlag = bundle.getInt(key_flag);

						// Switching into announcement mode saves the interrupted music, and any
						// other command drops a saved snapshot; a second announcement arriving
						// during one keeps the first snapshot.
						if (newFlag == flag_bobao && flag != flag_bobao) {
							backInfo();
						} else if (newFlag != flag_bobao) {
							clearBackInfo();
						}

						// flag must be set before dispatch because the broadcasts, playMusic and
						// playMusicEx all branch on it.
						flag = newFlag;
						count = 0;
						if (flag == flag_bobao) {
							handleBobaoOp(bundle);
						} else if (flag == flag_more) {
							handleMoreOp(bundle);
						} else {
							// Any other flag, including a missing key_flag, which reads as 0, is
							// handled as single mode.
							handleOneOp(bundle);
						}
					}
				}
			}
		}
	}

	/**
	 * Fallback alarm ringtone, replayed by handler message 2 if it stops.
	 */
	Ringtone rt = null;

	private void playMusic(int id) {
		// Only list and announcement modes look the id up in the queue; single mode plays it
		// directly.
		if ((flag == flag_more || flag == flag_bobao) && mList.size() > 0) {
			int index = -1;
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).mID == id) {
					index = i;
					break;
				}
			}
			// An id not in the list plays directly and leaves pt unchanged. The current index only
			// resumes playback while its player exists, and any other index moves pt first.
			if (index == -1) {
				playMusicEx(id);
			} else if (pt == index && mp != null) {
				play();
			} else {
				pt = index;
				playMusicEx(id);
			}
		} else {
			playMusicEx(id);
		}
	}

	int playCount = 0;

	/**
	 * Message 1 broadcasts progress and reposts itself every 900 ms, even with no player; each new
	 * track removes any pending 1 and posts a fresh one. Message 2 restarts a stopped ringtone for
	 * 20 ticks after playCount is reset, about 18 seconds.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if (mp != null) {
					sendCurrTime();
				}
				handler.sendEmptyMessageDelayed(1, 900);
			} else if (msg.what == 2) {
				if (rt != null) {
					playCount++;
					if (!rt.isPlaying()) {
						rt.play();
					}
					if (playCount < 20) {
						handler.sendEmptyMessageDelayed(2, 900);
					}
				}
			}
		}
	};

	MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {
		/**
		 * 播放结束
		 */
		@Override
		public void onCompletion(MediaPlayer mplayer) {
			// With more than one entry in list mode, or in announcement mode, next() goes on (and
			// restores interrupted music when the announcement ends); otherwise the queue is
			// cleared and the player released.
			playing = false;
			try {
				if ((mList.size() > 1 && flag == flag_more) || flag == flag_bobao) {
					next();
				} else {
					mList.clear();
					sendPlayComplete();
					mpRelese();
				}
			} catch (Exception e) {
				mpRelese();
			}

		}
	};

	/**
	 * Sets mName from the queue entry at pt in list and announcement modes when pt is in range,
	 * otherwise from entry 0, then plays from the source chosen by mclass. A false result sends
	 * the error broadcast, including for a path source with an empty queue.
	 */
	private void playMusicEx(int id) {
		if (id < 0) {
			// A negative id plays the alarm ringtone instead of a track and sends no error.
			rt = RingtoneHelper.getInstance(this).getDefaultRingtone(RingtoneManager.TYPE_ALARM);
			if (rt != null) {
				rt.play();
				playCount = 0;
				handler.sendEmptyMessageDelayed(2, 900);
			}
		} else {
			boolean result = false;
			try {
				switch (mclass) {
				case class_playLocalMusic:
					if ((flag == flag_more || flag == flag_bobao) && mList.size() > pt && pt >= 0) {
						mName = mList.get(pt).mTitle;
					} else if (mList.size() > 0) {
						mName = mList.get(0).mTitle;
					}
					result = palyLocalMusic(id);
					break;
				case class_playAccessMusic:
					if ((flag == flag_more || flag == flag_bobao) && mList.size() > pt && pt >= 0) {
						mName = mList.get(pt).mTitle;
					} else if (mList.size() > 0) {
						mName = mList.get(0).mTitle;
					}
					result = palyAssetsMusic(id);
					break;
				case class_playFileMusic:
					if ((flag == flag_more || flag == flag_bobao) && mList.size() > pt && pt >= 0) {
						mName = mList.get(pt).mTitle;
						result = playMusicEx(id, mList.get(pt).mPath);

					} else if (mList.size() > 0) {
						mName = mList.get(0).mTitle;
						result = playMusicEx(id, mList.get(0).mPath);
					}
					break;
				case class_playNetMusic:
					if ((flag == flag_more || flag == flag_bobao) && mList.size() > pt && pt >= 0) {
						mName = mList.get(pt).mTitle;
						result = playMusicEx(id, mList.get(pt).mPath);
					} else if (mList.size() > 0) {
						mName = mList.get(0).mTitle;
						result = playMusicEx(id, mList.get(0).mPath);
					}
					break;
				default:
					// An unknown mclass also plays the ringtone, but result stays false, so an
					// error is broadcast as well.
					rt = RingtoneHelper.getInstance(this).getDefaultRingtone(RingtoneManager.TYPE_ALARM);
					if (rt != null) {
						rt.play();
						playCount = 0;
						handler.sendEmptyMessageDelayed(2, 900);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				mpRelese();
			}
			if (result == false) {
				sendError();
			}
		}

	}

	private boolean palyLocalMusic(int id) {
		try {
			// Here the id is a MediaStore audio row id appended to the external audio content URI.
			Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id);
			mpRelese();
			mp = new MediaPlayer();
			mp.setOnCompletionListener(complete);
			mp.setDataSource(MusicService.this, uri);
			// prepare blocks until the source is ready.
			mp.prepare();
			mp.start();
			_id = id;
			sendPlay();
			sendCurrTime();
			// Removing pending ticks before posting keeps a single progress loop running.
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000);
			Log.i("playMusicEx", "id:" + id);
			return true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private boolean palyAssetsMusic(int id) {
		try {
			count++;
			if (count > 5) {
				return true;
			}
			mpRelese();
			// Here the id is a raw resource id. MediaPlayer.create prepares the player itself and
			// returns null on failure; the resulting exception is caught and the method returns
			// false.
			mp = MediaPlayer.create(MusicService.this, id);
			mp.setOnCompletionListener(complete);
			mp.start();
			_id = id;
			sendPlay();
			sendCurrTime();

			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000);

			Log.i("palyAssetsMusic", "id:" + id);
			return true;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Plays a file path or URL through setDataSource(String); on failure it also releases the
	 * half-built player.
	 */
	private boolean playMusicEx(int id, String fileName) {
		try {
			mpRelese();
			Log.i("playMusicEx", "id:" + id + " fileName:" + fileName);
			mp = new MediaPlayer();
			mp.setOnCompletionListener(complete);
			mp.setDataSource(fileName);
			mp.prepare();
			mp.start();
			// _id changes only after the new track has started.
			_id = id;
			sendPlay();
			sendCurrTime();
			handler.removeMessages(1);
			handler.sendEmptyMessageDelayed(1, 1000);
		} catch (Exception e) {
			e.printStackTrace();
			mpRelese();
			return false;
		}
		return true;
	}
}
