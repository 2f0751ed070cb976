// Stand-in for RecyclerView's LayoutParams (R8 name Z.K_2): b is the decoration insets.
package Z;

import android.graphics.Rect;
import android.view.ViewGroup;

public class K_2 extends ViewGroup.MarginLayoutParams {
    public final Rect b = new Rect();

    public K_2(int width, int height) {
        super(width, height);
    }
}
