// Stand-in for Fragment's merged small callbacks (R8 name androidx.fragment.app.p_2); kind 1 is the activity's
// context-available listener, which is never called here.
package androidx.fragment.app;

public final class p_2 {
    public final Object owner;
    public final int kind;

    public p_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
