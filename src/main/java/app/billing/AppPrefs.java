package app.billing;

import android.content.SharedPreferences;

import com.common.tool.PreferenceManager;

/**
 * The app's key-value store (the "saveInfo" preferences). GlobalApplication sets the statics; reads
 * and writes hand on to PreferenceManager, which works on the same file. The int is the role R8
 * merged into this class (0 the store itself; 1 and 9 are passed to sign-in and call stand-ins).
 */
public class AppPrefs {
    public static AppPrefs instance;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public final int kind;

    public AppPrefs(int kind) {
        this.kind = kind;
    }

    public static AppPrefs getInstance() {
        return instance;
    }

    public static String getString(String key) {
        return PreferenceManager.getInstance().getStringSharedPreferences(key);
    }

    public static String get(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        PreferenceManager.getInstance().setStringSharedPreferences(key, value);
    }

    public static void remove(String key) {
        PreferenceManager.getInstance().remove(key);
    }

    public static String getUid() {
        return PreferenceManager.getInstance().getLocalUid();
    }

    public static String getSession() {
        return getUid();
    }
}
