// Stand-in for AndroidX ViewCompat.setOnApplyWindowInsetsListener (R8 name G.C_2.u), on the real view.
package G;

import android.view.View;

public final class C_2 {

    public static void u(View view, p_2 listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.d(v, new k0_2(insets)).a.c);
    }
}
