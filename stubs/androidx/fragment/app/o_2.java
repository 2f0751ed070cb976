// Stand-in for Fragment (R8 name androidx.fragment.app.o_2); like the base class it ignores activity results.
package androidx.fragment.app;

import android.content.Intent;

public class o_2 {
    /** onActivityResult */
    public void o(int requestCode, int resultCode, Intent data) {
    }
}
