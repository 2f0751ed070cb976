// Stand-in for RecyclerView: a ViewGroup with no view holders. Lays out nothing.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    /** getChildViewHolderInt: there are no view holders. */
    public static Object I(View child) {
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
