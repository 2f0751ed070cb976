// Stand-in for androidx.activity's ActivityResult (R8 name b.a_2): result code d, data e.
package b;

import android.content.Intent;

public final class a_2 {
    public final int d;
    public final Intent e;

    public a_2(int d, Intent e) {
        this.d = d;
        this.e = e;
    }
}
