// Stand-in for FragmentManager's LaunchedFragmentInfo (R8 name androidx.fragment.app.B_2): who d, request code e.
package androidx.fragment.app;

public final class B_2 {
    public final String d;
    public final int e;

    public B_2(String d, int e) {
        this.d = d;
        this.e = e;
    }
}
