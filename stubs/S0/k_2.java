// Stand-in for Play services' FusedLocationProviderClient (a device service: no Play services here). It
// answers getCurrentLocation from LocationManager: the newest last-known fix of the enabled providers, or
// null when there is none; the task fails when LocationManager refuses (no permission).
package S0;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class k_2 {
    public final Context a;

    public k_2(Context context) {
        this.a = context;
    }

    /** getCurrentLocation(priority, null) */
    public Z0.p_2 a(int priority) {
        Z0.i_2 source = new Z0.i_2();
        try {
            LocationManager manager = (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
            Location newest = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
            source.a(newest);
        } catch (SecurityException exception) {
            source.a.l(exception);
        }
        return source.a;
    }
}
