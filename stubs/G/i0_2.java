// Stand-in for AndroidX WindowInsetsCompat.Impl (R8 name G.i0_2), over the real WindowInsets.
package G;

import android.view.WindowInsets;

public class i0_2 {
    public final WindowInsets c;

    public i0_2(WindowInsets insets) {
        this.c = insets;
    }

    public boolean m() {
        return c.isConsumed();
    }

    public Sides g() {
        android.graphics.Insets gestures = c.getMandatorySystemGestureInsets();
        return new Sides(gestures.left, gestures.top, gestures.right, gestures.bottom);
    }

    /** Stand-in for AndroidX Insets: left, top, right, bottom. */
    public static final class Sides {
        public final int a, b, c, d;

        public Sides(int a, int b, int c, int d) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
        }
    }
}
