/*
 * Static helpers that log under one shared tag, show debug toasts and send error reports to the
 * backend.
 */
package com.common.tool;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class DlogUtil {
    public  static String tag="WHISPER_APP";
    public static boolean showLog=false;
    public static void log(String str){
        if(showLog)Log.d(tag,str);
        Log.d(tag,str);
    }
    public static void error(String str){
        if(showLog)Log.e(tag,str);
        Log.d(tag,str);
    }
    /**
     * Shows a toast only while showLog is true.
     */
    public static void toast(Context context,String str){
        if(showLog) Toast.makeText(context,str,Toast.LENGTH_SHORT).show();
    }
    /**
     * Fire and forget: post's own null-callback path ignores failure and response.
     */
    public static void errorReport(JSONObject jsonObject){
       HttpUtil.post("index/apperror", jsonObject, null);
   }

}
