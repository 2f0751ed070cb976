// Stand-in for Play services' status callback binder (compile-only: MultiAdapter's location call).
package S0;

import android.os.Binder;

public final class d_2 extends Binder {
    public final Object a;
    public final Z0.i_2 b;

    public d_2(Object previous, Z0.i_2 registration) {
        this.a = previous;
        this.b = registration;
    }
}
