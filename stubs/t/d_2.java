// Stand-in for CoordinatorLayout's LayoutParams (R8 name t.d_2): a is the child's Behavior.
package t;

import android.view.ViewGroup;

public class d_2 extends ViewGroup.MarginLayoutParams {
    public Object a;

    public d_2(int width, int height) {
        super(width, height);
    }
}
