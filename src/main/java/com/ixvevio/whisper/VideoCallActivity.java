/*
 * Runs a one-to-one video call screen driven by a JSON string in the callParams extra. onCreate
 * first requires camera and microphone access, then validates the parameters, builds the controls,
 * attaches to a lazily created shared a_2 instance and its listener list, starts the call on the
 * caller side, registers a failure receiver and sets IN_VIDEO_CALL in preferences. A missing
 * permission or a bad parameter ends onCreate early and leaves the call fields null. onDestroy
 * unbinds and tears down the shared instance, and hangUpCall reports the outcome as the activity
 * result.
 */
package com.ixvevio.whisper;

import tasks.ActionRunnable;

import receiver.PushReceiver;

import W.c;

import a2.a_2;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.p_2;

import app.bridge.VideoControlListener;

import com.common.tool.JsonUtil;
import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.liteav.beauty.TXBeautyManagerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;

import e.f;

import app.billing.AppPrefs;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import listeners.CallListener;

import org.json.JSONException;
import org.json.JSONObject;


import logging.DebugLogger;

public class VideoCallActivity extends f {
    public static final int INITIAL_CODE = 0;

    public ActionRunnable pollRunnable;
    public JSONObject userInfo;
    public JSONObject targetInfo;
    public String requestId;
    public TXCloudVideoView remoteVideoView;
    public LinearLayout controlBar;
    public Button btnAnswer, btnDecline, btnMute, btnSwitchCamera, btnHandsFree;
    public a_2 callManager;

    public PushReceiver callEventReceiver;
    /**
     * True when this side placed the call; onCreate sets it from the onCall parameter.
     */
    public boolean isCaller = true;
    /**
     * Decides whether hangUpCall reports done or reject.
     */
    public boolean isAccepted = false;
    public long startTime = 0;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * activity; pollRunnable is posted to it.
     */
    public final Handler mainHandler = new Handler();

    public boolean isMuted = false;
    public boolean isCameraOff = false;
    public boolean isHandsFree = true;

