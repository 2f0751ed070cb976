// Stand-in for Play services' ILocationCallback (compile-only: MultiAdapter's location call).
package V0;

import android.os.IInterface;

public interface g_2 extends IInterface {
}
