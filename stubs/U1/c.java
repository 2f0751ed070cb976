// Stand-in for a class R8 merged from Play Billing's QueryProductDetailsParams (built from A0.g_2 kind 19: e is
// its product list) and AccountIdentifiers (kind 14: e is the obfuscated account id).
package U1;

public final class c {
    public final int kind;
    public final Object e;

    public c(int kind, Object e) {
        this.kind = kind;
        this.e = e;
    }

    public c(A0.g_2 builder) {
        this(19, builder.e);
    }
}
