// Stand-in for the parts of a ConstraintSet.Constraint (Layout, Motion, PropertySet, Transform under R8 names):
// a marks a guideline, c0 the helper type; a(context, attrs) reads a part's attributes (none are kept).
package r;

import android.content.Context;
import android.util.AttributeSet;

public final class h_2 {
    public boolean a;
    public int c0;

    public void a(Context context, AttributeSet attrs) {
    }
}
