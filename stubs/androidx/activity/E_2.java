// Stand-in for AndroidX SystemBarStyle (R8 name androidx.activity.E_2): light scrim a, dark scrim b.
package androidx.activity;

import p2.l_2;

public final class E_2 {
    public final int a;
    public final int b;
    public final l_2 c;

    public E_2(int lightScrim, int darkScrim, l_2 detectDarkMode) {
        this.a = lightScrim;
        this.b = darkScrim;
        this.c = detectDarkMode;
    }
}
