// Stand-in for Play services' ICancelToken stub (compile-only: MultiAdapter's inlined location call).
package D0;

public final class h_2 {
    public static final int b = 0;
}
