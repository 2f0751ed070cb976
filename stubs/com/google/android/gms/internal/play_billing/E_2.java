// Stand-in for the JSON helper statics R8 merged into play_billing.E_2; they hand on to com.common.tool.JsonUtil.
package com.google.android.gms.internal.play_billing;

import com.common.tool.JsonUtil;

import org.json.JSONObject;

public final class E_2 {

    public static void a(JSONObject jsonObject, String key, Object value) {
        JsonUtil.addObject(jsonObject, key, value);
    }

    public static int A(String key, JSONObject jsonObject) {
        return JsonUtil.getInt(jsonObject, key);
    }

    public static JSONObject B(String key, JSONObject jsonObject) {
        return JsonUtil.getObject(jsonObject, key);
    }

    public static String C(String key, JSONObject jsonObject) {
        return JsonUtil.getString(jsonObject, key);
    }

    public static JSONObject F(String str) {
        return JsonUtil.newJson(str);
    }

    /** Tasks.forResult: a task finished with result (sign-in). */
    public static Z0.p_2 u(Object result) {
        Z0.p_2 task = new Z0.p_2();
        task.m(result);
        return task;
    }
}
