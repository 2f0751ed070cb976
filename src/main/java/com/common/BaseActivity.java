/*
 * Runs a WebView screen whose page calls native code through a JsBridge object and receives
 * strings back through postToWeb. onCreate styles the window bars, inflates the layout, configures
 * the WebView and its bridge, and creates the UiHandler that postToWeb sends to only as its last
 * step. Outgoing strings pass the canPostToWeb gate and then go to the main looper as message code
 * 1. Key code 4 is passed to the page as a message instead of getting the default key handling.
 */
package com.common;

import insets.InsetsListener;

import G.C_2;
import G.l0_2;
import G.m0_2;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.D_2;
import androidx.activity.E_2;
import androidx.activity.m_2;
import androidx.activity.n_2;
import androidx.activity.o_2;
import androidx.activity.p_2;
import androidx.activity.q_2;
import androidx.activity.r_2;

import com.common.tool.ImageSelectTools;
import com.ixvevio.whisper.R;

import app.billing.JsBridge;
import core.StateHolder;

import helpers.BaseWebViewClient;

import logging.DebugLogger;

import org.json.JSONObject;

import p2.l_2;

public abstract class BaseActivity extends m_2 {
    public StateHolder stateHolder;
    public UiHandler uiHandler;
    public WebView webView;
    public JsBridge jsBridge;
    public ImageSelectTools imageSelectTools;
    public static final int DEFAULT_CODE = 0;
    /**
     * Starts false, so every postToWeb call is dropped, not queued, until something sets it to
     * true.
     */
    public boolean canPostToWeb = false;

    public abstract void setupLayout();

    @JavascriptInterface
    public void onWeblog(JSONObject jSONObject) {
        DebugLogger.log(jSONObject.toString());
    }

    /**
     * Wraps the string in a Message with what 1 and the text in obj and hands it to uiHandler for
     * the main looper.
     */
    public final void postToWeb(String str) {
        if (!canPostToWeb) return;

        Message message = new Message();
        message.what = 1;
        message.obj = str;
        this.uiHandler.sendMessage(message);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        l_2 detector = D_2.d;
        o_2 edgeToEdge;
        E_2 statusBarStyle = new E_2(0, 0, detector);
        E_2 navigationBarStyle = new E_2(n_2.a, n_2.b, detector);
        View decorView = getWindow().getDecorView();
        boolean statusBarIsDark = ((Boolean) detector.b(decorView.getResources())).booleanValue();
        boolean navigationBarIsDark = ((Boolean) detector.b(decorView.getResources())).booleanValue();

        int osVersion = Build.VERSION.SDK_INT;

        // Picks the bar-styling implementation from the SDK level: 30 and up, 29, 28 and anything
        // older each get their own class.
        if (osVersion >= 30) edgeToEdge = new r_2();
        else if (osVersion >= 29) edgeToEdge = new q_2();
        else if (osVersion >= 28) edgeToEdge = new p_2();
        else edgeToEdge = new o_2();

        Window window = getWindow();

        edgeToEdge.b(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);

        edgeToEdge.a(window);

        setContentView(R.layout.debug);
        // The colour string is ARGB, so the status bar becomes black with alpha 0x80, about half
        // opacity.
        window.setStatusBarColor(Color.parseColor("#80000000"));

        (osVersion >= 30 ? new m0_2(window) : new l0_2(window)).O(false);

        C_2.u(findViewById(R.id.rootView), new InsetsListener(13));
        WebView view = findViewById(R.id.web_view);
        this.webView = view;
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The bridge gets this activity as both target and activity and is registered under the
        // JavaScript name jsInterface, so page scripts reach it as window.jsInterface.
        JsBridge jsBridge2 = new JsBridge();

        jsBridge2.target = this;
        jsBridge2.activity = this;
        this.jsBridge = jsBridge2;
        this.webView.addJavascriptInterface(jsBridge2, "jsInterface");
        jsBridge2.webView = this.webView;
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(1);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(2);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        this.webView.setWebViewClient(new BaseWebViewClient(this));
        this.imageSelectTools = new ImageSelectTools(this);
        // Created last, on the main looper; postToWeb dereferences this field once canPostToWeb is
        // true, so that flag must only be set after onCreate has finished.
        this.uiHandler = new UiHandler(this, Looper.getMainLooper(), 2);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is consumed here: the page gets an onBackAction message, false is returned
        // and super.onKeyDown is not called, while every other key gets the default handling.
        if (i == 4) {
            postToWeb("{method:'onBackAction'}");
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
