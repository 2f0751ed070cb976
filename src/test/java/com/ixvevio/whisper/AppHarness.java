package com.ixvevio.whisper;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.billing.AppPrefs;

import com.common.tool.PreferenceManager;

import core.DatabaseHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Does the host's part for tests and the page runner: starts MainActivity as the system would, lets its
 * WebView report the page finished, calls the bridge as the page does, and keeps, in order, every message
 * the app hands to the page ("page: …") and every toast ("toast: …"). Tests use it with
 * {@code @Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})}.
 */
public final class AppHarness {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private static MockWebServer api;
    private static final List<RecordedRequest> unread = new ArrayList<>(); // arrived, not yet asked for

    @Implements(WebView.class)
    public static class PageView extends ShadowWebView {
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            String msg = script.replaceFirst("^onNativeMessage\\((.*)\\);?$", "$1");
            events.add("page: " + msg);
            super.evaluateJavascript(script, callback);
        }
    }

    @Implements(Toast.class)
    public static class ToastRecorder extends ShadowToast {
        @Implementation
        @Override
        protected void show() {
            super.show();
            events.add("toast: " + getTextOfLatestToast());
        }
    }

    /** A new process starts with empty statics: clear those an earlier test left and start the application again. */
    public static void freshProcess() {
        AppPrefs.instance = null;
        DatabaseHelper.instance = null;
        DatabaseHelper.database = null;
        ReflectionHelpers.setStaticField(PreferenceManager.class, "mPreferencemManager", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear(); // roots of an earlier test's dirs
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** Points the app's API host (the whisper.apiHost setting) at a server on this machine. */
    public static void serveApi(MockWebServer server) throws IOException {
        api = server;
        unread.clear();
        server.start();
        System.setProperty("whisper.apiHost", server.url("/").toString());
    }

    /**
     * The first request to that path (the whole encoded path) that no earlier call returned, whatever order the
     * app's requests reached the server in; null when none comes within 5 s of the last arrival.
     */
    public static RecordedRequest request(String path) throws InterruptedException {
        for (int i = 0; ; i++) {
            if (i == unread.size()) {
                RecordedRequest r = api.takeRequest(5, TimeUnit.SECONDS);
                if (r == null) return null;
                unread.add(r);
            }
            if (unread.get(i).getRequestUrl().encodedPath().equals(path)) return unread.remove(i);
        }
    }

    public static void stopApi(MockWebServer server) throws IOException {
        System.clearProperty("whisper.apiHost");
        server.shutdown();
    }

    /** The app's version checks see {@code sdk}; the framework under them stays SDK 35. Robolectric resets it after the test. */
    public static void runAsSdk(int sdk) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Installs an app that opens VIEW links of scheme: the store app com.android.vending for market, else a browser. */
    public static void installViewer(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName viewer = new ComponentName(scheme.equals("market") ? "com.android.vending" : "com.example.browser", "Viewer");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Adds an item named name holding bytes to that MediaStore table (the device's gallery); returns its uri. */
    public static Uri addToGallery(Uri table, String name, byte[] bytes) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        Uri uri = resolver.insert(table, values);
        try (OutputStream os = resolver.openOutputStream(uri)) {
            os.write(bytes);
        }
        return uri;
    }

    /** In a fresh process, MainActivity created, started and resumed, with its page reported finished. */
    public static MainActivity startMain() {
        freshProcess();
        events.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        pageFinished(activity.webView);
        return activity;
    }

    public static void pageFinished(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        idle();
    }

    /** The page's call: {@code window.jsInterface.invokeMethod(name, JSON.stringify(params))}. */
    public static void call(MainActivity activity, String method, String json) {
        activity.jsBridge.invokeMethod(method, json);
        idle();
    }

    /** Runs what the main looper holds, waiting a little for work handed back from other threads. */
    public static void idle() {
        for (int quiet = 0, i = 0; quiet < 5 && i < 100; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The messages the page got, in order. */
    public static List<String> messages() {
        List<String> list = new ArrayList<>();
        for (String e : events) {
            if (e.startsWith("page: ")) list.add(e.substring(6));
        }
        return list;
    }

    /** The last message the page got whose method is {@code method}, or null. */
    public static String message(String method) {
        String found = null;
        for (String m : messages()) {
            if (m.startsWith("{method:'" + method + "'")) found = m;
        }
        return found;
    }
}
