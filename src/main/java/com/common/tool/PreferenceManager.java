/*
 * Wraps a single private SharedPreferences file, "saveInfo", behind a lazily built singleton. init
 * must run once with a Context before getInstance, which otherwise throws. The constructor stores
 * the preferences and one shared Editor in static fields, and every getter and setter uses those.
 * Setters write with apply. Getters fall back to fixed defaults when a key is absent.
 */
package com.common.tool;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    /**
     * Public key names for use with the generic getters and setters. The private keys below are
     * reachable only through their dedicated methods.
     */
    public static String SHARED_KEY_NE_USER_SIGN = "share_key_ne_user_sign";
    public static String SHARED_KEY_TIM_USER_SIGN = "share_key_tim_user_sign";
    public static String SHARED_KEY_LOCAL_AVATAR = "shared_key_local_avatar";
    public static String SHARED_KEY_LOCAL_NICKNAME = "shared_key_local_nickname";

    public static String SHARED_KEY_USER_LOCATION_SET = "share_key_user_location_set";
    public static String SHARED_KEY_DEVICE_UUID = "share_key_device_uuid";
    public static String SHARED_KEY_USER_TOKEN = "share_key_user_token";
    public static String SHARED_KEY_USER_TOKEN_EXPIRE = "share_key_user_token_expire";
    public static String SHARED_KEY_DEVICE_ACTIVE = "share_key_device_active";
    public static String SHARED_KEY_SHORTCUT = "share_key_shortcut";
    public static String SHARED_KEY_LAST_RESUME_TIME = "share_key_last_resume_time";
    public static String SHARED_KEY_DEFAULT_LANUAGE_SET ="share_key_default_lanuage_set";
    public static String SHARED_KEY_MEDIA_SELECT_PERMISSION_GRANTED ="share_key_media_select_permission_granted";
    public static String SHARED_KEY_DEVICE_PUSH_TOKEN ="share_key_device_push_token";
    public static final String PREFERENCE_NAME = "saveInfo";
    private static SharedPreferences mSharedPreferences;
    private static PreferenceManager mPreferencemManager;
    /**
     * A single Editor is reused for every write; each setter applies straight after its put, so no
     * edits stay pending between calls.
     */
    private static SharedPreferences.Editor editor;
    private String SHARED_KEY_LAST_LAUNCH_TIME = "share_key_last_launch_time";
    private String SHARED_KEY_LOCAL_UID = "shared_key_local_uid";
    private String SHARED_KEY_LOCAL_USERID = "shared_key_local_userid";
    private String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";
    private String SHARED_KEY_INIT_GESTURE_CODE = "share_key_init_gesture_code";
    /**
     * Assigns static fields, so every instance method reads and writes the same file opened here.
     */
    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = mSharedPreferences.edit();
    }

    /**
     * 初始化
     */
    public static synchronized void init(Context context) {
        // The context is used only on the first call; later calls keep the existing instance and
        // file.
        if (mPreferencemManager == null) {
            mPreferencemManager = new PreferenceManager(context);
        }
    }

    /**
     * 获取实例
     */
    public static synchronized PreferenceManager getInstance() {
        if (mPreferencemManager == null) {
            throw new RuntimeException("please init first!");
        }
        return mPreferencemManager;
    }

    /**
     * 获取配置boolean类型参数
     */
    public Boolean getBooleanSharedPreferences(String key) {
        // Absent keys give false here, 0 for ints and null for strings. A stored 0 cannot be told
        // apart from a missing value.
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取配置Int类型参数
     */
    public int getIntSharedPreferences(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * 获取配置String类型参数
     */
    public String getStringSharedPreferences(String key) {
        return mSharedPreferences.getString(key, null);
    }

    /**
     * 设置配置String类型参数
     */
    public void setStringSharedPreferences(String key, String value) {
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk asynchronously, so a get
        // straight after a set sees the new value.
        editor.apply();

    }

    /**
     * 设置配置Int类型参数
     */
    public void setIntSharedPreferences(String key, int value) {
        editor.putInt(key, value);
        editor.apply();

    }

    /**
     * 设置配置Boolean类型参数
     */
    public void setBooleanSharedPreferences(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.apply();

    }

    /**
     * app 手势密码设置过没有
     */
    public Boolean getInitGestureCode(){
        return mSharedPreferences.getBoolean(SHARED_KEY_INIT_GESTURE_CODE,false);
    }

    /**
     * 标记 app 手势密码已设置过（总是写入 true）
     */
    public void setInitGestureCode(boolean value){
        editor.putBoolean(SHARED_KEY_INIT_GESTURE_CODE,true);
        editor.apply();
    }

    /**
     * app 上次启动时间
     */
    public void setLastLaunchTime(long time){
        editor.putLong(SHARED_KEY_LAST_LAUNCH_TIME,time);
        editor.apply();
    }

    public long  getLastLaunchTime(){
        // If no launch time was ever saved, returns the current time, so the elapsed time since
        // the last launch comes out as about zero.
        return mSharedPreferences.getLong(SHARED_KEY_LAST_LAUNCH_TIME, System.currentTimeMillis());
    }

    public void  setLocalUid(String uid){
        editor.putString(SHARED_KEY_LOCAL_UID, uid);
        editor.apply();
    }

    /**
     * The literal key "push_msg" is shared by getPushMsg, setPushMsg and removePushMsg.
     */
    public  String getPushMsg(){
        return mSharedPreferences.getString("push_msg",null);
    }

    public  void remove(String key){
        editor.remove(key);
        editor.apply();
    }


    public  void removePushMsg(){
        editor.remove("push_msg");
        editor.apply();
    }

    public  void removeLocalUid(){
        editor.remove(SHARED_KEY_LOCAL_UID);
        editor.apply();
    }


    public  void setPushMsg(String msg){
        editor.putString("push_msg",msg);
        editor.apply();

    }

    public  String getLocalUid(){
      // Returns "0" rather than null when no uid is stored or after removeLocalUid.
      return   mSharedPreferences.getString(SHARED_KEY_LOCAL_UID, "0");
    }


    public void setSettingMsgNotification(boolean isOn){

        editor.putBoolean(SHARED_KEY_SETTING_NOTIFICATION,isOn);
        editor.apply();

    }





}
