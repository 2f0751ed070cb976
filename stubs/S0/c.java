// Stand-in for Play services' current-location session (compile-only: MultiAdapter's location call).
package S0;

public final class c {
    public final i_2 a;
    public final Z0.i_2 b;

    public c(i_2 client, Z0.i_2 completion) {
        this.a = client;
        this.b = completion;
    }
}
