// Stand-in for FragmentManager (R8 name androidx.fragment.app.E_2): launched-fragment queue w, fragment store c.
// Plain: it holds no fragments and no pending actions.
package androidx.fragment.app;

import java.util.ArrayDeque;

public class E_2 {
    public final ArrayDeque w = new ArrayDeque();
    public A2.u_2 c;

    /** execPendingActions: there are none. */
    public void H() {
    }
}
