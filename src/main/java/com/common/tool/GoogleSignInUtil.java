/*
 * Wraps Google Sign-In for an Activity: the constructor builds a client that asks for the user's
 * email, login starts the sign-in screen with a fixed request code, and handleActivityResult turns
 * the matching activity result into a success or failure callback. The host Activity must pass its
 * onActivityResult arguments to handleActivityResult, or the listener never hears back.
 */
package com.common.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInUtil {

    /**
     * Only results carrying this code are handled; the Activity's other request codes pass through
     * handleActivityResult untouched.
     */
    private static final int RC_SIGN_IN = 9001; // 自定义的请求码
    private GoogleSignInClient googleSignInClient;
    /**
     * May be null; a failed sign-in is then only logged and a successful one is dropped.
     */
    private OnLoginCompleteListener onLoginCompleteListener;

    /**
     * 登录完成的回调接口
     */
    public interface OnLoginCompleteListener {
        void onSuccess(GoogleSignInAccount account);
        void onFailure(Exception e);
    }

    /**
     * 构造函数，初始化 GoogleSignInUtil
     * @param activity 当前的 Activity
     * @param listener 登录完成的回调接口
     */
    public GoogleSignInUtil(Activity activity, OnLoginCompleteListener listener) {
        this.onLoginCompleteListener = listener; // 初始化回调

        // 配置 Google 登录选项
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()  // 请求获取用户的邮箱
                .build();

        // 创建 GoogleSignInClient
        googleSignInClient = GoogleSignIn.getClient(activity, gso);
    }

    /**
     * 启动登录流程
     */
    public void login(Context context) {
        // The context must really be an Activity, else this cast throws ClassCastException; the
        // result comes back to that Activity's onActivityResult.
        Activity activity = (Activity) context;
        Intent signInIntent = googleSignInClient.getSignInIntent();
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 处理登录返回的结果
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult rethrows a failed sign-in, including one the user cancels, as
                // ApiException, whose status code is logged below.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (onLoginCompleteListener != null) {
                    onLoginCompleteListener.onSuccess(account);
                }
            } catch (ApiException e) {
                Log.w("GoogleSignIn", "signInResult:failed code=" + e.getStatusCode());
                if (onLoginCompleteListener != null) {
                    onLoginCompleteListener.onFailure(e);
                }
            }
        }
    }

    /**
     * 获取当前已登录的账户
     * @param activity 当前的 Activity
     * @return 返回已登录的 GoogleSignInAccount
     */
    public static GoogleSignInAccount getLastSignedInAccount(Activity activity) {
        // Static, so it needs no instance or listener; returns null when no account is signed in.
        return GoogleSignIn.getLastSignedInAccount(activity);
    }
}
