/*
 * Checks how the Firebase messaging service handles delivered intents: a data message reaches the
 * page as an onPushMessage call, a notification-only message adds no page message, and a new token
 * is stored or posted depending on login. Before each test the harness starts a fresh process and
 * serves the API from a MockWebServer loaded with canned replies, and the server is stopped
 * afterwards. deliver runs the service's create and startCommand with the intent and then idles,
 * so any work it posts has run before the assertions.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.billing.AppPrefs;

import com.common.tool.PreferenceManager;
import com.ixvevio.whisper.receiver.MyFirebaseMessagingService;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Push messages to the page and the push token to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class PushTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void freshProcess() throws Exception {
        AppHarness.freshProcess();
        // Ten identical replies are queued and each API request takes the next one, so a test can
        // make up to ten calls.
        for (int i = 0; i < 10; i++) server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        AppHarness.serveApi(server);
    }

    @After
    public void stopServer() throws Exception {
        AppHarness.stopApi(server);
    }

    /** Starts the service as Firebase's host does with a delivered intent. */
    private static void deliver(Intent intent) {
        // The intent is passed as the service's start intent, so the service sees the same extras
        // a real delivery would carry.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        AppHarness.idle();
    }

    private String form(String path) throws InterruptedException {
        // Reads the form body of the request the server recorded for that API path.
        return AppHarness.request("/api/v1/" + path).getBody().readUtf8();
    }

    @Test
    public void dataMessageGoesToPageNotificationOnlyIsLogged() {
        AppHarness.startMain();
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("type", "call").putExtra("from", "123"));
        // Only the type extra reaches the page; the from extra of 123 is not among the params.
        assertEquals("{method:'onPushMessage',params:{\"type\":\"call\"}}", AppHarness.message("onPushMessage"));
        // The message count is taken here so the next delivery can be shown to add nothing.
        int count = AppHarness.messages().size();
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("gcm.notification.body", "hi").putExtra("from", "123"));
        assertEquals(count, AppHarness.messages().size());
    }

    @Test
    public void newTokenStoredWhenLoggedOutBoundWhenLoggedIn() throws Exception {
        AppHarness.startMain();
        Intent token = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        // With no logged-in uid, the token is kept in preferences and also posted to
        // device/push_token.
        deliver(token.putExtra("token", "tok1"));
        assertEquals("tok1", AppPrefs.getString("share_key_device_push_token"));
        assertTrue(form("device/push_token").contains("token=tok1"));

        // A local uid of 5 makes the next token go to the bind endpoint instead.
        PreferenceManager.getInstance().setLocalUid("5");
        // putExtra on the same intent replaces the token extra, so this delivers tok2.
        deliver(token.putExtra("token", "tok2"));
        assertTrue(form("device/bind_push_token").contains("token=tok2"));
        // The bind path leaves the stored token untouched, so it is still tok1.
        assertEquals("tok1", AppPrefs.getString("share_key_device_push_token"));
    }
}
