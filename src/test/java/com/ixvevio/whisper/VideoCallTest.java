/*
 * Robolectric tests of the video call flow: the page's onVideoCall starts VideoCallActivity for
 * result under request 1001, the screen checks camera and microphone permissions and its
 * callParams extra, and its result fed back to MainActivity becomes an onVideoCallDone message
 * that AppHarness records. Tests grant permissions before building a screen when it must get past
 * the permission request.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import a2.a_2;

import app.billing.AppPrefs;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The video call screen and its results to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class VideoCallTest {
    // A request with onCall false, requestId r1, room 9001, user uid 7 and target Bob; replace
    // turns onCall to true for the called variant, and r1 comes back in each onVideoCallDone.
    static final String CALL = "{\"onCall\":false,\"requestId\":\"r1\",\"room_id\":\"9001\",\"user\":{\"uid\":7,"
            + "\"timAppid\":1400000000,\"timsign\":\"sig\"},\"target\":{\"uid\":8,\"nickname\":\"Bob\"}}";
    // Asked for together by the screen under request code 100 when not yet granted.
    static final String[] AV = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    // Runs before each test so harness state and the static a_2.n left by an earlier test do not
    // carry over.
    @Before
    public void freshProcess() throws Exception {
        AppHarness.freshProcess();
        a_2.n = null;
    }

    static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AV);
    }

    /** The call screen as the system starts it from MainActivity's request 1001. */
    static ShadowActivity.IntentForResult open(MainActivity main) {
        AppHarness.call(main, "onVideoCall", CALL);
        // Robolectric removes the entry it returns, so a later call sees only screens started
        // after this one; the busy case relies on that when it expects null.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        return started;
    }

    static VideoCallActivity screen(Intent intent) {
        // setup() takes the screen through create, start and resume; idling afterwards lets work
        // it posted finish before assertions.
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        AppHarness.idle();
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void callTogglesBusyAndHangUp() {
        grant();
        MainActivity main = AppHarness.startMain();
        ShadowActivity.IntentForResult started = open(main);
        VideoCallActivity call = screen(started.intent);
        a_2 trtc = call.callManager;
        assertEquals("Bob", text(call, R.id.target_name));
        assertNotNull(trtc.h.callParams);
        assertSame(call.findViewById(R.id.remote_video_view), trtc.h.remoteView);
        // Set while the screen is open and expected cleared once its result reaches MainActivity.
        assertTrue(AppPrefs.preferences.getBoolean("IN_VIDEO_CALL", false));

        // One click each turns mute on, camera off and hands-free off, so hands-free starts
        // enabled; the call manager mirrors each flag and both labels switch to the reverse
        // action.
        call.findViewById(R.id.btn_mute_audio).performClick();
        call.findViewById(R.id.btn_switch_camera).performClick();
        call.findViewById(R.id.btn_handsfree).performClick();
        assertTrue(call.isMuted && trtc.media.muted);
        assertEquals("取消静音", text(call, R.id.btn_mute_audio));
        assertTrue(call.isCameraOff && trtc.media.cameraOff);
        assertEquals("打开视频", text(call, R.id.btn_switch_camera));
        assertFalse(call.isHandsFree || trtc.handsFree.enabled);

        // A request with onCall true while a screen is open is answered busy at once and starts no
        // second screen.
        AppHarness.call(main, "onVideoCall", CALL.replace("\"onCall\":false", "\"onCall\":true"));
        assertEquals("{method:'onVideoCallDone',params:{result:'busy',reason:'busy',requestId:'r1'}}",
                AppHarness.message("onVideoCallDone"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // On this onCall false screen, btn_answer finishes with RESULT_OK and exits the call
        // manager; MainActivity then reports reject with the target's JSON as an escaped string
        // under user.
        call.findViewById(R.id.btn_answer).performClick();
        assertTrue(call.isFinishing() && trtc.exited);
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        // Hands the screen's result to MainActivity as the system would for request 1001.
        shadowOf(main).receiveResult(started.intent, shadowOf(call).getResultCode(), shadowOf(call).getResultIntent());
        AppHarness.idle();
        assertEquals("{method:'onVideoCallDone',params:{\"requestId\":\"r1\",\"result\":\"reject\","
                + "\"user\":\"{\\\"uid\\\":8,\\\"nickname\\\":\\\"Bob\\\"}\"}}", AppHarness.message("onVideoCallDone"));
        assertFalse(AppPrefs.preferences.getBoolean("IN_VIDEO_CALL", false));

        // called: answering, then hanging up, ends the call as done
        AppHarness.call(main, "onVideoCall", CALL.replace("\"onCall\":false", "\"onCall\":true"));
        started = shadowOf(main).getNextStartedActivityForResult();
        call = screen(started.intent);
        // Hang-up then answer on the onCall true screen reports done, with no user field.
        call.findViewById(R.id.btn_hangup).performClick();
        call.findViewById(R.id.btn_answer).performClick();
        shadowOf(main).receiveResult(started.intent, shadowOf(call).getResultCode(), shadowOf(call).getResultIntent());
        AppHarness.idle();
        assertEquals("{method:'onVideoCallDone',params:{\"requestId\":\"r1\",\"result\":\"done\"}}", AppHarness.message("onVideoCallDone"));
    }

    @Test
    public void screenChecksPermissionsAndParams() {
        AppHarness.events.clear();
        Intent good = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class).putExtra("callParams", CALL);
        VideoCallActivity asking = screen(good);
        // Without permissions the screen asks for both and stays open.
        assertEquals(100, shadowOf(asking).getLastRequestedPermission().requestCode);
        assertArrayEquals(AV, shadowOf(asking).getLastRequestedPermission().requestedPermissions);
        assertFalse(asking.isFinishing());

        grant();
        // Each bad extra finishes the screen with its own toast; uid 0 passes the room_id check
        // and gets the uid toast.
        String[] params = {null, "not json", "{\"user\":{\"uid\":7}}", "{\"room_id\":\"1\",\"user\":{\"uid\":0}}"};
        int[] toasts = {R.string.please_pass_parameters_to_the_video_call, R.string.call_parameter_information_is_incorrect,
                R.string.call_room_id_information, R.string.call_user_uid_information};
        for (int i = 0; i < params.length; i++) {
            // new Intent(good) keeps the other extras, so only callParams differs; only the newest
            // event is compared.
            VideoCallActivity screen = screen(new Intent(good).putExtra("callParams", params[i]));
            assertTrue(screen.isFinishing());
            assertEquals("toast: " + screen.getString(toasts[i]), AppHarness.events.get(AppHarness.events.size() - 1));
        }
    }

    @Test
    public void callFailToastsAndClosesScreen() {
        grant();
        MainActivity main = AppHarness.startMain();
        ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class, open(main).intent).setup();
        VideoCallActivity call = screen.get();
        AppHarness.call(main, "onVideoCallFail", "{\"reason\":\"busy\"}");
        assertTrue(AppHarness.events.contains("toast: " + main.getString(R.string.call_busy_text)));
        assertTrue(call.isFinishing());
        screen.destroy();
        assertFalse(W.c.a(main).c(new Intent(main.getPackageName() + "video_call_fail"))); // the closed screen no longer listens

        // With the screen gone, MainActivity still toasts by reason: timeout gives
        // call_error_text.
        AppHarness.call(main, "onVideoCallFail", "{\"reason\":\"reject\"}");
        assertTrue(AppHarness.events.contains("toast: " + main.getString(R.string.call_reject_text)));
        AppHarness.call(main, "onVideoCallFail", "{\"reason\":\"timeout\"}");
        assertTrue(AppHarness.events.contains("toast: " + main.getString(R.string.call_error_text)));
    }
}
