// Stand-in for Play services' GoogleApi.Settings (exception mapper and looper a client runs with).
package B0;

import android.os.Looper;

public final class f {
    public final Object a;
    public final Looper b;

    public f(Object mapper, Looper looper) {
        this.a = mapper;
        this.b = looper;
    }
}
