// Stand-in for GMS GoogleApiManager (R8 name C0.e_2): n its handler, j its connections by ApiKey.
package C0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

public final class e_2 {
    public final Handler n = new Handler(Looper.getMainLooper());
    public final ConcurrentHashMap j = new ConcurrentHashMap();
}
