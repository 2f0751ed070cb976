// Stand-in for Play services' IFusedLocationProviderCallback proxy (compile-only: MultiAdapter's location call).
package S0;

import android.os.IBinder;
import android.os.IInterface;

public final class t_2 extends O0.a_2 implements IInterface {
    public t_2(IBinder binder, String descriptor, int unused) {
        super(binder, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return b;
    }
}
