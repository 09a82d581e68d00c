/*
 * Shows the full-screen alarm prompt over the lock screen. setWindow runs before the layout is
 * set: it turns the screen on, disables the keyguard and holds a bright wake lock. onDestroy
 * undoes these steps and sends AlarmService a stop request. A broadcast receiver closes the screen
 * when playback stops more than 60 seconds after onCreate, and the confirm button closes it at
 * once. startTime is the state the receiver shares with onCreate.
 */
package app.so.clock.android.clock;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.so.clock.android.clock.helper.AlarmService;
import app.so.clock.android.clock.helper.ClockHelper;

import com.zalbefen.ecaue.R;
import com.zalbefen.ecaue.activitys.BaseActivity;
import com.zalbefen.ecaue.config.ShareInfoManager;
import com.zalbefen.ecaue.model.DBHelper;
import com.zalbefen.ecaue.model.clock.ClockInfoManager;
import com.zalbefen.ecaue.skin.SkinManager;

public class DialogClockActivity extends BaseActivity {
    Button btn_confrime;
    LinearLayout lay_bottom;
    SQLiteDatabase database = null;
    TextView txt_info;
    PowerManager.WakeLock wl = null;
    KeyguardManager.KeyguardLock kl = null;
    boolean isContinus = false;
    long startTime = 0;
    int vcount = 0;
    /**
     * Of the registered actions, only the stop action has any effect here.
     */
    protected BroadcastReceiver musicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("mitetra.rtiai.util.music.stop")) {
                long nowtime = System.currentTimeMillis();
                // Integer division truncates to whole seconds. A stop 61.5 s after start gives 61
                // and closes the screen, while one at 60.9 s gives 60, is not above 60, and leaves
                // it open.
                if ((nowtime - startTime) / 1000 > 60) {
                    onFinished();
                }
            } else if (action
                    .equals("mitetra.rtiai.util.music.currentTime")) {

            }
        }
    };
    int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("DialogClockActivity", "onCreate");
        super.onCreate(savedInstanceState);
        // Window type and flags are applied before setContentView, so the first frame already
        // shows over the lock screen with the screen on.
        setWindow();
        setContentView(R.layout.clockdialogexactivity);
        database = DBHelper.getSQLiteDatabaseSD(this);
        btn_confrime = (Button) findViewById(R.id.btn_confrime);
        lay_bottom = (LinearLayout) findViewById(R.id.lay_bottom);
        txt_info = (TextView) findViewById(R.id.txt_info);
        // The body text is the remark stored through ShareInfoManager, not a value from the
        // intent.
        txt_info.setText(ShareInfoManager.getRemark(this));
        initregisterReceiver();
        // This is the reference time for the receiver's 60-second check.
        startTime = System.currentTimeMillis();
        changeSkin();
    }

    private void initregisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("mitetra.rtiai.util.music.play");// 开始播放
        filter.addAction("mitetra.rtiai.util.music.stop");// 停止
        filter.addAction("mitetra.rtiai.util.music.currentTime");// 进度
        registerReceiver(musicReceiver, filter); // 注册接收器
    }

    /**
     * Undoes onCreate. It unregisters the receiver, re-enables the keyguard and releases the wake
     * lock once, nulling them so they are not released again. Then it tells AlarmService to stop
     * playback with playmusic=false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(musicReceiver);
        if (kl != null) {
            kl.reenableKeyguard();
            kl = null;
        }
        if (wl != null) {
            wl.release();
            wl = null;
        }
        stopMusic();
        // The open database is handed to ClockHelper's static field before backCurren runs on it.
        ClockHelper.database = database;
        if (database!= null) {
            ClockInfoManager.backCurren(database);
        }
    }

    private void setWindow() {
        getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Failures here are swallowed, so kl and wl may stay null. onDestroy checks for that.
        try {
            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            kl = km.newKeyguardLock("unLock");
            kl.disableKeyguard();
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // SCREEN_BRIGHT_WAKE_LOCK keeps it at full brightness until onDestroy releases it.
            wl = pm
                    .newWakeLock(
                            PowerManager.ACQUIRE_CAUSES_WAKEUP
                                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                            "bright");
            wl.acquire();
        } catch (Exception ex) {

        }
    }

    public void btnClicked(View view) {
        if (view.getId() == R.id.btn_confrime) {
            onFinished();
        }
    }

    private void onFinished() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key still reaches the base class, but this method always reports the event as not
        // handled.
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * The stop request goes through startService with the "playmusic" extra set to false.
     */
    private void stopMusic() {
        Intent serviceIntent = new Intent(this, AlarmService.class);
        Bundle bd = new Bundle();
        bd.putBoolean("playmusic", false);
        serviceIntent.putExtras(bd);
        startService(serviceIntent);
    }

    @Override
    public void changeSkin() {
        int type = ShareInfoManager.getSkType(this);
        // btn_confrime must already be found, since it is the button restyled for the current skin
        // type.
        SkinManager.setButtonBg(btn_confrime, type);
    }
}
