// Stand-in for ConstraintLayout's ConstraintSet (R8 name r.l_2): c its constraints by view id; d reads one
// constraint's attributes.
package r;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class l_2 {
    public final HashMap c = new HashMap();

    public static g_2 d(Context context, AttributeSet attrs) {
        g_2 constraint = new g_2();
        constraint.a = attrs.getIdAttributeResourceValue(-1);
        return constraint;
    }
}
