// Stand-in for AndroidX EdgeToEdge's default scrims (R8 name androidx.activity.n_2): light a, dark b.
package androidx.activity;

import android.graphics.Color;

public final class n_2 {
    public static final int a = Color.argb(230, 255, 255, 255);
    public static final int b = Color.argb(128, 27, 27, 27);
}
