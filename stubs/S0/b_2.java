// Stand-in for Play services' location service stub statics (compile-only: MultiAdapter's location call).
package S0;

public final class b_2 {
    public static final int a = 0;
}
