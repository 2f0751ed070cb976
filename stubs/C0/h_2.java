// Stand-in for GMS ListenerHolder.ListenerKey (R8 name C0.h_2): a the listener, b its tag.
package C0;

public final class h_2 {
    public final Object a;
    public final String b;

    public h_2(Object listener, String tag) {
        this.a = listener;
        this.b = tag;
    }
}
