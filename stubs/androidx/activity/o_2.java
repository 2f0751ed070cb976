// Stand-in for AndroidX EdgeToEdge's base implementation (R8 name androidx.activity.o_2): draws behind the system bars.
package androidx.activity;

import android.view.View;
import android.view.Window;

public class o_2 {

    public void b(E_2 statusBarStyle, E_2 navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Sets no bar icon appearance, which AndroidX does from these dark flags.
        window.setStatusBarColor(statusBarIsDark ? statusBarStyle.b : statusBarStyle.a);
        window.setNavigationBarColor(navigationBarIsDark ? navigationBarStyle.b : navigationBarStyle.a);
    }

    public void a(Window window) {
    }
}
