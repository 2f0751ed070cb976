// Stand-in for Play services' TaskCompletionSource: finishes its task.
package Z0;

public final class i_2 {
    public final p_2 a = new p_2();

    /** setResult */
    public void a(Object result) {
        a.m(result);
    }

    /** trySetResult */
    public boolean c(Object result) {
        synchronized (a.a) {
            if (a.c) {
                return false;
            }
        }
        a.m(result);
        return true;
    }
}
