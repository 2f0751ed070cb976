/*
 * Wraps org.json so callers handle neither JSONException nor a null object. Each reader checks for
 * a null object first and falls back to null, or 0 for getInt. The writer quietly skips a null
 * object or key.
 */
package com.common.tool;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe JSON helpers: a missing key, a null object or bad text gives null (0 for getInt).
 */
public class JsonUtil {

    /**
     * Bad text such as "{" or "[1]" gives null rather than an exception, so callers must test the
     * result for null.
     */
    public static JSONObject newJson(String str) {
        if (str == null) {
            return null;
        }
        try {
            return new JSONObject(str);
        } catch (JSONException e) {
            return null;
        }
    }

    public static void addObject(JSONObject jsonObject, String key, Object value) {
        if (jsonObject == null || key == null) {
            return;
        }
        try {
            // A JSONException, for example from a NaN number, is only printed, and the object is
            // left as it was.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getString(JSONObject jsonObject, String key) {
        // The has and isNull checks keep a missing key and a JSON null apart from optString's
        // fallback, which for a missing key would be "".
        if (jsonObject == null || !jsonObject.has(key) || jsonObject.isNull(key)) {
            return null;
        }
        return jsonObject.optString(key);
    }

    public static int getInt(JSONObject jsonObject, String key) {
        // A missing key or a value that is not a number gives 0, so it cannot be told apart from a
        // stored 0.
        return jsonObject == null ? 0 : jsonObject.optInt(key, 0);
    }

    public static JSONObject getObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.optJSONArray(key);
    }
}
