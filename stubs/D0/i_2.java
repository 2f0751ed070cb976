// Stand-in for Play services' ICancelToken (compile-only: MultiAdapter's inlined location call).
package D0;

import android.os.IInterface;

public interface i_2 extends IInterface {
}
