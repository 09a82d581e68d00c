/*
 * Runs one background download per start request: the URL extra is tried, then BAKURL, and the
 * resulting path goes out in both ACTION_OK and ACTION_OPEN broadcasts, or the URL in ACTION_FAIL.
 * Each request then stops the service with its own startId.
 */
package com.zalbefen.ecaue.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import mitetra.rtiai.util.io.IOUtil;
import mitetra.rtiai.util.net.WebClient;

/**
 * Downloads the update apk (the backup address when the main one fails), reports the result by
 * broadcast and stops.
 */
public class DownAppServer extends Service {
	public static final String URL = "com.zalbefen.ecaue.update.DownAppServer.url";
	public static final String BAKURL = "com.zalbefen.ecaue.update.DownAppServer.bakurl";
	public static final String FILE = "com.zalbefen.ecaue.update.DownAppServer.downpppfile";
	public static final String ACTION_OK = "com.zalbefen.ecaue.update.DownAppServer.downpppok";
	public static final String ACTION_OPEN = "com.zalbefen.ecaue.update.DownAppServer.openfile";
	public static final String ACTION_FAIL = "com.zalbefen.ecaue.update.DownAppServer.downpppfail";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra(URL);
		final String bakUrl = intent.getStringExtra(BAKURL);
		// onStartCommand runs on the main thread, so the blocking download goes to a new thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String file = down(url);
				if (file == null) {
					file = down(bakUrl);
				}
				if (file != null) {
					Intent ok = new Intent(ACTION_OK);
					ok.putExtra(FILE, file);
					sendBroadcast(ok);
					Intent open = new Intent(ACTION_OPEN);
					open.putExtra(FILE, file);
					sendBroadcast(open);
				} else {
					Intent fail = new Intent(ACTION_FAIL);
					fail.putExtra(URL, url);
					sendBroadcast(fail);
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so
				// overlapping requests are not cut short.
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	// 下载到app目录,成功返回文件路径
	private String down(String url) {
		if (url == null || url.toLowerCase().indexOf("http://") != 0) {
			return null;
		}
		String approot = IOUtil.getRootDir("app");
		if (approot == null) {
			Log.i("DownAppServer", "approot is null");
			return null;
		}
		String file = approot + "/update.apk";
		if (new WebClient().downFile(url, file)) {
			return file;
		}
		return null;
	}
}
