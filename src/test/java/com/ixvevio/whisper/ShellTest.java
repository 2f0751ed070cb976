/*
 * Drives the app shell under Robolectric: the welcome screen opening the main activity, the page
 * load and its WebView settings, the init and resume messages sent to the page, the back key, and
 * the bridge jobs the page can call (app info, links, finishing, SQL, login and logout,
 * permissions). Every request to the MockWebServer gets the same {"status":1} reply from a
 * dispatcher, so a test may make any number of calls. Results are checked through the messages the
 * page receives, recorded events such as toasts, the intents started through the application's
 * shadow, and the requests the server recorded.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import app.billing.AppPrefs;
import app.billing.StateListener;

import com.common.WelcomeActivity;


import java.util.ArrayList;
import java.util.List;

import logging.DebugLogger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** App start, page init, back key and the shell's bridge jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class ShellTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void freshProcess() throws Exception {
        AppHarness.freshProcess();
        // A dispatcher is used instead of a queue so the reply never runs out, whatever the number
        // of requests.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"status\":1}");
            }
        });
        AppHarness.serveApi(server);
    }

    @After
    public void stopServer() throws Exception {
        AppHarness.stopApi(server);
    }

    private static Intent nextStarted() {
        // Pops the next activity intent started through the application, or null when none was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appStartStoresUuidOnceAndOpensMain() throws Exception {
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The first welcome screen creates a device uuid and stores it.
        String uuid = AppPrefs.getString("share_key_device_uuid");
        assertNotNull(uuid);
        // A second start must reuse the stored uuid instead of making a new one.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(uuid, AppPrefs.getString("share_key_device_uuid"));
        // Three seconds of real time pass before the main looper runs, after which the welcome
        // screen has started MainActivity and is finishing.
        Thread.sleep(3000);
        AppHarness.idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(first.get().isFinishing());

        MainActivity main = AppHarness.startMain();
        // The page is loaded from the app's assets.
        assertEquals("file:///android_asset/appv7/index.html", shadowOf(main.webView).getLastLoadedUrl());
        // File URLs in the page may not read other files or other origins.
        assertFalse(main.webView.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(main.webView.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void pageInitAndResumeAfterInterval() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Events from setup are cleared, so the first message after the page finishes is the init
        // message.
        AppHarness.events.clear();
        AppHarness.pageFinished(controller.get().webView);
        // The init message carries the API params, ending with version_code 1.
        assertTrue(AppHarness.messages().get(0).startsWith("{method:'onInitApiParams',params:{"));
        assertTrue(AppHarness.messages().get(0).contains("version_code:1}"));

        // The last resume time is stored as whole seconds in an int.
        long now = System.currentTimeMillis() / 1000;
        // A resume 600 seconds after the last one sends no onAppResume message.
        AppPrefs.editor.putInt("share_key_last_resume_time", (int) (now - 600)).apply();
        controller.pause().resume();
        AppHarness.idle();
        assertNull(AppHarness.message("onAppResume"));

        // At 3700 seconds the resume sends onAppResume and requests betaVersion, so the interval
        // that triggers it lies between these two values.
        AppPrefs.editor.putInt("share_key_last_resume_time", (int) (now - 3700)).apply();
        controller.pause().resume();
        AppHarness.idle();
        assertEquals("{method:'onAppResume',params:{version_code:1}}", AppHarness.message("onAppResume"));
        assertNotNull(AppHarness.request("/api/v1/index/betaVersion"));
    }

    @Test
    public void backKeyPostsBackAction() {
        MainActivity main = AppHarness.startMain();
        // The back key is handled through posted work, so the looper must idle before the message
        // exists.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHarness.idle();
        assertEquals("{method:'onBackAction'}", AppHarness.message("onBackAction"));
    }

    @Test
    public void appInfo() {
        MainActivity main = AppHarness.startMain();
        AppHarness.call(main, "onGetAppInfo", "{\"requestId\":\"r1\"}");
        // The reply echoes the page's requestId and adds the app name from resources and version
        // 1.0.
        assertEquals("{method:'onGetAppInfoDone',params:{\"requestId\":\"r1\",\"app_name\":\""
                + main.getString(R.string.app_name) + "\",\"app_version\":\"1.0\"}}", AppHarness.message("onGetAppInfoDone"));
    }

    @Test
    public void linksRateUpdateAndOpen() {
        MainActivity main = AppHarness.startMain();
        // No installed app can view https links yet, so nothing is started and a toast is shown
        // instead.
        AppHarness.call(main, "onOpenLink", "{\"url\":\"https://example.com/x\"}");
        assertNull(nextStarted());
        assertTrue(AppHarness.events.contains("toast: No browser application can open the link"));

        // Once an https viewer is installed, rate, open and update each start a view intent.
        AppHarness.installViewer("https");
        AppHarness.call(main, "onAppRate", "{}");
        // Rating opens the store's details page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvevio.whisper", nextStarted().getDataString());
        AppHarness.call(main, "onOpenLink", "{\"url\":\"https://example.com/x\"}");
        assertEquals("https://example.com/x", nextStarted().getDataString());
        // An update that carries a url opens that url directly.
        AppHarness.call(main, "onAppUpdate", "{\"url\":\"https://example.com/a.apk\"}");
        assertEquals("https://example.com/a.apk", nextStarted().getDataString());

        // An update with no url opens the market details page and targets the store package, so a
        // market viewer is installed first.
        AppHarness.installViewer("market");
        AppHarness.call(main, "onAppUpdate", "{}");
        Intent store = nextStarted();
        assertEquals("market://details?id=com.ixvevio.whisper", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void finishApp() {
        MainActivity main = AppHarness.startMain();
        AppHarness.call(main, "onFinishApp", "{}");
        assertTrue(main.isFinishing());
    }

    @Test
    public void sqlActions() {
        MainActivity main = AppHarness.startMain();
        // The open and addTable actions answer with status "1" only.
        String ok = "{method:'onSqlActionCallback',params:{\"status\":\"1\"}}";
        AppHarness.call(main, "onSqlAction", "{\"action\":\"open\",\"dbname\":\"chat.db\",\"version\":1}");
        assertEquals(ok, AppHarness.message("onSqlActionCallback"));
        AppHarness.call(main, "onSqlAction", "{\"action\":\"addTable\",\"sql\":\"CREATE TABLE IF NOT EXISTS msg(id TEXT,body TEXT)\"}");
        assertEquals(ok, AppHarness.message("onSqlActionCallback"));
        // Every executeSql call shares this prefix, and the reply echoes its action, method, table
        // and requestId.
        String exec = "{\"action\":\"executeSql\",\"table\":\"msg\",\"requestId\":\"q1\",";
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"add\",\"values\":{\"id\":\"1\",\"body\":\"hi\"}}");
        assertEquals("{method:'onSqlActionCallback',params:{\"status\":\"1\",\"action\":\"executeSql\",\"method\":\"add\","
                + "\"table\":\"msg\",\"requestId\":\"q1\"}}", AppHarness.message("onSqlActionCallback"));
        // An edit takes a where clause and the new values.
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"edit\",\"where\":\"id='1'\",\"values\":{\"body\":\"yo\"}}");
        assertTrue(AppHarness.message("onSqlActionCallback").contains("\"status\":\"1\",\"action\":\"executeSql\",\"method\":\"edit\""));
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"select\",\"sql\":\"SELECT * FROM msg\"}");
        // A select returns its rows in data, with each value as a string.
        assertTrue(AppHarness.message("onSqlActionCallback").endsWith("\"data\":[{\"id\":\"1\",\"body\":\"yo\"}]}}"));
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"delete\",\"sql\":\"DELETE FROM msg\"}");
        assertTrue(AppHarness.message("onSqlActionCallback").startsWith("{method:'onSqlActionCallback',params:{\"status\":\"1\""));
        // After the delete the table is empty, and a select with no rows answers status "0".
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"select\",\"sql\":\"SELECT * FROM msg\"}");
        assertTrue(AppHarness.message("onSqlActionCallback").contains("\"status\":\"0\",\"action\":\"executeSql\",\"method\":\"select\""));
        // A row is added so the following delete has something to remove.
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"add\",\"values\":{\"id\":\"2\",\"body\":\"hi\"}}");
        AppHarness.call(main, "onSqlAction", exec + "\"method\":\"delete\"}"); // no sql: the table's rows
        assertTrue(AppHarness.message("onSqlActionCallback").contains("\"status\":\"1\",\"action\":\"executeSql\",\"method\":\"delete\""));
    }

    @Test
    public void loginStoresUserAndLogoutClears() throws Exception {
        // A known device uuid is set so the bind request can be checked for it.
        AppPrefs.putString("share_key_device_uuid", "dev-1");
        MainActivity main = AppHarness.startMain();
        AppHarness.call(main, "onUserLoginDone", "{\"uid\":\"42\",\"token\":\"t\"}");
        assertEquals("42", AppPrefs.getUid());
        // Logging in also asks for permissions, with request code 7.
        assertEquals(7, shadowOf(main).getLastRequestedPermission().requestCode);
        RecordedRequest bind = AppHarness.request("/api/v1/user/bind_uuid");
        String form = bind.getBody().readUtf8();
        // The bind request posts the device uuid together with the new uid.
        assertTrue(form.contains("uuid=dev-1") && form.contains("uid=42"));
        // The login token is sent as the authorization header.
        assertEquals("t", bind.getHeader("authorization"));

        AppHarness.call(main, "onUserLogout", "{}");
        // Logging out resets the uid to "0" and removes the stored token.
        assertEquals("0", AppPrefs.getUid());
        assertNull(AppPrefs.getString("share_key_user_token"));
    }

    @Test
    public void bridgeDispatchAndToasts() {
        MainActivity main = AppHarness.startMain();
        // jsCallNative runs a named job just as a page call does.
        main.jsBridge.jsCallNative("onGetAppInfo", "{\"requestId\":\"r2\"}");
        AppHarness.idle();
        assertTrue(AppHarness.message("onGetAppInfoDone").contains("\"requestId\":\"r2\""));
        // An unknown method name is passed in, and the test goes on to show the bridge still
        // handles later calls.
        main.jsBridge.invokeMethod("noSuchMethod", "{}");
        // showToast takes its JSON as the first element of a string array.
        main.jsBridge.showToast(new String[]{"{\"msg\":\"hi\"}"});
        AppHarness.idle();
        assertTrue(AppHarness.events.contains("toast: hi"));
        // Called with no params, onFinishApp finishes the activity at once, with no idle needed
        // before the check.
        main.jsBridge.invokeMethod("onFinishApp");
        assertTrue(main.isFinishing());
    }

    @Test
    public void permissionResultGoesToPendingCallback() {
        MainActivity main = AppHarness.startMain();
        List<String> answers = new ArrayList<>();
        StateListener listener = new StateListener() {
            public void onOpen() { answers.add("granted"); }
            public void onClose() { answers.add("denied"); }
        };
        String[] perms = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        // The listener is kept under request code 9 until a result with that code comes back.
        DebugLogger.requestPermissions(main, 9, perms, listener);
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        // A result for code 8 matches no pending request and calls neither method.
        main.onRequestPermissionsResult(8, perms, new int[]{granted, granted});
        // All granted calls onOpen; the next result for code 9, with one permission denied, calls
        // onClose, so the listener still receives a second result.
        main.onRequestPermissionsResult(9, perms, new int[]{granted, granted});
        main.onRequestPermissionsResult(9, perms, new int[]{granted, denied});
        assertEquals(List.of("granted", "denied"), answers);
    }
}
