// Stand-in for Play services' IFusedLocationProviderCallback (compile-only: MultiAdapter's location call).
package S0;

import android.os.IInterface;

public interface u_2 extends IInterface {
}
