// Stand-in for GMS ListenerHolder (R8 name C0.j_2): c is the key of the listener it holds, tagged with the
// listener's class name as ListenerHolders does.
package C0;

public final class j_2 {
    public final Object b;
    public final h_2 c;

    public j_2(Object listener) {
        this.b = listener;
        this.c = new h_2(listener, listener.getClass().getSimpleName());
    }
}
