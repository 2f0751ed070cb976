// Stand-in for Fragment's host (R8 name androidx.fragment.app.q_2): j is its FragmentManager.
package androidx.fragment.app;

public class q_2 {
    public final E_2 j = new E_2();
}
