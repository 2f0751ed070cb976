// Stand-in for ConstraintSet.Constraint (R8 name r.g_2): a the view id, b-e its property set, motion, layout and
// transform, f its custom attributes.
package r;

import java.util.HashMap;

public final class g_2 {
    public int a;
    public final h_2 b = new h_2();
    public final h_2 c = new h_2();
    public final h_2 d = new h_2();
    public final h_2 e = new h_2();
    public final HashMap f = new HashMap();
}
