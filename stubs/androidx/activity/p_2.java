// Stand-in for AndroidX EdgeToEdge on API 28 (R8 name androidx.activity.p_2): content into the display cutout.
package androidx.activity;

import android.view.Window;
import android.view.WindowManager;

public class p_2 extends o_2 {

    @Override
    public void a(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
