package com.ixvevio.whisper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.common.BaseActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: runs the app as Android would (launcher activity first, then each activity the app starts, with
 * their results handed back) and plays a page script against it, printing every message the app posts to the
 * page, every toast, every activity started and every result returned. Run: see README ("Start").
 * Script lines: {@code METHOD {json}}, {@code grant}, {@code deny}, {@code result OK|CANCELED [uri|{extras}]},
 * {@code tap VIEW_ID}, {@code back}, {@code fix LAT LNG}, {@code address CITY|COUNTRY}; blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class, SignLocTest.DeviceGeocoder.class})
public class PageRunner {
    private final List<Activity> stack = new ArrayList<>();
    private final Map<Activity, Object[]> callers = new HashMap<>(); // started activity -> {caller, requestCode}
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private Object[] outside; // the front activity's pending request to an outside app: {caller, requestCode}
    private int printed;
    private Location fix;

    @Test
    public void run() throws Exception {
        if (System.getProperty("whisper.apiHost") == null) { // the app's API on this machine: answers status 1
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    AppHarness.events.add("server: " + request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"status\":1,\"data\":{}}");
                }
            });
            AppHarness.serveApi(server);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch, null, -1, null);
        for (int i = 0; i < 100 && stack.size() < 2; i++) { // the splash screen opens the next one on a timer
            Thread.sleep(100);
            settle();
        }
        String page = System.getProperty("page");
        for (String line : page == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(page))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            play(line);
            settle();
        }
    }

    private Activity front() {
        return stack.get(stack.size() - 1);
    }

    private void play(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        Activity act = front();
        ShadowActivity shadow = shadowOf(act);
        if (w[0].equals("grant") || w[0].equals("deny")) {
            ShadowActivity.PermissionsRequest req = shadow.getLastRequestedPermission();
            int[] results = new int[req.requestedPermissions.length];
            if (w[0].equals("grant")) {
                shadowOf(act.getApplication()).grantPermissions(req.requestedPermissions);
            } else {
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            act.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        } else if (w[0].equals("result")) {
            Intent data = null;
            if (w.length > 2) {
                data = new Intent();
                if (w[2].startsWith("{")) data.putExtras(bundle(new JSONObject(w[2])));
                else data.setData(Uri.parse(w[2]));
            }
            Object[] pending = outside;
            outside = null;
            shadowOf((Activity) pending[0]).receiveResult((Intent) pending[2], w[1].equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        } else if (w[0].equals("fix")) { // the device's last GPS fix
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(w[1]));
            fix.setLongitude(Double.parseDouble(w[2]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        } else if (w[0].equals("address")) { // what the device's geocoder answers: CITY|COUNTRY
            String[] parts = line.substring(8).split("\\|");
            Address address = new Address(Locale.US);
            address.setLocality(parts[0].trim());
            address.setCountryName(parts[1].trim());
            address.setLatitude(fix.getLatitude());
            address.setLongitude(fix.getLongitude());
            SignLocTest.DeviceGeocoder.addresses.add(address);
        } else if (w[0].equals("tap")) {
            act.findViewById(act.getResources().getIdentifier(w[1], "id", act.getPackageName())).performClick();
        } else if (w[0].equals("back")) {
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            BaseActivity page = null; // the page keeps running behind other screens (the call screen)
            for (Activity a : stack) if (a instanceof BaseActivity) page = (BaseActivity) a;
            page.jsBridge.invokeMethod(w[0], line.substring(w[0].length()).trim());
        }
    }

    private static Bundle bundle(JSONObject json) throws Exception {
        Bundle b = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            Object v = json.get(k);
            if (k.equals("googleSignInAccount")) { // what the sign-in app hands back
                JSONObject a = (JSONObject) v;
                b.putParcelable(k, new GoogleSignInAccount(a.optString("id"), a.optString("email"), a.optString("displayName"),
                        a.has("photoUrl") ? Uri.parse(a.getString("photoUrl")) : null));
            } else if (k.equals("googleSignInStatus")) b.putParcelable(k, new Status(((JSONObject) v).getInt("code"), null));
            else if (v instanceof JSONObject) b.putBundle(k, bundle((JSONObject) v));
            else if (v instanceof Integer) b.putInt(k, (Integer) v);
            else b.putString(k, String.valueOf(v));
        }
        return b;
    }

    /** Lets the app work, then does what the system does with what it started and finished. */
    private void settle() throws Exception {
        AppHarness.idle();
        print();
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("started: " + describe(started));
                Activity caller = null;
                int code = -1;
                Intent request = null;
                for (Activity a : stack) {
                    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
                    if (r != null) {
                        caller = a;
                        code = r.requestCode;
                        request = r.intent;
                    }
                }
                ComponentName c = started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    launch(started, caller, code, request);
                    changed = true;
                } else if (caller != null) {
                    outside = new Object[]{caller, code, request};
                }
            }
            for (Activity a : new ArrayList<>(stack)) {
                if (!a.isFinishing() && !a.isDestroyed()) continue;
                if (!a.isFinishing() && controllers.get(a).get() != a) { // recreated: the new instance takes its place
                    Activity now = controllers.get(a).get();
                    stack.set(stack.indexOf(a), now);
                    callers.put(now, callers.remove(a));
                    controllers.put(now, controllers.remove(a));
                    changed = true;
                    continue;
                }
                stack.remove(a);
                changed = true;
                Object[] from = callers.remove(a);
                ShadowActivity s = shadowOf(a);
                if (from != null && (int) from[1] >= 0) {
                    System.out.println("result: " + a.getLocalClassName() + " code " + s.getResultCode() + " " + describe(s.getResultIntent()));
                    shadowOf((Activity) from[0]).receiveResult((Intent) from[2], s.getResultCode(), s.getResultIntent());
                }
            }
            AppHarness.idle();
            print();
        }
    }

    private void launch(Intent intent, Activity caller, int code, Intent request) throws Exception {
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity act = controller.get();
        stack.add(act);
        callers.put(act, new Object[]{caller, code, request});
        controllers.put(act, controller);
        if (act instanceof BaseActivity) AppHarness.pageFinished(((BaseActivity) act).webView);
    }

    private void print() {
        while (printed < AppHarness.events.size()) System.out.println(AppHarness.events.get(printed++));
    }

    private static String describe(Intent i) {
        if (i == null) return "no data";
        return "action=" + i.getAction() + " component=" + (i.getComponent() == null ? null : i.getComponent().getClassName())
                + " data=" + i.getData() + " extras=" + (i.getExtras() == null ? "{}" : i.getExtras().toString());
    }
}
