// Stand-in for Play services' Feature (R8 name A0.c): name d and version (compile-only: MultiAdapter's location call).
package A0;

public final class c {
    public final String d;
    public final long e;

    public c(String name, long version) {
        this.d = name;
        this.e = version;
    }

    /** getVersion */
    public long b() {
        return e;
    }
}
