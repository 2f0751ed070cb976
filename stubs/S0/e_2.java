// Stand-in for Play services' current-location result callback binder (compile-only: MultiAdapter's location call).
package S0;

import android.os.Binder;

public final class e_2 extends Binder {
    public final Z0.i_2 a;

    public e_2(Z0.i_2 completion) {
        this.a = completion;
    }
}
