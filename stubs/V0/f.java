// Stand-in for Play services' ILocationCallback proxy (compile-only: MultiAdapter's location call).
package V0;

import android.os.IBinder;

public final class f extends O0.a_2 implements g_2 {
    public f(IBinder binder, String descriptor, int unused) {
        super(binder, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return b;
    }
}
