// Stand-in for Play services' TelemetryData (compile-only: MultiAdapter's inlined telemetry call).
package D0;

import android.os.Parcel;

public final class m_2 {
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
