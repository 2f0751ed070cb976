// Stand-in for AndroidX WindowInsetsCompat (R8 name G.k0_2), wrapping the real WindowInsets.
package G;

import android.view.WindowInsets;

public class k0_2 {
    public final i0_2 a;

    public k0_2(WindowInsets insets) {
        this.a = new i0_2(insets);
    }

    public int a() {
        return a.c.getSystemWindowInsetBottom();
    }

    public int b() {
        return a.c.getSystemWindowInsetLeft();
    }

    public int c() {
        return a.c.getSystemWindowInsetRight();
    }

    public int d() {
        return a.c.getSystemWindowInsetTop();
    }
}
