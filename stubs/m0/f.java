// Stand-in for datatransport's MetadataBackendRegistry (R8 name m0.f): keeps its context and factory.
package m0;

import android.content.Context;

public final class f {
    public final Context a;
    public final d_2 b;

    public f(Context context, d_2 factory) {
        this.a = context;
        this.b = factory;
    }
}
