// Stand-in for AndroidX OnApplyWindowInsetsListener (R8 name G.p_2).
package G;

import android.view.View;

public interface p_2 {
    k0_2 d(View view, k0_2 insets);
}
