/*
 * Firebase messaging service that reports refreshed push tokens to the server and passes
 * data-message payloads on inside an intent. onNewToken picks the endpoint by whether the stored
 * uid is "0", and in that case also saves the token in prefs. onMessageReceived turns the data map
 * into a JSON string under the "params" extra and hands the intent to c. Notification payloads are
 * only logged.
 */
package com.ixvevio.whisper.receiver;

import network.ApiClient;

import W.c;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.common.tool.JsonUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import app.billing.AppPrefs;

import callback.LogCallback;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMsgService";

    @Override
    public final void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");
        JSONObject params = new JSONObject();
        JsonUtil.addObject(params, "token", token);

        String url = "device/bind_push_token";
        // A uid of "0" posts to device/push_token; any other uid uses device/bind_push_token and
        // leaves the stored token unchanged.
        if (AppPrefs.getInstance().getUid().equals("0")) {
            url = "device/push_token";
            //更新token的值
            AppPrefs.getInstance().putString("share_key_device_push_token", token);
        }
        ApiClient.post(url, params, new LogCallback(12));
    }

    //只处理data参数，而不是notification参数
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Messages with an empty data map skip forwarding entirely.
        if (message.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + message.getData());
            Map<String, String> data = message.getData();
            //转成JSON传送
            String params = new JSONObject(data).toString();

            Context context = this;
            //把消息解析后，传入从LocalBroadcast注册的地方
            Intent intent = new Intent(getPackageName() + "_push");
            intent.putExtra("params", params);
            c.a(context).c(intent);
        }

        // Check if message contains a notification payload.
        if (message.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + message.getNotification().body);
            //有这个参数也没用
            if (!TextUtils.isEmpty(message.getNotification().body)) {
            }
        }
    }
}
