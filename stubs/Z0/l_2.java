// Stand-in for Play services' task listener entry: runs its listener (a Continuation) on its executor.
package Z0;

import java.util.concurrent.Executor;

public final class l_2 {
    public final Executor a;
    public final Object b;

    public l_2(Executor executor, Object listener) {
        this.a = executor;
        this.b = listener;
    }

    public void c(p_2 task) {
        if (b instanceof a_2) {
            a.execute(() -> ((a_2) b).b(task));
        }
    }
}
