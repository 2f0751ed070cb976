/*
 * Hosts a web page loaded from the app's bundled assets and serves as its native side. The page's
 * requests arrive as JSONObject calls to the @JavascriptInterface methods, which cover billing,
 * Google sign-in, media picking and cropping, uploads, avatar caching, a local SQLite store, video
 * calls and permissions. Most answers go back through postToWeb as a string of the form
 * {method:'...',params:{...}}, usually echoing the page's requestId. Work that opens another
 * activity is finished in onActivityResult, which dispatches on the request code; permission work
 * is finished in onRequestPermissionsResult. State shared between calls lives in the activity
 * fields, in AppPrefs keys such as IN_VIDEO_CALL, jsRequest and share_key_last_resume_time, and in
 * the static DatabaseHelper and GoogleBillingManager instances.
 */
package com.ixvevio.whisper;

import A0.g_2;

import A2.u_2;

import B0.d_2;
import B0.f;

import D0.y_2;

import Z0.p_2;

import app.adapter.MultiAdapter;

import android.Manifest;
import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import callback.LogCallback;

import com.common.BaseActivity;
import com.common.GlobalApplication;
import com.common.tool.ImageSelectTools;
import com.common.tool.PermissionUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.common.tool.JsonUtil;
import com.google.android.gms.internal.play_billing.E_2;
import com.google.android.gms.internal.play_billing.o_2;

import app.billing.AppPrefs;
import core.DatabaseHelper;
import app.billing.GoogleBillingManager;
import app.billing.MultiFunctionHandler;

import f0.j_2;
import f0.n_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.DebugLogger;

import network.ApiClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionCallback;

import picker.MediaPermissionCallback;

import receiver.PushReceiver;


import app.bridge.FilePickerCallback;
import app.bridge.WebResultCallback;

import x0.c;

import y0.h_2;
import y0.i_2;

/**
 * The fields carry state across separate bridge calls: a pick started by one call is answered in
 * onActivityResult, and a sign-in client built once is reused by later calls.
 */
public class MainActivity extends BaseActivity {

    public static final int DEFAULT_VALUE;
    /**
     * Set by onSelectFile and read by the request-code 2 and crop branches of onActivityResult. It
     * stays null until the first pick, and those branches then skip the callback, so the page gets
     * no answer. Each new onSelectFile replaces it, so only the latest pick request is answered.
     */
    public FilePickerCallback mediaCallback;
    /**
     * Built on the first onGoogleLogin that finds no stored account and reused afterwards. primary
     * holds the sign-in client and secondary holds the WebResultCallback, so a result keeps the
     * requestId from the call that created the holder.
     */
    public MultiFunctionHandler signInHolder;
    /**
     * Assigned on the "open" SQL action to the shared DatabaseHelper singleton. Every query in
     * onSqlAction goes through the static DatabaseHelper.database, not through this field.
     */
    public DatabaseHelper dbHelper;
    /**
     * Registered with W.c.a(this) in onCreate and removed with the same object in onDestroy. The
     * two calls must stay paired so the receiver does not outlive the activity.
     */
    public PushReceiver pushReceiver;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Takes the page's log calls and does nothing with them.
     */
    @JavascriptInterface
    @Override
    public void onWeblog(JSONObject jSONObject) {
    }


