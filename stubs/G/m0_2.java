// Stand-in for AndroidX WindowInsetsControllerCompat on API 30+ (R8 name G.m0_2): light status bar appearance.
package G;

import android.view.Window;
import android.view.WindowInsetsController;

public final class m0_2 extends l0_2 {

    public m0_2(Window window) {
        super(window);
    }

    @Override
    public void O(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        a.getInsetsController().setSystemBarsAppearance(light ? flag : 0, flag);
    }
}
