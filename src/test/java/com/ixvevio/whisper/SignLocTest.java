/*
 * Tests the bridge jobs for the user's location and Google sign-in. DeviceGeocoder shadows
 * Geocoder so each test chooses what the reverse lookup returns, or makes it throw, and start
 * resets that static state before opening the main activity. The location tests set last known
 * fixes on the shadowed LocationManager. askLocation grants permission, calls onGetUserLocation
 * and polls for the single page answer. signIn checks the sign-in intent that was started, feeds a
 * result back to the activity and returns the last page message.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

/** User location and the Google sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class, SignLocTest.DeviceGeocoder.class})
public class SignLocTest {
    /** The device's geocoder: answers {@code addresses}, or fails when {@code error} is set. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * The fields are static because Robolectric creates the shadow instances itself, so tests
         * set shared class state instead.
         */
        static List<Address> addresses = new ArrayList<>();
        static String error;

        /**
         * An empty constructor lets a Geocoder be built without the real platform service.
         */
        @Implementation
        protected void __constructor__(Context context, Locale locale) {
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // When error is set, every lookup fails with an IOException carrying that message.
            if (error != null) throw new IOException(error);
            return addresses;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private MainActivity main;
    private ShadowLocationManager device;

    @Before
    public void start() throws Exception {
        AppHarness.serveApi(server);
        // Static state is reset so addresses or an error from one test do not carry into the next.
        DeviceGeocoder.addresses = new ArrayList<>();
        DeviceGeocoder.error = null;
        main = AppHarness.startMain();
        device = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
    }

    @After
    public void stop() throws Exception {
        AppHarness.stopApi(server);
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Asks for the location as the page does, granted, and waits for the answer. */
    private String askLocation() throws InterruptedException {
        // Both location permissions are granted, so the call proceeds without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Earlier events are cleared so the only message left is this call's answer.
        AppHarness.events.clear();
        AppHarness.call(main, "onGetUserLocation", "{\"requestId\":\"r1\"}");
        // The answer may come from background work, so the looper is idled up to 50 times with 100
        // ms sleeps, about five seconds in all.
        for (int i = 0; i < 50 && AppHarness.messages().isEmpty(); i++) {
            Thread.sleep(100);
            AppHarness.idle();
        }
        // Exactly one message must arrive, either the done answer or the fail answer.
        assertEquals(1, AppHarness.messages().size());
        return AppHarness.messages().get(0);
    }

    @Test
    public void locationFromGpsFix() throws Exception {
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 48.85, 2.35));
        Address address = new Address(Locale.US);
        address.setLatitude(48.86);
        address.setLongitude(2.34);
        address.setLocality("L'Haÿ");
        address.setCountryName("France");
        DeviceGeocoder.addresses.add(address);
        // With an address found, latitude and longitude come from the address (48.86, 2.34) and
        // not from the fix (48.85, 2.35), and the apostrophe in the city is escaped with a
        // backslash inside the single-quoted value.
        assertEquals("{method:'onGetUserLocationDone',params:{latitude:'48.86',longitude:'2.34',city:'L\\'Haÿ',country:'France',requestId:'r1'}}", askLocation());

        // An empty address list falls back to the fix's coordinates, with no city or country.
        DeviceGeocoder.addresses.clear();
        String coordinatesOnly = "{method:'onGetUserLocationDone',params:{latitude:'48.85',longitude:'2.35',requestId:'r1'}}";
        assertEquals(coordinatesOnly, askLocation());
        // A lookup that throws gives the same coordinates-only answer.
        DeviceGeocoder.error = "Service not Available";
        assertEquals(coordinatesOnly, askLocation());
    }

    @Test
    public void noGpsFixAsksTheFusedProvider() throws Exception {
        // With no GPS fix, an enabled network provider's last fix supplies the coordinates.
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 10.5, -20.25));
        assertEquals("{method:'onGetUserLocationDone',params:{latitude:'10.5',longitude:'-20.25',requestId:'r1'}}", askLocation());

        // With no fix from any provider, the page gets the Location unavailable failure.
        device.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        assertEquals("{method:'onGetUserLocationFail',params:{msg:\"Location unavailable\"}}", askLocation());
    }

    @Test
    public void deniedLocationFails() {
        // Permission is not granted here, so the call asks for it with request code 5.
        AppHarness.call(main, "onGetUserLocation", "{\"requestId\":\"r1\"}");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(5, request.requestCode);
        int[] denied = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Denying every requested permission makes the page receive the permission failure.
        main.onRequestPermissionsResult(5, request.requestedPermissions, denied);
        AppHarness.idle();
        assertEquals("{method:'onGetUserLocationFail',params:{msg:\"Location permission not granted\"}}", AppHarness.message("onGetUserLocationFail"));
    }

    /** Asks for sign-in as the page does and answers the started sign-in intent. */
    private String signIn(String requestId, int resultCode, Intent data) {
        AppHarness.events.clear();
        AppHarness.call(main, "onGoogleLogin", "{\"requestId\":\"" + requestId + "\"}");
        // The sign-in runs as an activity started for a result, with request code 9001.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, started.requestCode);
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.getAction());
        // The chosen result code and data are delivered back to the activity as the sign-in
        // result.
        shadowOf(main).receiveResult(started.intent, resultCode, data);
        AppHarness.idle();
        // The last page message is returned, because earlier ones may come from the same call.
        return AppHarness.messages().get(AppHarness.messages().size() - 1);
    }

    private static Intent account(Uri photo) {
        // The nickname holds double quotes, so the reply shows how they are escaped.
        return new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("1077", "ann@example.com", "Ann \"A\"", photo));
    }

    @Test
    public void googleSignIn() {
        // The reply is JSON: the quotes in the nickname become \" and each slash in the avatar URL
        // becomes \/.
        assertEquals("{method:'onGoogleLoginDone',params:{\"email\":\"ann@example.com\",\"userid\":\"1077\",\"platform\":\"google\","
                + "\"requestId\":\"g1\",\"nickname\":\"Ann \\\"A\\\"\",\"avatar\":\"https:\\/\\/example.com\\/ann.png\"}}",
                signIn("g1", Activity.RESULT_OK, account(Uri.parse("https://example.com/ann.png"))));
        // The client built by the first call is kept, and with it the first request id.
        assertEquals("{method:'onAlert',params:{msg:'Google Sign in failed:8: '}}", signIn("g2", Activity.RESULT_CANCELED, null));
        // The status code carried in the result data appears in the alert after the colon.
        assertEquals("{method:'onAlert',params:{msg:'Google Sign in failed:12501: '}}",
                signIn("g2", Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501, null))));
        // An account with no photo, even with RESULT_OK, gives the Google Auth failed alert.
        assertEquals("{method:'onAlert',params:{msg:'Google Auth failed'}}", signIn("g2", Activity.RESULT_OK, account(null)));
    }

    @Test
    public void storedAccountAnswersAtOnce() {
        y0.i_2.W(main).f_2 = new GoogleSignInAccount("5", "bo@example.com", "Bo", Uri.parse("https://example.com/bo.png"));
        AppHarness.call(main, "onGoogleLogin", "{\"requestId\":\"g3\"}");
        // No sign-in activity is started; the answer comes at once and carries this call's request
        // id, g3.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("{method:'onGoogleLoginDone',params:{\"email\":\"bo@example.com\",\"userid\":\"5\",\"platform\":\"google\","
                + "\"requestId\":\"g3\",\"nickname\":\"Bo\",\"avatar\":\"https:\\/\\/example.com\\/bo.png\"}}", AppHarness.message("onGoogleLoginDone"));
    }
}
