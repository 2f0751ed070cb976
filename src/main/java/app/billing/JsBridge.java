/*
 * Exposes methods to JavaScript running in a WebView. Calls arrive as a method name plus an
 * optional JSON string, which is parsed into a JSONObject. invokeToAnroidMethod then uses
 * reflection to find a method with that name, taking one JSONObject, on the target object and
 * invokes it. Missing methods, bad JSON and exceptions thrown by the target are printed or logged
 * and then dropped, so JavaScript never gets a return value or an error back. target must be
 * assigned before the first call.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import logging.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsBridge {
    public WebView webView;
    public Object target;
    public Activity activity;

    @JavascriptInterface
    public void invokeMethod(String methodName) {
        DebugLogger.log("js call android:" + methodName);
        invokeToAnroidMethod(methodName, null);
    }

    @JavascriptInterface
    public void invokeMethod(String methodName, String params) {
        DebugLogger.log("js call android:" + methodName);
        DebugLogger.log("js call android params:" + params);
        // A null or empty params string invokes the target method with a null JSONObject.
        if (TextUtils.isEmpty(params) || params.length() == 0) {
            invokeToAnroidMethod(methodName, null);
            return;
        }
        try {
            invokeToAnroidMethod(methodName, new JSONObject(params));
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    @JavascriptInterface
    public void forwardToActivity(Context context, Class<?> cls) {
        // Starts cls with a plain explicit Intent on the context the caller passes in.
        context.startActivity(new Intent(context, cls));
    }

    @JavascriptInterface
    public void invokeToAnroidMethod(String methodName, JSONObject jsonObject) {
        // If target has not been set, getClass below throws NullPointerException, which none of
        // the catch blocks handles.
        Object obj = this.target;

        DebugLogger.log("invokeMethod to android method:" + methodName + " params:" + jsonObject);

        // The lookup signature is exactly one JSONObject parameter, so a method with that name but
        // any other parameter list is not found.
        Class[] clsArr = new Class[]{JSONObject.class};

        try {
            DebugLogger.log("invokeMethod to android method:" + methodName + " with params:" + jsonObject);
            // getDeclaredMethod searches only the target's own class, not inherited methods. A
            // non-public match fails at invoke with IllegalAccessException, which is caught below.
            Method clsMethod = obj.getClass().getDeclaredMethod(methodName, clsArr);
            DebugLogger.log("invokeMethod to android method with params:" + clsMethod);
            clsMethod.invoke(obj, jsonObject);
        } catch (NoSuchMethodException e2) {
            DebugLogger.logError("js call android NoSuchMethodException:" + e2.getLocalizedMessage());
            e2.printStackTrace();
        } catch (InvocationTargetException e3) {
            // getTargetException unwraps the exception that the target method itself threw.
            DebugLogger.logError("js call android InvocationTargetException:" + e3.getTargetException());
            e3.printStackTrace();
        } catch (IllegalAccessException e4) {
            DebugLogger.logError("js call android error:" + e4.getLocalizedMessage());
            e4.printStackTrace();
        }
    }

    @JavascriptInterface
    public void jsCallNative(String methodName, String params) {

        DebugLogger.log("js call android:" + methodName);
        DebugLogger.log("js call android params:" + params);
        // Unlike invokeMethod, "{}" also counts as no params, so the target receives null rather
        // than an empty JSONObject.
        if (TextUtils.isEmpty(params) || params.length() == 0 || params.equals("{}")) {

            DebugLogger.log("js call android no params");
            invokeToAnroidMethod(methodName, null);
        } else {

            try {
                JSONObject jSONObject = new JSONObject(params);
                DebugLogger.log("js call android with json object:" + params);
                invokeToAnroidMethod(methodName, jSONObject);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void showToast(String[] args) {
        Activity activity = this.activity;
        // The fixed toast is shown before args is read. An empty args array throws
        // ArrayIndexOutOfBoundsException on the next line.
        Toast.makeText(activity, "hhhh", Toast.LENGTH_SHORT).show();
        String str = args[0];

        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e2) {
            e2.printStackTrace();
            return;
        }

        try {
            // getString throws when "msg" is absent, so only the fixed toast appears in that case.
            Toast.makeText(activity, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
    }
}
