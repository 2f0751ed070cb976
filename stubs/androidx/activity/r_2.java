// Stand-in for AndroidX EdgeToEdge on API 30+ (R8 name androidx.activity.r_2): content always into the cutout.
package androidx.activity;

import android.view.Window;
import android.view.WindowManager;

public final class r_2 extends q_2 {

    @Override
    public void a(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
