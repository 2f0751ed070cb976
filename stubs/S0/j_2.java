// Stand-in for Play services' LocationRequestInternal (compile-only: MultiAdapter's location call).
package S0;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

public final class j_2 implements Parcelable {
    public final LocationRequest a;

    /**
     * Keeps only the request, ignoring the arguments the real class also stores.
     */
    public j_2(LocationRequest request, Object clients, boolean hideFromAppOps, boolean forceCoarse, String tag,
            boolean fastestIntervalExplicit, boolean throttleExempt, String moduleId, long maxWait) {
        this.a = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        a.writeToParcel(parcel, flags);
    }
}