    public VideoCallActivity() {
        this.g.c_2.f("androidx:appcompat", new a0.a_2(this, 2));
        f(new p_2(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 100);
            // Returns before any view is set; onRequestPermissionsResult calls recreate() once
            // access is granted, which runs onCreate again from the start.
            return;
        }

        // 获取传递过来的呼叫参数
        final String callParams = getIntent().getStringExtra("callParams");
        // Each failed check below shows a toast and finishes before the receiver and callManager
        // are set, so onDestroy finds those fields null.
        if (callParams == null) {
            Toast.makeText(this, R.string.please_pass_parameters_to_the_video_call, 0).show();
            finish();
            return;
        }
        DebugLogger.log("呼叫参数");
        // 解析JSON字符串
        JSONObject promptJsonObject = JsonUtil.newJson(callParams);
        if (promptJsonObject == null) {
            Toast.makeText(this, R.string.call_parameter_information_is_incorrect, 0).show();
            finish();
            return;
        }
        // 检查必要的参数是否存在
        if (JsonUtil.getString(promptJsonObject, "room_id") == null) {
            Toast.makeText(this, R.string.call_room_id_information, 0).show();
            finish();
            return;
        }

        requestId = JsonUtil.getString(promptJsonObject, "requestId");
        JsonUtil.getString(promptJsonObject, "room_id");

        userInfo = JsonUtil.getObject(promptJsonObject, "user");
        targetInfo = JsonUtil.getObject(promptJsonObject, "target");

        // A uid that JsonUtil reads as 0 is treated as missing.
        if (JsonUtil.getInt(userInfo, "uid") == 0) {
            Toast.makeText(this, R.string.call_user_uid_information, 0).show();
            finish();
            return;
        }
        // 获取onCall字段的值
        boolean callState = false;
        try {
            // If onCall is absent or cannot be read as a boolean, the exception is caught and
            // callState stays false, so this side acts as caller; for example {"onCall":true}
            // makes it the callee.
            callState = promptJsonObject.getBoolean("onCall");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        isCaller = !callState;

        setContentView(R.layout.activity_video_call);

        // 初始化视图
        remoteVideoView = findViewById(R.id.remote_video_view);
        TXCloudVideoView localVideoView = findViewById(R.id.local_video_view);
        controlBar = findViewById(R.id.control);

        //UI组件初始化
        TextView nicknameText = findViewById(R.id.target_name);
        nicknameText.setText(JsonUtil.getString(targetInfo, "nickname"));
        btnDecline = findViewById(R.id.btn_hangup);
        btnMute = findViewById(R.id.btn_mute_audio);
        btnSwitchCamera = findViewById(R.id.btn_switch_camera);
        btnHandsFree = findViewById(R.id.btn_handsfree);
        btnAnswer = findViewById(R.id.btn_answer);

        // Each listener gets the activity plus an action code; the decline button gets code 0
        // further down, and only on the callee side.
        btnAnswer.setOnClickListener(new VideoControlListener(this, 1));
        btnMute.setOnClickListener(new VideoControlListener(this, 2));
        btnSwitchCamera.setOnClickListener(new VideoControlListener(this, 3));
        btnHandsFree.setOnClickListener(new VideoControlListener(this, 4));

        // Keeps the controls drawn above the video views that share the same layout.
        controlBar.bringToFront();

        // 根据呼叫方身份设置按钮可见性
        if (isCaller) {
            // 呼叫方：只显示接听按钮
            btnAnswer.setVisibility(View.VISIBLE);
        } else {
            // 被叫方：显示拒绝和接听按钮
            btnDecline.setVisibility(View.VISIBLE);
            btnAnswer.setVisibility(View.VISIBLE);
        }

        // 初始化 a_2 实例（使用单例）
        a_2 sharedCloud;
        // The instance lives in a_2.n and is created on first use under the class lock; onDestroy
        // clears it, so the next call builds a fresh one.
        synchronized (a_2.class) {
            if (a_2.n == null) {
                a_2.n = new a_2(this);
            }
            sharedCloud = a_2.n;
        }
        callManager = sharedCloud;

        // 设置事件监听器
        CallListener callListener = new CallListener(this);
        CopyOnWriteArrayList listenerList = sharedCloud.h.b;
        // The list is a CopyOnWriteArrayList, so it can be added to while being iterated
        // elsewhere; the contains check skips a listener that is already equal to one in the list.
        if (!listenerList.contains(callListener)) {
            listenerList.add(callListener);
        }

        // 绑定视频视图
        callManager.h.j(remoteVideoView);

        // 主叫方发起呼叫请求
        if (isCaller) {
            // Depends on callManager, which is assigned above.
            startCallRequest();
        } else {
            // 被叫方显示拒绝按钮
            btnDecline.setVisibility(View.VISIBLE);
            btnDecline.setOnClickListener(new VideoControlListener(this, 0));
        }

        // 注册广播接收器
        callEventReceiver = new PushReceiver(3, this);
        // The action is the package name followed directly by video_call_fail with no separator,
        // so senders must build exactly that string.
        IntentFilter intentFilter = new IntentFilter(getPackageName() + "video_call_fail");
        c.a(this).b(callEventReceiver, intentFilter);

        //设置状态
        AppPrefs.getInstance();
        // apply() writes to disk asynchronously, but the new value is readable from the
        // preferences at once.
        AppPrefs.editor.putBoolean("IN_VIDEO_CALL", true);
        AppPrefs.editor.apply();

        pollRunnable = new ActionRunnable(17, this);
        // Runs pollRunnable once right away on mainHandler; any repeat is up to ActionRunnable.
        this.mainHandler.post(pollRunnable);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        if (callEventReceiver != null) {
            // Stays null when onCreate returned early, in which case nothing was registered.
            c.a(this).d(callEventReceiver);
        }
        // 解绑视频视图
        if (callManager != null) {
            callManager.h.k();
            callManager.q0();
        }
        // 销毁共享实例
        synchronized (a_2.class) {
            // Each entry in list l has its beauty manager field zeroed and h.d() called, then the
            // shared instance gets the same, and a_2.n is cleared last.
            if (a_2.n != null) {
                LiteavLog.a("TRTCCloudImpl", "destructor destroySharedInstance");
                for (a_2 subCloud : (ArrayList<a_2>) a_2.n.l) {
                    TXBeautyManagerImpl beautyManager = subCloud.k;
                    if (beautyManager != null) {
                        beautyManager.a = 0L;
                    }
                    subCloud.h.d();
                }
                a_2 sharedCloud = a_2.n;
                TXBeautyManagerImpl beautyManager = sharedCloud.k;
                if (beautyManager != null) {
                    beautyManager.a = 0L;
                }
                sharedCloud.h.d();
                a_2.n = null;
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int i = INITIAL_CODE; i < grantResults.length; i++) {
                DebugLogger.log("音视频权限" + grantResults[i]);
            }
            // Only a grant of both requested permissions recreates the activity; otherwise the
            // toast below is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                recreate();
                return;
            }
            // When rationale should be shown for neither permission, the app's system settings
            // page is opened so both can be granted there.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
                Intent startActivityIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                startActivityIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(startActivityIntent);
            }
            Toast.makeText(this, "Please authorize camera and microphone permissions", Toast.LENGTH_SHORT).show();
        }
    }

    public final void hangUpCall() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("call_request", requestId);
        resultIntent.putExtra("call_event", "done");
        // A call that was never accepted overwrites call_event with reject and adds the target's
        // JSON as call_user; for example, declining before answering yields reject, while an
        // accepted call keeps done.
        if (!isAccepted) {
            resultIntent.putExtra("call_event", "reject");
            resultIntent.putExtra("call_user", this.targetInfo.toString());
        }
        callManager.h.k();
        callManager.q0();

        // Both outcomes return RESULT_OK, so the receiver tells them apart by call_event.
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    public final void startCallRequest() {

        // Only reached on the caller side, after callManager has been assigned in onCreate.
        AppPrefs appPrefs = new AppPrefs(9);
        // 调用 a_2 的API 发起呼叫
        JsonUtil.getInt(userInfo, "timAppid");
        JsonUtil.getInt(userInfo, "uid");
        JsonUtil.getString(userInfo, "timsign");
        callManager.h.e(appPrefs);

        System.currentTimeMillis();
    }
}
