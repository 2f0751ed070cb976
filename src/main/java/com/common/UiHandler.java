package com.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.billing.LogValueCallback;

/**
 * The activities' main-looper handler (R8 merged several into this class; kind 2 is BaseActivity's
 * web handler).
 */
public final class UiHandler extends Handler {
    public final BaseActivity activity;
    public final int kind;

    public UiHandler(BaseActivity activity, Looper looper, int kind) {
        super(looper);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        // Kind 2: what 1 carries one message for the page, handed to its onNativeMessage function.
        if (kind == 2 && message.what == 1) {
            activity.webView.evaluateJavascript("onNativeMessage(" + message.obj + ")", new LogValueCallback());
        }
    }
}
