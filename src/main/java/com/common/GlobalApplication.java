/*
 * Sets up process-wide state when the application starts: it publishes static references to itself
 * and its context, creates the shared AppPrefs backed by the saveInfo preferences file,
 * initializes PreferenceManager and registers an ActivityTracker for activity callbacks.
 */
package com.common;

import android.app.Application;
import android.content.Context;

import helpers.ActivityTracker;

import app.billing.AppPrefs;

import com.common.tool.PreferenceManager;

public class GlobalApplication extends Application {
    public static GlobalApplication instance;
    public static Context appContext;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        instance = this;
        // AppPrefs is only built when no instance exists yet, and the class lock keeps two threads
        // from both passing the null check.
        synchronized (AppPrefs.class) {
            if (AppPrefs.instance == null) {
                AppPrefs appPrefs = new AppPrefs(0);
                AppPrefs.preferences = appContext.getSharedPreferences("saveInfo", 0);
                AppPrefs.editor = AppPrefs.preferences.edit();
                AppPrefs.instance = appPrefs;
            }
        }
        PreferenceManager.init(appContext);
        registerActivityLifecycleCallbacks(new ActivityTracker(this));
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return appContext;
    }
}
