// Stand-in for AndroidX SystemBarStyle's default dark-mode detector (R8 name androidx.activity.D_2.d).
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import p2.l_2;

public final class D_2 {
    public static final l_2 d = res -> (((Resources) res).getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
}
