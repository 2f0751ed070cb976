/*
 * Runs the app inside Robolectric as a scripted harness: run launches the launcher activity, waits
 * for the splash screen to leave, then reads the script file named by the page system property and
 * plays each line. play turns a line into a page-bridge call, a tap, a back press, a screen dump,
 * or the reply the system or an outside app would give. settle then idles the app, prints new
 * AppHarness events, and keeps handling started intents and finished activities until a full pass
 * changes nothing. These steps share the activity stack with each activity's caller and
 * controller, plus one pending outside request and one pending permission request, which a later
 * result, grant or deny line answers.
 */
package com.ixvevio.whisper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.billing.AppPrefs;

import com.common.BaseActivity;
import com.common.tool.PreferenceManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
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
 * page, every toast, every activity started, every result returned and every activity finished. Run: see README ("Start").
 * Script lines: the README's table; blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class, SignLocTest.DeviceGeocoder.class})
public class PageRunner {
    // Extra key the permission request intent carries its names under; play sends the names back
    // with the results.
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    // Activities in launch order; the last is the front one that play acts on.
    private final List<Activity> stack = new ArrayList<>();
    // A code of -1 marks an activity not started for a result, whose finish is only printed.
    private final Map<Activity, Object[]> callers = new HashMap<>(); // started activity -> {caller, requestCode}
    // Controllers let away pause and resume an activity and reveal when the framework has
    // recreated one.
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private Object[] outside; // the front activity's pending request to an outside app: {caller, requestCode, intent}
    private Object[] asked; // the pending permission request, answered by the system's permission screen: the same
    // How many AppHarness.events are already printed, so print emits only new ones.
    private int printed;
    // Set by a fix line; an address line reads its coordinates, so a fix line must come before it.
    private Location fix;

