// Stand-in for Play services' location-callback transport (compile-only: MultiAdapter's location call;
// b is the listener, a y0.i_2 of kind 14).
package S0;

import android.os.Binder;

public final class g_2 extends Binder {
    public static final int c = 0;
    public final y0.i_2 b;

    public g_2(y0.i_2 listener) {
        this.b = listener;
    }
}
