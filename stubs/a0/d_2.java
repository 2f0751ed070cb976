// Stand-in for AndroidX's SavedStateRegistry (R8 name a0.d_2): f = registerSavedStateProvider, recorded only.
package a0;

import java.util.HashMap;

public final class d_2 {
    public final HashMap<String, a_2> providers = new HashMap<>();

    public final void f(String key, a_2 provider) {
        providers.put(key, provider);
    }
}
