/*
 * Wraps one MediaPlayer built from a raw resource id, a content Uri or a file path, and keeps its
 * own playing flag, which the public methods and the completion listener set and clear. The name
 * holds the id as a decimal string, the Uri text or the path, and AssetsSoundManager uses it as
 * the lookup key. When playback ends the player is rewound; it restarts when looping, and
 * otherwise the registered AssetsSoundComplate callback runs. release drops the player, and
 * setDataSource can later build a new one.
 */
package mitetra.rtiai.util.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class AssetsSound {
	private Context context = null;
	private String name = null;
	private MediaPlayer player;
	private int mType = 0;//1 文件，2 uri
	private boolean loop;
	private boolean playing;
	
	private AssetsSoundComplate mComplated = null;
	MediaPlayer.OnBufferingUpdateListener buflistener = new MediaPlayer.OnBufferingUpdateListener(){		
		@Override
		public void onBufferingUpdate(MediaPlayer player, int percent) {
			Log.i("AssetsSound", "percent:" + percent);
		}
	};
	MediaPlayer.OnVideoSizeChangedListener sizelistener = new MediaPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			Log.i("AssetsSound", "width:" + width + " height:" + height);
		}
	};
	MediaPlayer.OnPreparedListener prelistener = new MediaPlayer.OnPreparedListener() {	
		@Override
		public void onPrepared(MediaPlayer mp) {
			Log.i("AssetsSound", "prelistener");
		}
	};
	MediaPlayer.OnCompletionListener complete = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer player) {
			// The flag is cleared first so the guard in play lets the loop restart through; stop,
			// prepare and seekTo(0) return the finished player to a startable state at the
			// beginning.
			playing = false;
			if (player != null) {
				if (loop) {
					try {
						player.stop();
						player.prepare();
						player.seekTo(0);
						play();
					} catch (IllegalStateException e) {

					} catch (IOException e) {

					} catch (Exception e) {

					}
				} else {
					try {
						player.stop();
						player.prepare();
						player.seekTo(0);
						onComplate();
					} catch (IllegalStateException e) {

					} catch (IOException e) {

					} catch (Exception e) {

					}
				}
			}
		}
	};
	
	/**
	 * MediaPlayer.create prepares the player itself; if it returns null, the listener call throws,
	 * the exception is swallowed and player stays null, which every other method checks before
	 * use.
	 */
	public AssetsSound(Context context, int resourceid) 
	{
		try{
			mType = 0;
			this.name = String.format("%d", resourceid);
			this.context = context;
			player = MediaPlayer.create(context, resourceid);
			player.setOnCompletionListener(complete);
			player.setOnPreparedListener(prelistener);
			player.setOnVideoSizeChangedListener(sizelistener);
			player.setOnBufferingUpdateListener(buflistener);
		}catch(Exception ex){
			
		}
	}

	public AssetsSound(Context context, Uri resourceuri) 
	{		
		try{
			mType = 2;
			this.name = resourceuri.toString();
			this.context = context;
			player = MediaPlayer.create(context, resourceuri);
			player.setOnCompletionListener(complete);
			player.setOnPreparedListener(prelistener);
			player.setOnVideoSizeChangedListener(sizelistener);
			player.setOnBufferingUpdateListener(buflistener);
		}catch(Exception ex){
			
		}
	}

	/**
	 * Unlike the other constructors, this one prepares the player through setDataSource, and only
	 * if the file exists; otherwise the player stays unprepared.
	 */
	public AssetsSound(Context context, String filepath) 
	{
		mType = 1;
		this.name = filepath;
		this.context = context;
		player = new MediaPlayer();
		setDataSource(filepath);
		player.setOnCompletionListener(complete);
		player.setOnPreparedListener(prelistener);
		player.setOnVideoSizeChangedListener(sizelistener);
		player.setOnBufferingUpdateListener(buflistener);
	}
	
	public int getType(){
		return mType;
	}
	
	public MediaPlayer getPlayer(){
		return player;
	}

	public String getName() {
		return name;
	}
	
	public Context getContext() {
		return context;
	}
	
	public boolean getIsPlaying() {
		return playing;
	}
	
	public void setOnCompalte(AssetsSoundComplate complate){
		this.mComplated = complate;
	}
	private void onComplate(){
		if(this.mComplated != null){
			mComplated.onComplate(this);
		}
	}

	/**
	 * Broadcasts the position and duration in milliseconds, only while playing; the remaining
	 * extras are fixed values.
	 */
	public void sendCurrTime(){
		if(this.player != null && this.playing){
			int currentTime = this.player.getCurrentPosition();
			
			Intent intent = new Intent();    
			intent.setAction("mitetra.rtiai.util.music.currentTime");
			intent.putExtra("currentTime", currentTime);    
			intent.putExtra("allTime", this.player.getDuration());    
			intent.putExtra("position", 0);    
			intent.putExtra("id", 0); 
			intent.putExtra("flag", 0);
			intent.putExtra("class", 4);
			context.sendBroadcast(intent);
		}
	}
	
	public void setDataSource(String filepath){
		mType = 1;
		// After release the player is null, so a new one is built here with only the completion
		// listener attached.
		if(player == null){
			this.name = filepath;
			player = new MediaPlayer();
			player.setOnCompletionListener(complete);
		}
		try {
			File f = new File(filepath);
			if(f.exists()){
				player.setDataSource(filepath);
				player.prepare();
			}
		} catch (Exception e) {
			
		}
	}
	
	public void setVolume(int vol){
		if (player != null) {
			try {
				// Maps vol through log10: 10 gives full volume 1.0, 5 gives about 0.7, and 1 gives
				// 0.
				player.setVolume((float)Math.log10(vol), (float)Math.log10(vol));
			} catch (Exception e) {
			}
		}
	}

	public void play() {
		if (player != null) {
			try {
				if (!playing) {
					player.start();
					playing = true;
				}
			} catch (Exception e) {
			}
		}
	}
	
	public void play(int vol) {
		if (player != null) {
			setVolume(vol);
			play();
		}
	}

	public void setLoop(boolean isloop) {
		loop = isloop;
	}

	public void pause() {
		if (player != null) {
			try {
				if (playing) {
					playing = false;
					player.pause();
				}
			} catch (Exception e) {
			}
		}
	}

	public void stop() {
		if (player != null) {
			try {
				if (playing) {
					playing = false;
					player.stop();
					// Preparing again after stop lets a later play call start from the beginning
					// without setting the source again.
					player.prepare();
					player.seekTo(0);
				}
			} catch (Exception e) {
			}
		}
	}

	public void reset() {
		if (player != null) {
			try {
				player.reset();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Setting player to null turns later play, pause and stop calls into no-ops until
	 * setDataSource rebuilds it.
	 */
	public void release() {
		if (player != null) {
			try {
				if (playing) {
					playing = false;
					player.stop();
				}
				player.release();
				player = null;
			} catch (Exception e) {
			}
		}
	}
}
