/*
 * Keeps a list of AssetsSound objects looked up by name, so adding a resource id, a Uri or an
 * existing file returns the stored sound for that name instead of creating a second one. A static
 * instance is shared through getInstance; the constructor also sets it, so the most recently
 * constructed manager becomes the shared one. play starts the named sound and stops the others.
 */
package mitetra.rtiai.util.music;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

public class AssetsSoundManager {
	
	private Context mContext;
	private ArrayList<AssetsSound> mSounds = new ArrayList<AssetsSound>();
	private static AssetsSoundManager mInstace = null;

	public AssetsSoundManager(Context context) 
	{
		mContext = context;
		mInstace = this;
	}
	
	/**
	 * The context is used only on first creation; later calls return the existing manager whatever
	 * context they pass.
	 */
	public static AssetsSoundManager getInstance(Context context){
		if(mInstace == null){
			mInstace = new AssetsSoundManager(context);
		}
		return mInstace;
	}
	
	public void Clear(){
		this.release();
		this.mSounds.clear();
	}
	
	public int getSize(){
		return this.mSounds.size();
	}
	
	public boolean exists(String name){
		boolean isExcit = false;
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null){
				if(sd.getName().equals(name)){
					isExcit = true;
				    break;
				}
			}
		}
		return isExcit;
	}
	
	public AssetsSound getByName(String name){
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null){
				if(sd.getName().equals(name)){
				    return sd;
				}
			}
		}
		return null;
	}
	
	/**
	 * Releases and removes only the first sound with that name; the add methods keep names unique,
	 * so one match is expected.
	 */
	public void removeByName(String name){
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null){
				if(sd.getName().equals(name)){
					sd.release();
					mSounds.remove(i);
				    break;
				}
			}
		}
	}
	public AssetsSound get(int index){
		if(index < 0 || index >= mSounds.size()) return null;
		return mSounds.get(index);
	}
	
	public void removeAt(int index){
		if(index < 0 || index >= mSounds.size()) return;
		AssetsSound sd = mSounds.get(index);
		sd.release();
		mSounds.remove(index);
	}
	
	public AssetsSound addSound(int rsId){
		String name = String.format("%d", rsId);
		AssetsSound sound = getByName(name);
		if(sound == null){
			sound = new AssetsSound(mContext, rsId);
			mSounds.add(sound);
		}
		return sound;
	}
	
	public AssetsSound addSound(Uri uri){
		AssetsSound sound = null;
		if(uri != null){
			String name = uri.toString();
			sound = getByName(name);
			if(sound == null){
				sound = new AssetsSound(mContext, uri);
				mSounds.add(sound);
			}
		}
		return sound;
	}
	
	/**
	 * Returns null without adding anything when the file does not exist.
	 */
	public AssetsSound addSound(String fileName){
		AssetsSound sound = null;
		File f = new File(fileName);
		if(f.exists()){
			sound = getByName(fileName);
			if(sound == null){
				sound = new AssetsSound(mContext, fileName);
				mSounds.add(sound);
			}
		}
		return sound;
	}
	
	public void play(String name){
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null && sd.getName().equals(name)){
				if(!sd.getIsPlaying())
				{
					sd.play();
				}
			}else {
				sd.stop();
			}
		}
	}
	
	public void stop(){
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null ){
				sd.stop();
			}
		}
	}

	/**
	 * Releases every player before emptying the list, so no released sound stays in it.
	 */
	public void release(){
		for (int i = 0; i < mSounds.size(); i++) {
			AssetsSound sd = mSounds.get(i);
			if(sd != null){
				sd.release();
			}
		}
		this.mSounds.clear();
	}

}
