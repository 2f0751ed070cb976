// Stand-in for Play services' location service proxy (compile-only: MultiAdapter's location call).
package S0;

import android.os.IBinder;

public final class v_2 extends O0.a_2 {
    public v_2(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}
