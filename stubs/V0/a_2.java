// Stand-in for Play services' CurrentLocationRequest (compile-only: MultiAdapter's location call).
package V0;

import android.os.Parcel;
import android.os.WorkSource;

public final class a_2 {
    public long d;
    public int e;
    public int f;
    public long g;
    public boolean h;
    public WorkSource i;
    public String j;
    public S0.h_2 k;

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
