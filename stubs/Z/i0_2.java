// Stand-in for RecyclerView's ViewBoundsCheck.Callback (R8 name Z.i0_2).
package Z;

import android.view.View;

public interface i0_2 {
    View i(int index);

    int l();

    int m();

    int n(View view);

    int o(View view);
}
