// Stand-in for AppCompat's CascadingMenuPopup (R8 name h.g_2): the handler and showing menus MultiAdapter reads.
package h;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class g_2 {
    public final Handler j = new Handler(Looper.getMainLooper());
    public final ArrayList l = new ArrayList();
}
