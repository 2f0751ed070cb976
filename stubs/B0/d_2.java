// Stand-in for Play services' ApiException (a failed call's Status).
package B0;

import com.google.android.gms.common.api.Status;

public class d_2 extends Exception {
    public final Status d;

    public d_2(Status status) {
        super(status.d + ": " + (status.e != null ? status.e : ""));
        this.d = status;
    }
}
