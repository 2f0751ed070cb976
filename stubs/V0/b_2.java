// Stand-in for Play services' LocationRequest.Builder (compile-only: MultiAdapter's location call).
package V0;

import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

/**
 * build passes these fields to LocationRequest, copying the work source or creating an empty one.
 */
public final class b_2 {
    public int a;
    public long b;
    public long c;
    public long d;
    public long e;
    public int f;
    public float g;
    public boolean h;
    public long i;
    public int j;
    public int k;
    public String l;
    public boolean m;
    public S0.h_2 n;
    public WorkSource o;

    /** setWorkSource */
    public void b(WorkSource workSource) {
        this.o = workSource;
    }

    /** build */
    public LocationRequest a() {
        return new LocationRequest(a, b, c, d, Long.MAX_VALUE, e, f, g, h, i, j, k, l, m, o == null ? new WorkSource() : new WorkSource(o), n);
    }
}
