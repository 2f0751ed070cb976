// Stand-in for GMS's IMessengerCompat proxy (R8 name z0.f): holds the binder.
package z0;

import android.os.IBinder;

public final class f {
    public final IBinder a;

    public f(IBinder binder) {
        this.a = binder;
    }
}
