// Stand-in for AndroidX WindowInsetsControllerCompat before API 30 (R8 name G.l0_2): light status bar flag.
package G;

import android.view.View;
import android.view.Window;

public class l0_2 {
    public final Window a;

    public l0_2(Window window) {
        this.a = window;
    }

    public void O(boolean light) {
        View decor = a.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
