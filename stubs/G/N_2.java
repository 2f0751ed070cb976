// Stand-in for AndroidX ViewCompat's static state (R8 name G.N_2).
package G;

import java.util.WeakHashMap;

public final class N_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