    @Test
    public void run() throws Exception {
        if (System.getProperty("whisper.apiHost") == null) { // the app's API on this machine: answers status 1
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Logged into events so print shows each API call alongside the page messages.
                    AppHarness.events.add("server: " + request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"status\":1,\"data\":{}}");
                }
            });
            AppHarness.serveApi(server);
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launched with no caller and code -1, so when it finishes settle prints finished instead
        // of passing a result.
        launch(launch, null, -1, null);
        Activity splash = front();
        // Polls up to 100 times at 100 ms, about 10 seconds, letting settle launch whatever the
        // splash starts and drop it once finished; the script runs whether or not it left.
        for (int i = 0; i < 100 && stack.contains(splash); i++) { // the splash screen opens the next one on a timer
            Thread.sleep(100);
            settle();
        }
        String page = System.getProperty("page");
        // Without the page property the script is empty and only the launch runs.
        for (String line : page == null ? new ArrayList<String>() : Files.readAllLines(Paths.get(page))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (stack.isEmpty()) break; // the app has closed
            System.out.println("> " + line);
            play(line);
            settle();
        }
    }

    private Activity front() {
        return stack.get(stack.size() - 1);
    }

    private void play(String line) throws Exception {
        // At most three words, so the third keeps its spaces, e.g. a JSON object after result OK.
        String[] w = line.split("\\s+", 3);
        Activity act = front();
        if (w[0].equals("grant") || w[0].equals("deny")) { // as the system's permission screen: through the caller's result
            // asked is set by an earlier settle that saw the permission request intent.
            Intent request = (Intent) asked[2];
            String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
            // For grant the results stay 0, PERMISSION_GRANTED, and the names are also granted
            // app-wide; deny fills them with PERMISSION_DENIED.
            int[] results = new int[names.length];
            if (w[0].equals("grant")) {
                shadowOf(act.getApplication()).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            Activity caller = (Activity) asked[0];
            asked = null;
            shadowOf(caller).receiveResult(request, Activity.RESULT_OK,
                    new Intent().putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        } else if (w[0].equals("result")) {
            // Any second word other than OK means the outside app cancelled.
            boolean ok = w[1].equals("OK");
            Intent request = (Intent) outside[2];
            Intent data = ok ? new Intent() : null; // an app that answers OK hands back a result intent
            if (w.length > 2) {
                data = new Intent();
                // A third word starting with { becomes extras through bundle; one naming an
                // existing file becomes a gallery item; anything else is parsed as the data uri.
                if (w[2].startsWith("{")) data.putExtras(bundle(new JSONObject(w[2])));
                else if (new File(w[2]).isFile()) { // as a picker: a copy put into the gallery (videos for .mp4), its item handed back
                    data.setData(AppHarness.addToGallery(w[2].endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File(w[2]).getName(), Files.readAllBytes(Paths.get(w[2]))));
                }
                else data.setData(Uri.parse(w[2]));
            }
            Activity caller = (Activity) outside[0];
            outside = null;
            // The caller gets the result against its own original request intent.
            shadowOf(caller).receiveResult(request, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        } else if (w[0].equals("fix")) { // the device's last GPS fix
            fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(w[1]));
            fix.setLongitude(Double.parseDouble(w[2]));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        } else if (w[0].equals("address")) { // what the device's geocoder answers: CITY|COUNTRY
            // substring(8) drops "address " (eight characters); the rest splits on |, e.g.
            // "address Lyon | France" gives locality Lyon and country France.
            String[] parts = line.substring(8).split("\\|");
            Address address = new Address(Locale.US);
            address.setLocality(parts[0].trim());
            address.setCountryName(parts[1].trim());
            address.setLatitude(fix.getLatitude());
            address.setLongitude(fix.getLongitude());
            // Replaces what the geocoder shadow returns with this single address.
            SignLocTest.DeviceGeocoder.addresses = new ArrayList<>(List.of(address));
        } else if (w[0].equals("app")) { // an app that opens VIEW links of that scheme
            AppHarness.installViewer(w[1]);
        } else if (w[0].equals("push") || w[0].equals("token")) { // Firebase's host starts the app's messaging service
            Intent event = new Intent(w[0].equals("push") ? MESSAGING_EVENT : "com.google.firebase.messaging.NEW_TOKEN");
            // push parses everything after "push " (five characters) as the message data; token
            // sends its second word as the token extra.
            JSONObject data = w[0].equals("push") ? new JSONObject(line.substring(5)) : new JSONObject().put("token", w[1]);
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) { // data entries are strings
                String k = keys.next();
                event.putExtra(k, data.getString(k));
            }
            // The service class is found by resolving MESSAGING_EVENT within the app's package, so
            // both event kinds go to that service; it is created and handed the event with start
            // id 1.
            String name = act.getPackageManager().resolveService(new Intent(MESSAGING_EVENT).setPackage(act.getPackageName()), 0).serviceInfo.name;
            Robolectric.buildService(Class.forName(name).asSubclass(Service.class), event).create().startCommand(0, 1);
        } else if (w[0].equals("away")) { // the app reads the wall clock: move its last-resume time back instead
            ActivityController<? extends Activity> controller = controllers.get(act);
            controller.pause().stop();
            int last = AppPrefs.preferences.getInt(PreferenceManager.SHARED_KEY_LAST_RESUME_TIME, 0);
            // The stored time is in seconds: away 30 moves it back 30 × 60 = 1800 seconds, and an
            // unset value counts as 0.
            AppPrefs.editor.putInt(PreferenceManager.SHARED_KEY_LAST_RESUME_TIME, last - Integer.parseInt(w[1]) * 60).apply();
            // The resume runs after the stored time has moved, so the app's resume handling sees
            // the longer absence.
            controller.restart().resume();
        } else if (w[0].equals("screen")) {
            StringBuilder out = new StringBuilder("screen:");
            // Walks the whole window and prints one line of id=text pairs.
            screen(act.getWindow().getDecorView(), out);
            System.out.println(out);
        } else if (w[0].equals("tap")) {
            // The second word is a view id name looked up in the app's own package.
            act.findViewById(act.getResources().getIdentifier(w[1], "id", act.getPackageName())).performClick();
        } else if (w[0].equals("back")) {
            // A down and an up event together make one press of back.
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            BaseActivity page = null; // the page keeps running behind other screens (the call screen)
            // The last BaseActivity on the stack gets the call; the text after the method name is
            // its argument, e.g. "onSelectFile {...}" passes the JSON text.
            for (Activity a : stack) if (a instanceof BaseActivity) page = (BaseActivity) a;
            page.jsBridge.invokeMethod(w[0], line.substring(w[0].length()).trim());
        }
    }

    // Converts JSON to extras recursively: nested objects become bundles, ints stay ints and
    // anything else becomes its string, e.g. true becomes "true"; the two sign-in keys instead
    // build an account and a Status from their objects.
    private static Bundle bundle(JSONObject json) throws Exception {
        Bundle b = new Bundle();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String k = keys.next();
            Object v = json.get(k);
            if (k.equals("googleSignInAccount")) { // what the sign-in app hands back
                JSONObject a = (JSONObject) v;
                // photoUrl is optional and null when absent; a missing id, email or displayName
                // becomes an empty string through optString.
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
        // Idles first so work posted by the last step runs and its events print before intents are
        // examined.
        AppHarness.idle();
        print();
        boolean changed = true;
        // Loops while a pass launched, replaced or removed an activity, since each of these can
        // start or finish more.
        while (changed) {
            changed = false;
            Intent started;
            // Drains the application-wide started queue, matching each intent with a
            // started-for-result entry found by scanning every activity on the stack.
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                System.out.println("started: " + describe(started));
                Activity caller = null;
                int code = -1;
                Intent request = null;
                // Any activity whose scan yields an entry becomes the caller, a later one
                // overriding an earlier; with none found, caller stays null and code -1.
                for (Activity a : stack) {
                    ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
                    if (r != null) {
                        caller = a;
                        code = r.requestCode;
                        request = r.intent;
                    }
                }
                ComponentName c = started.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                // An intent resolving to an activity in the app's own package is launched here as
                // a new stack entry.
                if (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    launch(started, caller, code, request);
                    changed = true;
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    for (Activity a : stack) { // the started-for-result queue is shared: the asker is the one that asked for this code
                        ShadowActivity.PermissionsRequest p = shadowOf(a).getLastRequestedPermission();
                        if (p != null && p.requestCode == code) caller = a;
                    }
                    asked = new Object[]{caller, code, request};
                } else if (caller != null) {
                    outside = new Object[]{caller, code, request};
                }
            }
            // Iterates over a copy because entries are replaced or removed inside the loop.
            for (Activity a : new ArrayList<>(stack)) {
                if (!a.isFinishing() && !a.isDestroyed()) continue;
                // A destroyed activity that is not finishing, whose controller now holds another
                // instance, was recreated: the new instance takes its stack position and its
                // caller and controller entries.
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
                // Only an activity started with a request code of 0 or more passes its result code
                // and intent to its caller, against the caller's original request intent.
                if (from != null && (int) from[1] >= 0) {
                    System.out.println("result: " + a.getLocalClassName() + " code " + s.getResultCode() + " " + describe(s.getResultIntent()));
                    shadowOf((Activity) from[0]).receiveResult((Intent) from[2], s.getResultCode(), s.getResultIntent());
                } else {
                    System.out.println("finished: " + a.getLocalClassName());
                }
            }
            AppHarness.idle();
            print();
        }
    }

    private void launch(Intent intent, Activity caller, int code, Intent request) throws Exception {
        // The class comes from resolving the intent, and setup runs create, start and resume
        // before the activity joins the stack.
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

    /** Adds " id=text" for each shown text view or button with an id under view. */
    private static void screen(View view, StringBuilder out) {
        // A hidden view and everything under it are skipped.
        if (!view.isShown()) return;
        // Buttons extend TextView, so they are included; a view without an id is skipped, but its
        // children are still visited.
        if (view instanceof TextView && view.getId() != View.NO_ID) {
            out.append(' ').append(view.getResources().getResourceEntryName(view.getId())).append('=').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) screen(((ViewGroup) view).getChildAt(i), out);
        }
    }

    // Prints events appended since the last call, in order.
    private void print() {
        while (printed < AppHarness.events.size()) System.out.println(AppHarness.events.get(printed++));
    }

    private static String describe(Intent i) {
        // A null intent, such as a result with no data, prints as no data.
        if (i == null) return "no data";
        return "action=" + i.getAction() + " component=" + (i.getComponent() == null ? null : i.getComponent().getClassName())
                + " data=" + i.getData() + " extras=" + (i.getExtras() == null ? "{}" : i.getExtras().toString());
    }
}
