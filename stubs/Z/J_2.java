// Stand-in for RecyclerView's LayoutManager (R8 name Z.J_2): width n, padding getters A/B, child getter u.
// Plain: it holds no views.
package Z;

import android.view.View;

public class J_2 {
    public int n;

    /** getChildAt */
    public View u(int index) {
        return null;
    }

    /** getPaddingLeft */
    public int A() {
        return 0;
    }

    /** getPaddingRight */
    public int B() {
        return 0;
    }
}
