// Stand-in for GMS's telemetry logging service proxy (R8 name F0.a_2).
package F0;

import android.os.IBinder;

public final class a_2 extends O0.a_2 {
    public a_2(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
