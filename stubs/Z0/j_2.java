// Stand-in for Play services' TaskExecutors (MAIN_THREAD).
package Z0;

public final class j_2 {
    public static final C0.p_2 a = new C0.p_2();
}
