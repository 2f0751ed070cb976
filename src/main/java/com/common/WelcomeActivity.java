/*
 * Shows a splash screen, stores a device identifier on first launch, and after a timer delay opens
 * MainActivity and closes itself. The splash object is chosen by SDK level, and the system bars
 * are hidden on create and again whenever the window regains focus.
 */
package com.common;

import insets.InsetsListener;

import D.e_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.ixvevio.whisper.MainActivity;
import com.ixvevio.whisper.R;

import helpers.SplashTimerTask;

import app.billing.AppPrefs;

import display.ImmersiveHelper;

import java.util.Timer;
import java.util.UUID;

import logging.DebugLogger;

import y0.i_2;

public class WelcomeActivity extends Activity implements Runnable {
    public static final int DEFAULT_VALUE = 0;
    private Timer timer;

    @Override
    public final void onCreate(Bundle bundle) {
        i_2 splashScreen;
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new e_2(this);
        } else {
            splashScreen = new i_2(this);
        }
        // Runs before super.onCreate and before any content view is set.
        splashScreen.H();

        super.onCreate(bundle);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        getWindow().getDecorView().setSystemUiVisibility(6);
        splashScreen.T(new InsetsListener(14));
        setContentView(R.layout.activity_welcome);
        DebugLogger.log("新的启动画面");
        AppPrefs.getInstance();
        // Writes only when nothing is stored yet, so later launches keep the first value: the
        // Android ID, or a random UUID when that lookup returns null.
        if (AppPrefs.getString("share_key_device_uuid") == null) {
            String string = Settings.Secure.getString(getContentResolver(), "android_id");
            if (string == null) {
                string = UUID.randomUUID().toString();
            }
            AppPrefs.getInstance();
            AppPrefs.putString("share_key_device_uuid", string);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            ImmersiveHelper.hideSystemBars(getWindow());
        } else {
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
        timer = new Timer();
        // Fires a SplashTimerTask once after 1500 ms; run() then sleeps a further 1000 ms before
        // starting MainActivity.
        timer.schedule(new SplashTimerTask(this), 1500L);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= 30) {
                ImmersiveHelper.hideSystemBars(getWindow());
            } else {
                getWindow().getDecorView().setSystemUiVisibility(3846);
            }
        }
    }

    @Override
    public final void run() {
        // If the sleep is interrupted, MainActivity is not started and this activity stays open,
        // but the timer is still cancelled.
        try {
            Thread.sleep(1000L);
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        timer.cancel();
    }
}
