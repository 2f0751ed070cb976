// Stand-in for CoordinatorLayout: the last window insets q and whether they have a top inset r. Lays out nothing.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;

import G.k0_2;

public class CoordinatorLayout extends ViewGroup {
    public k0_2 q;
    public boolean r;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
