// Stand-in for a class R8 merged from several small classes, told apart by kind.
// Kind 0: androidx core-splashscreen's SplashScreen (before API 31; D.e_2 is the API 31+ one): the content
//         view is not drawn while the keep-on-screen condition holds.
// Kind 1: Play services' sign-in Api (w0.b_2.a). Kind 2: the stored sign-in account (f_2), empty at start;
//         one store per application.
// Kind 14: a location-updates listener (compile-only: MultiAdapter's location call; e holder, f_2 completion).
// Kinds 25/26: Play Billing's product params builders (e, f_2).
// Kind 29: MainActivity.onGetUserLocation's permission callback (app logic): granted -> the last GPS fix, or
//          else the fused client's, reverse-geocoded to the page; denied -> onGetUserLocationFail.
package y0;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewTreeObserver;

import app.billing.LocationHolder;
import app.billing.ReverseGeocodeTask;
import app.billing.StateListener;
import app.bridge.WebResultCallback;

import com.common.tool.JsonUtil;
import com.ixvevio.whisper.MainActivity;

import insets.InsetsListener;

import org.json.JSONObject;

public class i_2 implements StateListener, Z0.a_2 {
    private static i_2 store;

    public final int kind;
    public Object d;
    public Object e;
    public Object f_2;

    public i_2(Activity activity) {
        this.kind = 0;
        this.d = activity;
    }

    public i_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public i_2(Object e, int kind, Object f_2) {
        this.kind = kind;
        this.e = e;
        this.f_2 = f_2;
    }

    public i_2(Activity activity, JSONObject params, int kind, boolean unused) {
        this.kind = kind;
        this.d = activity;
        this.e = params;
    }

    /** The sign-in account store (kind 2) of the context's application. */
    public static synchronized i_2 W(Context context) {
        Context application = context.getApplicationContext();
        if (store == null || store.d != application) {
            store = new i_2(2, false);
            store.d = application;
        }
        return store;
    }

    /** kind 26: QueryProductDetailsParams.Product.Builder.build (e the product id, f_2 its type) */
    public f0.i_2 l() {
        return new f0.i_2((String) e, (String) f_2);
    }

    /** install: this app's theme has no splash attributes to apply. */
    public void H() {
    }

    /** setKeepOnScreenCondition */
    public void T(InsetsListener condition) {
        View content = ((Activity) d).findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    @Override
    public void onOpen() {
        MainActivity activity = (MainActivity) d;
        WebResultCallback callback = new WebResultCallback(activity, JsonUtil.getString((JSONObject) e, "requestId"));
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        LocationHolder.lastLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (LocationHolder.lastLocation != null) {
            new ReverseGeocodeTask(callback, activity).executeOnExecutor(LocationHolder.executor, LocationHolder.lastLocation);
            return;
        }
        f_2 = callback;
        new S0.k_2(activity).a(100).k(Z0.j_2.a, this);
    }

    @Override
    public void onClose() {
        new WebResultCallback((MainActivity) d, JsonUtil.getString((JSONObject) e, "requestId")).reportLocationError("Location permission not granted");
    }

    /** The fused client's answer (kind 29). */
    @Override
    public Object b(Z0.p_2 task) {
        WebResultCallback callback = (WebResultCallback) f_2;
        if (!task.j()) {
            callback.reportLocationError(task.f.getMessage());
        } else if (task.g() == null) {
            callback.reportLocationError("Location unavailable");
        } else {
            new ReverseGeocodeTask(callback, callback.activity).executeOnExecutor(LocationHolder.executor, (Location) task.g());
        }
        return null;
    }
}
