// Stand-in for Play services' fused-provider callback binder (compile-only: MultiAdapter's location call).
package S0;

import android.os.Binder;

public final class f extends Binder {
    public final Z0.i_2 a;
    public final g_2 b;

    public f(Z0.i_2 registration, g_2 transport) {
        this.a = registration;
        this.b = transport;
    }
}
