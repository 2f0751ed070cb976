// Stand-in for AndroidX's merged small callbacks (R8 name a0.a_2); kind 2 is AppCompat's saved-state provider,
// which is never asked for state here.
package a0;

public final class a_2 {
    public final Object owner;
    public final int kind;

    public a_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
