/*
 * Runs runtime-permission requests through a single static listener and request code.
 * requestPermissions asks only for the permissions not yet granted. If none are missing, it calls
 * onPermissionGranted immediately. Otherwise the host Activity must forward its
 * onRequestPermissionsResult to this class, which checks the code, reports granted or denied, and
 * drops the listener. Because this state is static, only one request can be pending at a time.
 */
package com.common.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Stays -1 until a request is actually sent to the system. It is not reset after the result
     * arrives, so it keeps the last code sent.
     */
    private static int mRequestCode = -1;
    public static int LOCATION = 1;
    public static int CAMERA = 2;
    public static int AUDIO = 3;
    public static int EXTERNAL = 4;
    public static int PHONE = 0;
    /**
     * Replaced by every requestPermissions call, so an earlier unanswered request loses its
     * listener.
     */
    private static OnPermissionListener mOnPermissionListener;


    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }


    public static int getRequestCode() {
        return mRequestCode;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void toPermissionSetting(Context context) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // Application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }


    /**
     * Throws unless the context is an Activity. mRequestCode is set only when something must be
     * asked, so an all-granted call leaves the previous code in place.
     */
    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener onPermissionListener) {
        if (context instanceof Activity) {
            mOnPermissionListener = onPermissionListener;
            List<String> deniedList = getDeniedPermissions(context, permissions);
            Log.e("开始获取权限", deniedList.toString());
            if (deniedList.size() > 0) {
                mRequestCode = requestCode;
                ((Activity) context).requestPermissions(
                        deniedList.toArray(new String[deniedList.size()]), requestCode);
            } else {
                if (mOnPermissionListener != null) {
                    mOnPermissionListener.onPermissionGranted();
                }
                // Cleared after the immediate grant so that a later unrelated result cannot call
                // it again.
                mOnPermissionListener = null;
            }
        } else {
            throw new RuntimeException("Context must be an Activity");
        }
    }

    /**
     * 获取请求权限中需要授权的权限
     */
    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    /**
     * 请求权限结果，对应于 Activity 中 onRequestPermissionsResult() 方法，在有回调权限结果的Activity中调用此方法
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Answers each request once: the listener is nulled after use, so a second result with the
        // same code does nothing. onPermissionDenied receives the whole requested array, which may
        // include permissions that were granted.
        if (mRequestCode != -1 && requestCode == mRequestCode) {
            if (mOnPermissionListener != null) {
                if (verifyPermissions(grantResults)) {
                    mOnPermissionListener.onPermissionGranted();
                } else {
                    mOnPermissionListener.onPermissionDenied(permissions);
                }
                mOnPermissionListener = null;
            }
        }

    }

    /**
     * 验证请求的权限结果数组
     *
     * @param grantResults regquestPermissions 方法中的参数
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty results array (the request was interrupted) counts as denied.
        if (grantResults.length == 0) {
            return false;
        }
        // Every entry must be granted: for example [GRANTED, DENIED] returns false at the second
        // element.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;

    }

}
