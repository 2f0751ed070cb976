// Stand-in for androidx core-splashscreen's SplashScreen from API 31 on: the same keep-on-screen
// behaviour as y0.i_2 (the platform splash screen draws its own icon).
package D;

import android.app.Activity;

public final class e_2 extends y0.i_2 {
    public e_2(Activity activity) {
        super(activity);
    }
}