    /**
     * Does nothing until setupLayout has set canPostToWeb once. After that, every return to the
     * foreground re-sends the init parameters and reruns the resume-interval check.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (!this.canPostToWeb) {
            return;
        }
        setupLayout();
    }

    /**
     * Sends onInitApiParams to the page, then decides from a stored seconds timestamp whether
     * enough time has passed to fire onAppResume and the related background refreshes.
     */
    @Override
    public final void setupLayout() {
        // Set first so that onResume routes back here on every later resume.
        this.canPostToWeb = true;

        // versionCode stays 0 if the package lookup throws, so the page then receives
        // version_code:0.
        PackageManager pmk = GlobalApplication.appContext.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pmk.getPackageInfo(GlobalApplication.appContext.getPackageName(), 0);

            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The preview flag picks the test payload, which carries debug:true and no version_code,
        // over the production payload, which carries the version code.
        if (getResources().getBoolean(R.bool.isPreview)) {
            postToWeb("{method:'onInitApiParams',params:{apiHost:'http://test.chat.example',host:'http://test.chat.example',platform:2,appid:'YOUR_APP_ID',debug:true}}");
        } else {
            postToWeb("{method:'onInitApiParams',params:{apiHost:'https://api.chat.example',platform:2,appid:'YOUR_APP_ID',version_code:" + versionCode + "}}");
        }

        // app 回到前台超过间隔时间时通知 onAppResume
        int lastResumeTime = AppPrefs.getInstance().preferences.getInt("share_key_last_resume_time", 0);
        // The timestamp is stored as whole seconds in an int, so nowTime is cut down from
        // milliseconds before it is compared or saved.
        Date date = new Date();
        long nowTime = date.getTime() / 1000;
        // A stored value of 0 means no timestamp has been saved yet. The else branch only records
        // the current time and sends no onAppResume.
        if (lastResumeTime > 0) {
            // Example: stored 1000 and now 4700 give times 3700. That is more than 3600, so the
            // notifications below fire.
            int times = (int) (nowTime - lastResumeTime);
            DebugLogger.log( "times:" + times );
            // The threshold is 3600 seconds in normal builds and 30 seconds in preview builds.
            int timeWeb = 3600;
            if (getResources().getBoolean(R.bool.isPreview)) {
                timeWeb = 30;
            }
            // The timestamp is refreshed only inside this branch. times therefore counts from the
            // last time onAppResume fired, not from the last resume. Several short resumes in a
            // row add up until one of them passes the threshold.
            if (times > timeWeb) { //app从后台回到前台超过一个小时
                postToWeb("{method:'onAppResume',params:{version_code:" + versionCode + "}}");

                AppPrefs.getInstance().editor.putInt("share_key_last_resume_time", (int) nowTime).apply();
                // A uid of "0" counts as logged out, so only a logged-in user gets the push token
                // re-bound. A null uid would make equals throw here.
                if (!AppPrefs.getInstance().getUid().equals("0")) {
                    String token = AppPrefs.getInstance().getString("share_key_device_push_token");
                    // The token is null when no push token has been stored yet. In that case the
                    // bind request is skipped.
                    if (null != token) {
                        JSONObject params2 = new JSONObject();
                        JsonUtil.addObject(params2, "pushtoken", AppPrefs.getInstance().getString("share_key_device_push_token"));
                        ApiClient.post("device/bind_push_token", params2, new LogCallback(11));
                    }
                }

                // The billing client is rebuilt when none exists or when its a() check returns
                // false.
                f0.a_2 billingClient = (f0.a_2) GoogleBillingManager.getInstance().billingClient;
                if (!(billingClient == null ? Boolean.FALSE : billingClient.a())) {
                    initBillingClient();
                }

                // Posts index/betaVersion with an empty body; g_2 receives the response along with
                // this activity.
                ApiClient.post("index/betaVersion", new JSONObject(), new g_2(21, this));
            }

        } else {
            AppPrefs.getInstance().editor.putInt("share_key_last_resume_time", (int) nowTime).apply();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ApiClient debug mode follows the same preview flag that selects the test host in
        // setupLayout.
        if (getResources().getBoolean(R.bool.isPreview)) {
            ApiClient.setDebug(true);
        } else {
            ApiClient.setDebug(false);
        }

        // Portrait is requested only below SDK 36. On 36 and above the default orientation is
        // kept.
        if (Build.VERSION.SDK_INT < 36) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The page is served from assets. Its bridge calls only reach the methods below once it
        // has loaded.
        this.webView.loadUrl("file:///android_asset/appv7/index.html");

        // Billing is set up before the page can ask for products or purchases.
        initBillingClient();

        // The action is the package name plus "_push". Broadcasts sent with that action through
        // W.c.a(this) reach the PushReceiver built with code 2 and this activity.
        IntentFilter filter = new IntentFilter(getPackageName() + "_push");
        pushReceiver = new PushReceiver(2, this);
        W.c.a(this).b(pushReceiver, filter);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        W.c.a(this).d(pushReceiver);
    }

    /**
     * Static, so it can be called without an activity instance. The event is skipped only when
     * getUid returns null; a uid of "0" is still logged. The post goes to iap/log with
     * LogCallback(11) replaced by LogCallback(10).
     */
    public static void logIapEvent(String action, String data) {
        if (AppPrefs.getInstance().getUid() == null) {
            return;
        }
        JSONObject params = new JSONObject();
        JsonUtil.addObject(params, "action", action);
        JsonUtil.addObject(params, "data", data);
        ApiClient.post("iap/log", params, new LogCallback(10));
    }


    /**
     * Builds a new billing client on every call and stores it in the shared GoogleBillingManager,
     * replacing any earlier client. It then runs the connection steps in the connect block. Each
     * call path ends in one onSetupFinished call, except a successful bindService, which leaves
     * the block without reporting. Callers are onCreate, setupLayout when a() fails, and
     * onUserLoginDone.
     */
    public final void initBillingClient() {
        GoogleBillingManager billingManager = GoogleBillingManager.getInstance();
        // The listener is replaced on every call, so billing events go to a MultiAdapter bound to
        // the newest activity.
        billingManager.listener = new MultiAdapter(16, this);
        // Setup runs with debugLogging false. The preview flag is applied only after the connect
        // block ends.
        billingManager.debugLogging = false;
        f0.e_2 clientParams = new f0.e_2();
        f0.a_2 billingClient = new f0.a_2(clientParams, this, billingManager);
        billingManager.billingClient = billingClient;
        // 连接 Google Play 结算服务
        connect: {
            // A newly built client normally fails a(), so the connection steps run. If a() returns
            // true, the whole block is skipped.
            if (!billingClient.a()) {
                billingManager.logDebug("BillingClient: Start connection...");
                // Reads back the client just stored, so the checks below run on the same instance
                // as billingClient.
                f0.a_2 client = (f0.a_2) billingManager.billingClient;
                // When a() reports ready, the code logs that no re-initialization is needed and
                // reports f0.p_2.g to onSetupFinished without binding.
                if (client.a()) {
                    o_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                    client.h(n_2.b(6));
                    billingManager.onSetupFinished(f0.p_2.g);
                } else {
                    // The state field decides the path. 1 means a connection is already in
                    // progress and 3 means the client is closed. Any other value starts a new
                    // bind.
                    int state = client.a;
                    int errorCode = 1;
                    // A second setup call during a bind reports f0.p_2.c with code 37 and does not
                    // bind again.
                    if (state == 1) {
                        o_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                        f0.d_2 result = f0.p_2.c;
                        client.g(n_2.a(37, 6, result));
                        billingManager.onSetupFinished(result);
                    } else if (client.a == 3) {
                        o_2.e("BillingClient",
                                "Client was already closed and can't be reused. Please create another instance.");
                        f0.d_2 result = f0.p_2.h;
                        client.g(n_2.a(38, 6, result));
                        billingManager.onSetupFinished(result);
                    } else {
                        // The state is set to 1 before binding, so a call made during the bind
                        // takes the in-progress branch above.
                        client.a = 1;
                        o_2.d("BillingClient", "Starting in-app billing setup.");
                        // The connection object is kept in client.h and passed to bindService
                        // below. It carries billingManager, so connection events can reach the
                        // manager.
                        client.h = new f0.m_2(client, billingManager);
                        // The implicit intent is limited to the Play Store package before services
                        // are resolved, so only that package's billing service can match.
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        // Only the first resolved service is used. A null or empty list gives
                        // error code 41.
                        List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String name = serviceInfo.name;
                                // The bind goes ahead only when the service belongs to the Play
                                // Store package and has a class name. Otherwise the code is 40. If
                                // serviceInfo itself is null, neither branch runs and errorCode
                                // stays at its initial 1.
                                if ("com.android.vending".equals(packageName) && name != null) {
                                    ComponentName component = new ComponentName(packageName, name);
                                    Intent bindIntent = new Intent(intent);
                                    bindIntent.setComponent(component);
                                    bindIntent.putExtra("playBillingLibraryVersion", client.b);
                                    // Flag 1 is Context.BIND_AUTO_CREATE. On success, break
                                    // connect skips the failure reporting below, and no
                                    // onSetupFinished call is made in this method.
                                    if (client.e.bindService(bindIntent, client.h, 1)) {
                                        o_2.d("BillingClient", "Service was bonded successfully.");
                                        break connect;
                                    }
                                    o_2.e("BillingClient", "Connection to Billing service is blocked.");
                                    // The bind was refused, which is reported as code 39.
                                    errorCode = 39;
                                } else {
                                    o_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                    errorCode = 40;
                                }
                            }
                        } else {
                            errorCode = 41;
                        }
                        // The state goes back to 0 so that a later call can try to bind again
                        // instead of hitting the in-progress branch.
                        client.a = 0;
                        o_2.d("BillingClient", "Billing service unavailable on device.");
                        // Every bind failure reports the same f0.p_2.b result to onSetupFinished.
                        // Only the logged code (1, 39, 40 or 41) tells the cases apart.
                        f0.d_2 result = f0.p_2.b;
                        client.g(n_2.a(errorCode, 6, result));
                        billingManager.onSetupFinished(result);
                    }
                }
            }
        }
        GoogleBillingManager manager = GoogleBillingManager.getInstance();
        // Debug logging is turned on only in preview builds, and only after setup has finished.
        manager.debugLogging = getResources().getBoolean(R.bool.isPreview);
    }

    //应用评价
    @JavascriptInterface
    public void onAppRate(JSONObject params) {
        // Opens the store listing through a market: URI limited to the Play Store package. If
        // nothing resolves it, the web listing URL is tried. If neither resolves, nothing happens
        // and the page gets no reply.
        DebugLogger.log("应用评价");
        // 跳转到应用商店的评论页面
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            intent.setPackage("com.android.vending"); // Google Play的包名
            // resolveActivity guards each startActivity. The catch covers an activity that
            // disappears between the check and the launch.
            if (intent.resolveActivity(GlobalApplication.appContext.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // 也可以尝试打开网页版的 Google Play
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (webIntent.resolveActivity(GlobalApplication.appContext.getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException ignored) {

        }
    }

    /**
     * There are two overloads, so the page can ask to close with or without params. Both simply
     * finish the activity.
     */
    @JavascriptInterface
    public void onFinishApp() {
        finish();
    }

    @JavascriptInterface
    public void onFinishApp(JSONObject params) {

        finish();
    }

    //应用升级
    @JavascriptInterface
    public void onAppUpdate(JSONObject params) {
        // A non-null url in params takes priority and is opened with ACTION_VIEW. Without one, the
        // same store-then-web fallback as onAppRate is used.
        DebugLogger.log("应用升级");
        try {
            String url = JsonUtil.getString(params, "url");
            if (null != url) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            intent.setPackage("com.android.vending"); // Google Play的包名
            if (intent.resolveActivity(GlobalApplication.appContext.getPackageManager()) != null) {
                startActivity(intent);
            } else {
                // 也可以尝试打开网页版的 Google Play
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (webIntent.resolveActivity(GlobalApplication.appContext.getPackageManager()) != null) {
                    startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException ignored) {

        }
    }

    // 获取 app 信息
    @JavascriptInterface
    public void onGetAppInfo(JSONObject params) {
        // Adds app_name and app_version to the incoming params object and sends that same object
        // back. Any other keys the page sent, such as a requestId, therefore return in
        // onGetAppInfoDone. If the package lookup fails, no reply is posted.
        DebugLogger.log("onGetAppInfo start");
        PackageManager pm = GlobalApplication.appContext.getPackageManager();
        PackageInfo pi = null;
        String versionName;

        try {
            pi = pm.getPackageInfo(GlobalApplication.appContext.getPackageName(), 0);

            versionName = pi.versionName;
            JsonUtil.addObject(params, "app_name", GlobalApplication.appContext.getResources().getString(R.string.app_name));
            JsonUtil.addObject(params, "app_version", versionName);
            postToWeb("{method:'onGetAppInfoDone',params:" + params.toString() + "}");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void onGetUserAvatar(JSONObject params) {
        // Reads the avatar cached by onSaveUserAvatar at filesDir/avatar/<uid>.png. A null uid
        // looks up "null.png".
        String uid = JsonUtil.getString(params, "uid");
        String requestId = JsonUtil.getString(params, "requestId");
        String fileName = uid + ".png";
        File file = new File(getFilesDir(), "avatar");
        File file2 = new File(file, fileName);

        // When no cached file exists, the reply carries only the requestId, and the page gets no
        // avatar field.
        if (!file2.exists()) {
            postToWeb("{method:'onGetUserAvatarDone',params:{requestId:'" + requestId + "'}}");
            return;
        }

        DebugLogger.log("文件大小" + file2.length());
        // The whole image is base64-encoded and placed inline in the reply string. The message
        // size grows with the file.
        String base64 = ImageSelectTools.imageToBase64(file2.getPath());
        DebugLogger.log("文件:" + base64);
        postToWeb("{method:'onGetUserAvatarDone',params:{requestId:'" + requestId + "',avatar:'" + base64 + "'}}");
    }

    @JavascriptInterface
    public void onVideoCall(JSONObject params) {


        // onCall defaults to false when the key is missing or not a boolean. In that case the busy
        // check is skipped and the call screen always opens.
        boolean onCall = false;
        try {
            onCall = params.getBoolean("onCall");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (onCall) {
            // The IN_VIDEO_CALL preference marks a call in progress. An incoming call then gets a
            // busy reply and no second call screen.
            if (AppPrefs.getInstance().preferences.getBoolean("IN_VIDEO_CALL", false)) {
                String requestId = JsonUtil.getString(params, "requestId");
                postToWeb("{method:'onVideoCallDone',params:{result:'busy',reason:'busy',requestId:'" + requestId + "'}}");
                return;
            }
        }

        // The full params JSON goes to VideoCallActivity. Request code 1001 brings the outcome
        // back to onActivityResult, which clears IN_VIDEO_CALL.
        Intent intent2 = new Intent(this, VideoCallActivity.class);
        intent2.putExtra("callParams", params.toString());
        startActivityForResult(intent2, 1001);
    }

    //通话失败
    @JavascriptInterface
    public void onVideoCallFail(JSONObject params) {
        // The action is the package name followed directly by "video_call_fail", with no
        // separator. This differs from the "_push" action used in onCreate, so listeners must
        // match this exact string.
        String BROADCAST_ACTION = getPackageName() + "video_call_fail";
        Intent intent = new Intent(BROADCAST_ACTION);
        W.c.a(this).c(intent);
        String reason = JsonUtil.getString(params, "reason");
        // "reject" and "busy" get their own toasts. Any other reason gets the generic call error
        // text.
        if (reason.equals("reject")) {
            Toast.makeText(this, R.string.call_reject_text, Toast.LENGTH_SHORT).show();
        } else if (reason.equals("busy")) {
            Toast.makeText(this, R.string.call_busy_text, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.call_error_text, Toast.LENGTH_SHORT).show();
        }
        DebugLogger.log("通话被对方拒绝并发送通知:" + BROADCAST_ACTION);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        DebugLogger.log("onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + intent);
        // Sign-in results are handled only when onGoogleLogin has created signInHolder. Its
        // secondary callback carries the requestId the result is sent back with.
        MultiFunctionHandler multiFunctionHandler = this.signInHolder;
        if (multiFunctionHandler != null) {
            WebResultCallback webResultCallback = (WebResultCallback) multiFunctionHandler.secondary;
            // 9001 is the request code used by onGoogleLogin.
            if (requestCode == 9001) {
                GoogleSignInAccount googleSignInAccount = null;
                Status status = null;
                // Status.j is the failure status used when no result intent comes back.
                Status failureStatus = Status.j;
                c result;
                if (intent == null) {
                    result = new c(null, failureStatus);
                } else {
                    status = (Status) intent.getParcelableExtra("googleSignInStatus");
                    googleSignInAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
                    // With no account in the intent, the status the intent returned is used if
                    // present. Otherwise the default failure status is kept.
                    if (googleSignInAccount == null) {
                        if (status != null) {
                            failureStatus = status;
                        }
                        result = new c(null, failureStatus);
                    } else {
                        result = new c(googleSignInAccount, Status.h);
                    }
                }
                p_2 task = null;
                Status resultStatus = result.d;
                GoogleSignInAccount resultAccount;
                // Success requires resultStatus.d to be 0 or less and an account to be present.
                // Any other case builds a task that holds the d_2 error from y_2.j.
                if (resultStatus.d <= 0 && (resultAccount = result.e) != null) {
                    task = E_2.u(resultAccount);
                } else {
                    d_2 error = y_2.j(resultStatus);
                    task = new p_2();
                    task.l(error);
                }
                try {
                    // h(d_2.class) returns the account or throws the stored d_2. The catch turns
                    // that into an onAlert for the page.
                    GoogleSignInAccount signedInAccount = (GoogleSignInAccount) task.h(d_2.class);
                    if (webResultCallback != null) {
                        webResultCallback.activity.sendGoogleLoginResult(signedInAccount, webResultCallback.callbackId);
                    }
                } catch (d_2 e) {
                    Log.w("GoogleSignIn", "signInResult:failed code=" + e.d.d);
                    if (webResultCallback != null) {
                        String msg = "Google Sign in failed:" + e.getLocalizedMessage();
                        String jsStr = "{method:'onAlert',params:{msg:'" + msg + "'}}";
                        webResultCallback.activity.postToWeb(jsStr);
                    }
                }
            }
        }

        // 1001 is the video call request from onVideoCall. A cancelled result skips this block, so
        // IN_VIDEO_CALL is cleared only on RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (intent != null) {
                String callEvent = intent.getStringExtra("call_event");
                String callRequest = intent.getStringExtra("call_request");
                JSONObject result = new JSONObject();
                JsonUtil.addObject(result, "requestId", callRequest);
                // The result starts as "done". A "reject" event overwrites it and adds the
                // rejecting user from call_user.
                JsonUtil.addObject(result, "result", "done");
                if (callEvent.equals("reject")) {
                    JsonUtil.addObject(result, "result", "reject");
                    JsonUtil.addObject(result, "user", intent.getStringExtra("call_user"));
                }
                postToWeb("{method:'onVideoCallDone',params:" + result.toString() + "}");
            }
            // The busy flag is removed even when the result intent is null, so the next call is
            // not refused.
            AppPrefs.getInstance().remove("IN_VIDEO_CALL");
            DebugLogger.log("视频通话回调" + intent);
        }

        // Request code 8 only logs the resolved URI and sends nothing to the page.
        if (requestCode == 8 && resultCode == RESULT_OK) {
            DebugLogger.log("返回的ur" + this.imageSelectTools.obtainFileUri(this, intent));
        }

        // Request code 2 is a plain pick from onSelectFile. The file path is worked out and passed
        // to mediaCallback with a guessed type.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = null;
            String stringPath = "";
            ImageSelectTools imageTools = this.imageSelectTools;
            // For camera captures, a data URI in the intent is preferred. Otherwise the path of
            // the file prepared as cameraFile is used.
            if (imageTools.mediaSrc == ImageSelectTools.MEDIA_SRC.MEDIA_FROM_CAMERA) {
                if (intent != null && intent.getData() != null) {
                    uri = intent.getData();
                    stringPath = ImageSelectTools.getImageFilePath(this, uri);
                } else {
                    stringPath = imageTools.cameraFile.getAbsolutePath();
                }
            } else {
                // Gallery picks take their path from the intent's data URI.
                uri = intent.getData();
                stringPath = ImageSelectTools.getImageFilePath(this, uri);
            }
            DebugLogger.log("onSelectMediaFileDone:" + stringPath);
            // An empty or null path still answers the page, with nulls passed to onFileSelected,
            // so the waiting request is resolved as a failure.
            if (stringPath == null || stringPath.equals("")) {
                FilePickerCallback webView_selectFileCb = mediaCallback;
                if (null != webView_selectFileCb) {
                    webView_selectFileCb.onFileSelected(null, null);
                }
                return;
            } else {

                // The suffix is everything after the last dot, lowercased. "/x/a.JPG" gives "jpg",
                // which is an image, and "clip.mp4" gives "mp4", which is a video. Any suffix
                // other than png, jpg or jpeg, including a path with no dot, is reported as video.
                String tempSuffix = stringPath.substring(stringPath.lastIndexOf(".") + 1).toLowerCase();
                String tempType = "";
                if (tempSuffix.equals("png") || tempSuffix.equals("jpg") || tempSuffix.equals("jpeg")) {
                    tempType = "image";
                } else {
                    tempType = "video";
                }
                FilePickerCallback webView_selectFileCb = mediaCallback;
                if (null != webView_selectFileCb) {
                    webView_selectFileCb.onFileSelected(stringPath, tempType);
                }
            }
        }

        // Request code 3 is the edit pick from onSelectFile. The picked image goes to
        // doCropPictures, and the cropped file comes back under REQUEST_CODE_CROP.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            Uri uri = this.imageSelectTools.obtainFileUri(this, intent);
            DebugLogger.log("准备裁剪的uri" + uri);
            try {
                this.imageSelectTools.doCropPictures(this, uri);
            } catch (Exception e) {
                postToWeb("{method:'onAlert',params:{msg:'Crop Picture failed'}}");
            }
        }
        // Request code 4 reads the video duration in milliseconds and enforces a 30-second limit.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            String url = "";
            Uri uri = null;
            ImageSelectTools imageTools = this.imageSelectTools;
            if (imageTools.mediaSrc == ImageSelectTools.MEDIA_SRC.MEDIA_FROM_CAMERA) {
                if (intent != null && intent.getData() != null) {
                    uri = intent.getData();
                    url = ImageSelectTools.getImageFilePath(this, uri);
                } else {
                    url = imageTools.cameraFile.getAbsolutePath();
                }
            } else {
                uri = intent.getData();
                url = ImageSelectTools.getImageFilePath(this, uri);
            }
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(url);
            String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 播放时长单位为毫秒
            ImageSelectTools.releaseRetriever(retr);
            // Integer division cuts the value down to whole seconds. 30999 ms gives 30 and passes;
            // 31000 ms gives 31 and triggers the alert, which reads "Video Limitation 30
            // seconds31".
            int duration = Integer.parseInt(time) / 1000;// 转换成秒
            int limitTimes = 30;
            if (duration > limitTimes) {
                String msg = "Video Limitation " + limitTimes + " seconds" + duration;
                postToWeb("{method:'onAlert',params:{msg:'" + msg + "'}}");
                return;
            }
        }


        // The crop result is read from imageSelectTools.cropFile. The intent extras are only
        // logged.
        if (requestCode == ImageSelectTools.REQUEST_CODE_CROP && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            DebugLogger.log("裁剪返回data" + intent);
            DebugLogger.log("裁剪返回bundle" + extras);
            DebugLogger.log("裁剪返回imageSelectTools" + this.imageSelectTools);
            File file = this.imageSelectTools.cropFile;
            // A missing crop file or an empty path both send the same "Empty File!" alert.
            if (file == null) {
                postToWeb("{method:'onAlert',params:{msg:'Empty File!'}}");
            } else {
                String crop = file.getAbsolutePath();
                DebugLogger.log("cropFileDone crop" + crop);
                if (TextUtils.isEmpty(crop)) {
                    postToWeb("{method:'onAlert',params:{msg:'Empty File!'}}");
                } else {
                    // A successful crop is always reported with type "image".
                    FilePickerCallback webView_selectFileCb = mediaCallback;
                    if (webView_selectFileCb != null) {
                        webView_selectFileCb.onFileSelected(crop, "image");
                    }
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is sent to the page as onBackAction and is never passed to super. The page
        // decides what back does and can call onFinishApp to close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postToWeb("{method:'onBackAction'}");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void onOpenLink(JSONObject params) {
        // A missing url returns with no reply. An unresolvable url shows a toast and sends nothing
        // to the page.
        if (JsonUtil.getString(params, "url") == null) {
            return;
        }
        String url = JsonUtil.getString(params, "url");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                Toast.makeText(this, "No browser application can open the link", Toast.LENGTH_SHORT).show();
            }
        } catch (ActivityNotFoundException ignored) {

        }
    }

    @JavascriptInterface
    public void onSaveUserAvatar(JSONObject request) {
        // Downloads the avatar at the given URL into filesDir/avatar/<uid>.png, which
        // onGetUserAvatar later serves. execute() blocks the calling thread until the download
        // ends.
        DebugLogger.log("onUserAvatar:" + request);
        String url = JsonUtil.getString(request, "avatar");
        String uid = JsonUtil.getString(request, "uid");
        boolean fresh = false;
        try {
            fresh = request.getBoolean("fresh");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String fileName = uid + ".png";
        File file = new File(getFilesDir(), "avatar");
        // Creates the avatar directory before the file is opened for writing.
        file.mkdirs();
        File file2 = new File(file, fileName);
        // An existing file is kept unless fresh is true. fresh defaults to false when the key is
        // missing.
        if (file2.exists() && !fresh) {
            DebugLogger.log("下载的头像已存在" + fileName);
            return;
        }

        OkHttpClient client = new OkHttpClient();

        // 构建 GET 请求
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request2 = requestBuilder.build();

        // 发送同步请求并获取响应输入流
        try (Response response = client.newCall(request2).execute();
             InputStream inputStream = response.body().byteStream();
             FileOutputStream outputStream = new FileOutputStream(file2)) {

            // 检查响应状态
            int code = response.code();
            // The FileOutputStream opened in the resource list has already created or truncated
            // the file before the status is known. That is why the non-2xx branch deletes it.
            if (code >= 200 && code < 300) {
                // Copies the body through an 8 KB buffer, so the image is never held in memory
                // whole.
                byte[] buffer = new byte[8192];
                int bytesRead;

                // 边读边写（避免全文件加载到内存）
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                DebugLogger.log("下载完成: " + file2.getPath() + ", 大小: " + file2.length() + " bytes");
            } else {
                DebugLogger.log("下载失败: " + code);
                // 删除下载失败的文件
                file2.delete();
            }
        } catch (IOException e) {
            // Any I/O failure during the request or the copy removes the partial file, so a later
            // check does not treat it as a cached avatar.
            DebugLogger.log("下载异常: " + e.getMessage());

            // 删除下载失败的文件
            if (file2.exists()) {
                file2.delete();
            }
        }
    }

    // 创建交易
    @JavascriptInterface
    public void onIapPurchase(JSONObject options) {
        // A null or empty product alerts the page and logs the failure without starting billing.
        String product = JsonUtil.getString(options, "product");
        if (null == product || product.equals("")) {
            postToWeb("{method:'onAlert',params:{msg:'Invalid Purchase item'}}");
            logIapEvent("launchBillingFlow fail no product", product);
            return;
        }
        // 存储web请求id
        String requestId = JsonUtil.getString(options, "requestId");
        // The order id is "g", then a random double between 1 and 101, then the product, for
        // example "g42.137...vip_month".
        final String orderId = "g" + (Math.random() * 100.0 + 1.0) + product;
        // The page's requestId is stored under jsRequest for the purchase flow to use. Only one is
        // kept, so a second purchase request overwrites the first.
        AppPrefs.getInstance().putString("jsRequest",  requestId);
        // Any product id containing "vip" is bought as a subscription ("subs"). Every other id,
        // such as "coins_100", is a one-time "inapp" purchase.
        if (product.contains("vip")) {
            GoogleBillingManager.getInstance().purchaseProduct(this, product, "subs", orderId);
        } else {
            GoogleBillingManager.getInstance().purchaseProduct(this, product, "inapp", orderId);
        }


        logIapEvent("launchBillingFlow", product);
    }

    //恢复订单
    @JavascriptInterface
    public void onIapRestore(JSONObject options) {
        // Stores the requestId under restoreRequest, then queries subscription purchases. Every
        // outcome is reported through the manager's onQueryPurchasesResponse or the listener's
        // onIapClientError.
        final String requestId = JsonUtil.getString(options, "requestId");
        AppPrefs.getInstance().putString("restoreRequest",  requestId);
        GoogleBillingManager billingManager = GoogleBillingManager.getInstance();
        // A client whose a() check fails is reported through onIapClientError, and the method
        // returns before any query.
        if (!((f0.a_2) billingManager.billingClient).a()) {
            Log.e("GoogleBillingManager", "queryPurchases: BillingClient is not ready");
            ((MultiAdapter) billingManager.listener).onIapClientError("Billing queryPurchases fail:BillingClient is not ready");
            return;
        }
        // 查询订阅的购买记录
        GoogleBillingManager.reportLog("queryPurchases", "subs");
        // The client is read again and checked once more. A client that fails here reports
        // f0.p_2.h with code 2.
        f0.a_2 client = (f0.a_2) billingManager.billingClient;
        if (!client.a()) {
            f0.d_2 result = f0.p_2.h;
            client.g(n_2.a(2, 9, result));
            billingManager.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.h_2.h);
        } else if (TextUtils.isEmpty("subs")) {
            o_2.e("BillingClient", "Please provide a valid product type.");
            f0.d_2 result = f0.p_2.d;
            client.g(n_2.a(50, 9, result));
            billingManager.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.h_2.h);
        } else if (client.f(new j_2(client, "subs", billingManager, 2), 30000L,
                new B1.l_2(client, 18, billingManager), client.c()) == null) {
            // client.f submits the subs query with a 30000 ms value and a fallback built from
            // B1.l_2. A null return sends client.e() with code 25 to onQueryPurchasesResponse.
            f0.d_2 result = client.e();
            client.g(n_2.a(25, 9, result));
            billingManager.onQueryPurchasesResponse(result, com.google.android.gms.internal.play_billing.h_2.h);
        }
    }

    //获取点数产品
    @JavascriptInterface
    public void onGetScoreItems(JSONObject options) {
        // Stores the requestId under iap_item_request and asks the manager for one-time "inapp"
        // product details.
        final String requestId = JsonUtil.getString(options, "requestId");
        AppPrefs.getInstance().putString("iap_item_request",  requestId);
        GoogleBillingManager.getInstance().querySkuDetails("inapp");
    }

    //获取 vip产品基本信息
    @JavascriptInterface
    public void onGetVipItems(JSONObject options) {
        // The query result goes to a WebResultCallback holding this request's id, not to a stored
        // preference key.
        final String req = JsonUtil.getString(options, "requestId");
        logIapEvent("onGetVipItems", req);
        GoogleBillingManager billingManager = GoogleBillingManager.getInstance();
        WebResultCallback callback = new WebResultCallback(this, req);

        billingManager.logDebug("querySkuDetails");

        // 添加连接状态检查
        if (!((f0.a_2) billingManager.billingClient).a()) {
            // A client that is not ready is reported through onIapClientError, and the method
            // returns with no query.
            Log.e("GoogleBillingManager", "queryPurchases: BillingClient is not ready");
            ((MultiAdapter) billingManager.listener).onIapClientError("Billing querySkuDetails fail:BillingClient is not ready");
            return;
        }


        ArrayList builders = new ArrayList<>();
        List skus = (List) billingManager.subscriptionSkus;
        // Builds one query entry per subscription sku. Each entry gets the sku in e and "subs" in
        // f_2 before l() builds it. An empty or null sku list skips the query and reports an error
        // instead.
        if (skus != null && !skus.isEmpty()) {
            for (String sku : (List<String>) billingManager.subscriptionSkus) {
                i_2 b = new i_2(26, false);
                b.e = sku;
                b.f_2 = "subs";
                builders.add(b.l());
            }

            // The built entries are collected by g_2, wrapped in U1.c, and sent through the
            // client's b with the callback.
            g_2 p = new g_2(19);
            p.u(builders);
            // 获取商品信息
            U1.c queryDetailsParams = new U1.c(p);
            ((f0.a_2) billingManager.billingClient).b(queryDetailsParams, callback);
        } else {
            ((MultiAdapter) billingManager.listener).onIapClientError("本地订阅商品sku为空");
        }
    }

    @JavascriptInterface
    public void onGoogleLogin(JSONObject params) {
        String requestId = JsonUtil.getString(params, "requestId");
        // If i_2.W(this) already holds an account, the reply is sent at once without showing any
        // sign-in screen. The read is synchronized on that storage object.
        i_2 storage = i_2.W(this);
        GoogleSignInAccount account;
        synchronized (storage) {
            account = (GoogleSignInAccount) storage.f_2;
        }
        //check account
        if (null != account) {
            this.sendGoogleLoginResult(account, requestId);
        } else {
            // The sign-in client and its options are built only once. Later calls reuse
            // signInHolder and go straight to launching the intent.
            if (this.signInHolder == null) {
                WebResultCallback secondary = new WebResultCallback(this, requestId);
                MultiFunctionHandler holder = new MultiFunctionHandler();
                holder.secondary = secondary;
                // Copies the fields of GoogleSignInOptions.n and adjusts its scope set. o is
                // always added, q is removed when r is present, and p is added when an id token is
                // requested and either no account is set or scopes remain.
                GoogleSignInOptions gso = GoogleSignInOptions.n;

                y_2.f(gso);
                ArrayList scopeList = gso.e;
                HashSet scopes = new HashSet(scopeList);
                boolean serverAuthCodeRequested = gso.h;
                boolean forceCodeForRefreshToken = gso.i;
                boolean idTokenRequested = gso.g;
                String serverClientId = gso.j;
                Account googleAccount = gso.f;
                String hostedDomain = gso.k;
                HashMap extensions = GoogleSignInOptions.c(gso.l);
                String logSessionId = gso.m;
                scopes.add(GoogleSignInOptions.o);
                if (scopes.contains(GoogleSignInOptions.r)) {
                    Scope scope = GoogleSignInOptions.q;
                    if (scopes.contains(scope)) {
                        scopes.remove(scope);
                    }
                }
                if (idTokenRequested && (googleAccount == null || !scopes.isEmpty())) {
                    scopes.add(GoogleSignInOptions.p);
                }
                // The rebuilt options keep every copied field and carry the adjusted scope list,
                // passed as version 3.
                GoogleSignInOptions gsoCustom = new GoogleSignInOptions(3, new ArrayList(scopes), googleAccount, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
                i_2 signInApi = w0.b_2.a;
                // The settings pair an AppPrefs(1) instance with the main looper and are passed to
                // the sign-in client along with the options.
                AppPrefs exceptionMapper = new AppPrefs(1);
                Looper mainLooper = this.getMainLooper();
                y_2.g("Looper must not be null.", mainLooper);
                f settings = new f(exceptionMapper, mainLooper);
                holder.primary = new x0.a_2(this, this, signInApi, gsoCustom, settings);
                this.signInHolder = holder;
            }
            x0.a_2 signInClient = (x0.a_2) signInHolder.primary;
            // 按登录实现方式选择 Intent
            int implementation = signInClient.c();
            int index = implementation - 1;
            if (implementation == 0) {
                throw new NullPointerException();
            }
            B0.b_2 apiOptions = signInClient.d;
            Context context = signInClient.a;
            Intent intent;
            switch (index) {
                case 2:
                    GoogleSignInOptions option = (GoogleSignInOptions) apiOptions;
                    Object[] objArr2 = new Object[0];
                    h_2.a.a("getFallbackSignInIntent()", objArr2);
                    intent = h_2.a(context, option);
                    intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                    break;
                case 3:
                    intent = h_2.a(context, (GoogleSignInOptions) apiOptions);
                    break;
                default:
                    GoogleSignInOptions option3 = (GoogleSignInOptions) apiOptions;
                    Object[] objArr22 = new Object[0];
                    h_2.a.a("getNoImplementationSignInIntent()", objArr22);
                    intent = h_2.a(context, option3);
                    intent.setAction("com.google.android.gms.auth.NO_IMPL");
                    break;
            }
            // The result returns to onActivityResult under 9001.
            this.startActivityForResult(intent, 9001);
        }

    }

    //发送登录成功消息
    public final void sendGoogleLoginResult(GoogleSignInAccount account, String callbackId) {
        // Maps the account fields g to email, e to userid, h to nickname and i to avatar, adding
        // the platform and requestId. Any exception, including a null i, becomes a "Google Auth
        // failed" alert instead of onGoogleLoginDone.
        try {
            DebugLogger.log(account.toString());
            String email = account.g;
            String userId = account.e;

            JSONObject args = new JSONObject();
            JsonUtil.addObject(args, "email", email);
            JsonUtil.addObject(args, "userid", userId);
            JsonUtil.addObject(args, "platform", "google");
            JsonUtil.addObject(args, "requestId", callbackId);
            String avatar = account.i.toString();
            JsonUtil.addObject(args, "nickname", account.h);
            JsonUtil.addObject(args, "avatar", avatar);
            postToWeb("{method:'onGoogleLoginDone',params:" + args.toString() + "}");
        } catch (Exception e) {
            DebugLogger.log(e.getLocalizedMessage());
            postToWeb("{method:'onAlert',params:{msg:'Google Auth failed'}}");
        }
    }

    @JavascriptInterface
    public void onHttpUpload(JSONObject options) {
        // Uploads a local file as multipart form data. When the avatar flag is true, every
        // remaining option becomes a form field sent to an u_2 callback. Otherwise ApiClient's
        // field map is used, with a MIME type worked out from the extension, and a
        // WebResultCallback.
        final String originFilePath = JsonUtil.getString(options, "path");
        final String requestId = JsonUtil.getString(options, "requestId");
        final String uploadHost = JsonUtil.getString(options, "host");
        boolean saveAvatar;
        try {
            saveAvatar = options.getBoolean("avatar");
        } catch (JSONException e) {
            e.printStackTrace();
            saveAvatar = false;
        }
        // requestId is removed so it is not sent as a form field. host and avatar stay in options
        // and are sent too.
        options.remove("requestId");
        // This branch returns at its end, so the generic path below runs only when avatar is false
        // or missing.
        if (saveAvatar) {
            final WebResultCallback callback = new WebResultCallback(this, requestId);
            final String actualHost = JsonUtil.getString(options, "host");
            u_2 uploadCallback = new u_2(this, callback, options, 13);
            String url = ApiClient.buildUrl(actualHost);
            OkHttpClient client = new OkHttpClient();
            OkHttpClient.Builder builder = client.newBuilder();
            builder.connectTimeout(60L, TimeUnit.SECONDS);
            client = builder.build();
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);
            // Every option whose string value is non-null becomes a form field.
            // success_action_status is always added with the value 200.
            Iterator<String> keys = options.keys();
            while (keys.hasNext()) {
                String keyStr = keys.next();
                String keyvalue = JsonUtil.getString(options, keyStr);
                if (null != keyvalue) {
                    requestBody.addFormDataPart(keyStr, keyvalue);
                }
            }
            requestBody.addFormDataPart("success_action_status", "200");
            //handle file upload;
            File file2 = new File(originFilePath);
            boolean isMp4 = originFilePath.contains(".mp4");
            DebugLogger.log("post file url:" + url);
            DebugLogger.log("post file params:" + options.toString());
            DebugLogger.log("post file path" + originFilePath);
            DebugLogger.log("post file" + file2);
            try {
                String filename = file2.getPath();
                MediaType mediaType = null;
                try {
                    mediaType = MediaType.get("*/*");
                } catch (IllegalArgumentException e) {
                }
                requestBody.addFormDataPart("file", filename, RequestBody.create(file2, mediaType));
            } catch (Exception e) {
                // A failure while adding the file part is reported to the upload callback with a
                // null exception, and no request is sent.
                uploadCallback.h(null);
                return;
            }
            DebugLogger.log("post file params" + requestBody.toString());

            //upload file
            DebugLogger.log("HttpUtil post file host:" + url);
            Request.Builder request = new Request.Builder();
            request.url(url);
            request.post(requestBody.build());
            Request autoCall = request.build();
            try {
                // enqueue runs the upload asynchronously, and the response or failure goes to
                // uploadCallback.
                client.newCall(autoCall).enqueue(uploadCallback);
            } catch (Exception e) {
                uploadCallback.h((IOException) e);
            }
            return;
        }
        final WebResultCallback callback = new WebResultCallback(this, requestId);
        String url = ApiClient.buildUrl(uploadHost);
        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(60L, TimeUnit.SECONDS);
        client = builder.build();
        MultipartBody.Builder requestBody = new MultipartBody.Builder();
        requestBody.setType(MultipartBody.FORM);
        // Set parameters into form body
        HashMap<String, String> fields = ApiClient.toFieldMap(options);
        for (String key : fields.keySet()) {
            requestBody.addFormDataPart(key, fields.get(key));
        }

        File file2 = new File(originFilePath);
        // A missing file fails at once through the callback's onFailure, and no request is sent.
        if (!file2.exists()) {
            IOException error = new IOException("File does not exist: " + originFilePath);
            callback.onFailure(null, error);
            return;
        }
        // Despite its name, this variable holds the MIME type chosen from the extension, not the
        // extension itself.
        String extension = null;
        if (originFilePath != null && !originFilePath.isEmpty()) {
            // The last dot in the whole path is used. "/sdcard/a.MP4" gives "mp4" and video/mp4;
            // "a.zip" gives application/octet-stream; a path in a dotted folder with a dotless
            // name, such as "/d/app.x/file", gives "x/file" and octet-stream. With no dot,
            // extension stays null.
            int lastDotIndex = originFilePath.lastIndexOf('.');
            // 确保找到点，并且点不是第一个字符（避免".bashrc"这样的文件）
            if (lastDotIndex != -1 && lastDotIndex != 0) {
                // 提取扩展名，并转换为小写（方便匹配）
                String ext = originFilePath.substring(lastDotIndex + 1).toLowerCase();

                // 构建MIME类型映射表
                HashMap<String, String> mimeTypeMap = new HashMap<>();

                // 图片类型
                mimeTypeMap.put("jpg", "image/jpeg");
                mimeTypeMap.put("jpeg", "image/jpeg");
                mimeTypeMap.put("png", "image/png");
                mimeTypeMap.put("gif", "image/gif");
                mimeTypeMap.put("bmp", "image/bmp");

                // 视频类型
                mimeTypeMap.put("mp4", "video/mp4");
                mimeTypeMap.put("avi", "video/avi");
                mimeTypeMap.put("mov", "video/mov");
                mimeTypeMap.put("mkv", "video/mkv");

                // 文档类型
                mimeTypeMap.put("txt", "text/plain");
                mimeTypeMap.put("pdf", "application/pdf");

                // 查找对应的MIME类型
                if (mimeTypeMap.containsKey(ext)) {
                    // Only the ten listed extensions get a specific type. Every other extension
                    // falls back to application/octet-stream.
                    extension = mimeTypeMap.get(ext);
                } else {
                    // 未知扩展名，使用通用的二进制流类型
                    extension = "application/octet-stream";
                }
            }
        }
        DebugLogger.log("post file params" + fields.toString());
        DebugLogger.log("post file" + file2);
        String filename = file2.getPath();
        MediaType mediaType = null;
        try {
            // An unparseable type leaves mediaType null, and the file part is then added without a
            // content type.
            mediaType = MediaType.get(extension);
        } catch (IllegalArgumentException e) {

        }
        requestBody.addFormDataPart("file", filename, RequestBody.create(file2, mediaType));
        DebugLogger.log("post file params" + requestBody.toString());

        //upload file
        DebugLogger.log("HttpUtil post file host:" + url);
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.post(requestBody.build());
        // The response goes to the WebResultCallback, which replies under the page's requestId.
        client.newCall(request.build()).enqueue(callback);
    }

    @JavascriptInterface
    public void onSaveFile(JSONObject options) {
        DebugLogger.log("onSaveFile:" + options);
        String url = JsonUtil.getString(options, "url");
        String requestId = JsonUtil.getString(options, "requestId");
        // From Android 10 (Q) on, the download starts directly. On older versions
        // WRITE_EXTERNAL_STORAGE is requested first with code 6, and FilePickerCallback carries
        // the url and requestId for the download after the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ApiClient.downloadFile(url, this, new WebResultCallback(this, requestId));
        } else {
            DebugLogger.requestPermissions(this, 6, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new FilePickerCallback(this, url, requestId));
        }
    }

    @JavascriptInterface
    public void onSelectFile(JSONObject options) {
        DebugLogger.log("onSelectMediaFile" + options);
        String type = JsonUtil.getString(options, "type");
        String scene = JsonUtil.getString(options, "scene");
        // edit defaults to false when missing. When true, the requested type is ignored and an
        // image is picked for cropping.
        boolean edit = false;
        try {
            edit = options.getBoolean("edit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestId = JsonUtil.getString(options, "requestId");
        // Replaces any earlier pick callback, so a pick still open from a previous request is
        // answered under the new requestId and scene.
        mediaCallback = new FilePickerCallback(this, requestId, scene);

        if (edit) {
            pickMedia("image", 3);
        } else {
            pickMedia(type, 2);
        }

    }

    /**
     * The code value is the request code the pick result comes back with: 2 for a plain pick and 3
     * for a pick that goes on to cropping.
     */
    public final void pickMedia(String type, final int code) {
        // From Android 13 (TIRAMISU) on, the system photo picker is opened directly with no
        // storage permission. Older versions first request READ_EXTERNAL_STORAGE with code 6.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            Intent intent2 = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent2.setType("*/*");

            if (type != null) {
                if (type.equals("image")) {
                    intent2.setType("image/*");
                } else if (type.equals("video")) {
                    intent2.setType("video/*");
                    intent2.setType("video/mp4");
                } else {
                    intent2.setType("image/*,video/mp4");
                }
            }

            startActivityForResult(intent2, code);
        } else {
            DebugLogger.print("申请相册权限2");
            // MediaPermissionCallback keeps the type and code, so the pick can be started with the
            // same values once the permission result comes in.
            DebugLogger.requestPermissions(this, 6, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new MediaPermissionCallback(this, type, code));
        }
    }

    @JavascriptInterface
    public void onGetUserLocation(JSONObject params) {
        DebugLogger.log("检查用户地理位置权限");

        // Both location permissions are requested together under code 5. The i_2 callback built
        // with this activity and the params receives the outcome.
        DebugLogger.requestPermissions(this, 5, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, new i_2(this, params, 29, false));
    }

    @JavascriptInterface
    public void onSqlAction(JSONObject options) {
        // The "sql" key holds raw SQL text even though the variable is named table. It is executed
        // by addTable, by select, and by delete when non-empty.
        String action = JsonUtil.getString(options, "action");
        String table = JsonUtil.getString(options, "sql");
        String requestId = JsonUtil.getString(options, "requestId");


        JSONObject result = new JSONObject();
        // The status starts as "0" and each handled action overwrites it. An unknown action still
        // gets a callback with status "0".
        JsonUtil.addObject(result, "status", "0");
        if (action.equals("open")) {
            String dbName = JsonUtil.getString(options, "dbname");
            int version = JsonUtil.getInt(options, "version");
            DatabaseHelper helper;
            // 首次打开时创建数据库单例
            synchronized (DatabaseHelper.class) {
                // The helper is a process-wide singleton. Only the first open uses dbname and
                // version, and later opens with other values get the same database. The writable
                // database is fetched only when none is stored yet.
                if (DatabaseHelper.instance == null) {
                    DatabaseHelper created = DatabaseHelper.instance = new DatabaseHelper(this, dbName, null, version);
                    if (DatabaseHelper.database == null) {
                        DatabaseHelper.database = created.getWritableDatabase();
                    }
                }
                helper = DatabaseHelper.instance;
            }
            this.dbHelper = helper;
            JsonUtil.addObject(result, "status", "1");
        }

        if (action.equals("addTable")) {
            // addTable runs the sql text as given and reports 1 if execSQL does not throw.
            DatabaseHelper.database.execSQL(table);
            JsonUtil.addObject(result, "status", "1");
        }

        if (action.equals("executeSql")) {
            String method = JsonUtil.getString(options, "method");
            String dbTable = JsonUtil.getString(options, "table");
            long affectedRow = 0;
            JsonUtil.addObject(result, "action", "executeSql");
            JsonUtil.addObject(result, "method", method);
            JsonUtil.addObject(result, "table", dbTable);
            JsonUtil.addObject(result, "requestId", requestId);
            // Every value is stored as a string. A JSONException part-way through inserts only the
            // keys read so far.
            if (method.equals("add")) {

                JSONObject params = JsonUtil.getObject(options, "values");
                long insertedRow;
                if (params == null) {
                    insertedRow = 0L;
                } else {
                    ContentValues values = new ContentValues();
                    try {
                        Iterator<String> keys = params.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            values.put(key, params.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The status is the new row id, or -1 when SQLite rejects the insert. Null
                    // values give row id 0 and nothing is inserted.
                    insertedRow = DatabaseHelper.database.insert(dbTable, null, values);
                }
                DebugLogger.log("executeSql:" + insertedRow);
                JsonUtil.addObject(result, "status", String.valueOf(insertedRow));

            }

            if (method.equals("edit")) {

                String where = JsonUtil.getString(options, "where");
                JSONObject params = JsonUtil.getObject(options, "values");
                if (params != null) {
                    ContentValues values = new ContentValues();
                    try {
                        Iterator<String> keys = params.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            values.put(key, params.getString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The where text is used with no arguments. Without a values object nothing is
                    // updated and the status is 0.
                    affectedRow = DatabaseHelper.database.update(dbTable, values, where, null);
                }
                DebugLogger.log("executeSql edit:" + affectedRow);
                JsonUtil.addObject(result, "status", String.valueOf(affectedRow));
            }

            if (method.equals("select")) {
                String db = JsonUtil.getString(options, "table");
                JSONArray data = new JSONArray();
                // 先读取表的列名
                Cursor columnCursor = DatabaseHelper.database.rawQuery("PRAGMA TABLE_INFO ('" + db + "')", null);
                ArrayList<String> columns = new ArrayList<>();
                new ArrayList<>();
                while (columnCursor.moveToNext()) {
                    int columnIndex = columnCursor.getColumnIndex("name");
                    if (columnIndex != -1) {
                        columns.add(columnCursor.getString(columnIndex));
                    } else {
                        Log.e("DatabaseError", "Column 'name' does not exist in the table.");
                    }
                    DebugLogger.log("name:" + columnCursor.getString(columnIndex));
                }
                columnCursor.close();
                // Runs the sql text as the query. Every value is read as a string, whatever its
                // stored type.
                Cursor rowCursor = DatabaseHelper.database.rawQuery(table, null);
                while (rowCursor.moveToNext()) {
                    JSONObject row = new JSONObject();
                    try {
                        for (String column : columns) {
                            int columnIndex = rowCursor.getColumnIndex(column);
                            if (columnIndex != -1) {
                                row.put(column, rowCursor.getString(columnIndex));
                                DebugLogger.log(column + " 值:" + rowCursor.getString(columnIndex));
                            }
                        }
                        data.put(row);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                DebugLogger.log("db select:" + rowCursor.toString());
                rowCursor.close();
                DebugLogger.log("executeSql select:" + data.toString());
                // The status is "1" with a data array when at least one row was read, and "0" with
                // no data when the query returned nothing.
                if (data.length() > 0) {
                    JsonUtil.addObject(result, "status", "1");
                    try {
                        result.put("data", data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    JsonUtil.addObject(result, "status", "0");
                }
            }

            if (method.equals("delete")) {
                // When sql text is given, it is executed and the status is set to 1 whatever rows
                // it touched. Without it, every row of the named table is deleted and the count is
                // reported.
                if (table != null && !table.isEmpty()) {
                    DatabaseHelper.database.execSQL(table);
                    affectedRow = 1L;
                } else {
                    affectedRow = DatabaseHelper.database.delete(dbTable, null, null);
                }
                JsonUtil.addObject(result, "status", String.valueOf(affectedRow));
            }
        }

        // The whole result object is put into the string after params, so its keys reach the page
        // exactly as built above.
        postToWeb("{method:'onSqlActionCallback',params:" + result + "}");
    }

    // 更新用户信息
    @JavascriptInterface
    public void onUserLoginDone(JSONObject params) {
        // Stores the uid and token that later guards such as getUid checks read. Billing is then
        // rebuilt, the device uuid is bound to the user, and notification permission is handled.
        DebugLogger.log("客户端存储登录用户信息" + params.toString());
        String uid = JsonUtil.getString(params, "uid");
        AppPrefs.getInstance().editor.putString("shared_key_local_uid", uid).apply();
        String token = JsonUtil.getString(params, "token");
        AppPrefs.getInstance().putString("share_key_user_token",  token);

        // Billing is rebuilt after login, so a fresh client and listener are set up for the
        // signed-in user.
        initBillingClient();

        DebugLogger.log("激活用户设备");
        String deviceToken = AppPrefs.getInstance().getString("share_key_device_uuid");
        // The device uuid is bound only when one is stored and the uid is not "0".
        if (null != deviceToken) {
            String currentUid = AppPrefs.getInstance().getUid();
            if (!currentUid.equals("0")) {
                JSONObject params2 = new JSONObject();
                JsonUtil.addObject(params2, "uuid", deviceToken);
                JsonUtil.addObject(params2, "uid", currentUid);
                ApiClient.post("user/bind_uuid", params2, new LogCallback(11));
            }
        }


        // On Android 13 and above POST_NOTIFICATIONS is a runtime permission, so it is checked and
        // requested only there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            int status = ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS");


            if (status != PackageManager.PERMISSION_GRANTED) {
                // 权限未授予，判断是否需要显示说明
                boolean shouldShowRationale = shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
                // The rationale flag is false before the first request, so the request is made on
                // first login. After a single denial it is true, and the request is skipped rather
                // than shown again.
                if (!shouldShowRationale) {
                    DebugLogger.requestPermissions(this, 7, new String[]{"android.permission.POST_NOTIFICATIONS"}, new PermissionCallback(11));
                }
            }
        }
    }

    // 清理用户信息
    @JavascriptInterface
    public void onUserLogout(JSONObject params) {
        // Clears only the stored uid and token. The billing client and any device bindings made on
        // login stay as they are.
        DebugLogger.log("退出登录清理客户端存储登录用户信息" + params.toString());
        AppPrefs.getInstance().editor.remove("shared_key_local_uid").apply();
        AppPrefs.getInstance().remove("share_key_user_token");
    }

    /**
     * 权限请求回调
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only one pending request is tracked, in DebugLogger's static fields, with -1 meaning
        // none. The result is routed only when its code matches and a callback is set: onOpen if
        // verifyPermissions accepts the grant results, onClose otherwise.
        int permCode = DebugLogger.pendingRequestCode;
        if (permCode != -1 && requestCode == permCode && DebugLogger.pendingCallback != null) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                DebugLogger.pendingCallback.onOpen();
            } else {
                DebugLogger.pendingCallback.onClose();
            }
        }
    }
}
