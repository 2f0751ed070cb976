// Stand-in for Play services' Task: a result or an exception, with listeners run once it is set.
package Z0;

import java.util.concurrent.Executor;

public class p_2 {
    public final Object a = new Object();
    public final n_2 b = new n_2();
    public boolean c;
    public Object e;
    public Exception f;

    /** isSuccessful */
    public boolean j() {
        synchronized (a) {
            return c && f == null;
        }
    }

    /** getResult */
    public Object g() {
        synchronized (a) {
            if (!c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (f != null) {
                throw new RuntimeException(f);
            }
            return e;
        }
    }

    /** getResult(Class): throws the task's exception when it is of that class */
    public <X extends Throwable> Object h(Class<X> type) throws X {
        synchronized (a) {
            if (type.isInstance(f)) {
                throw type.cast(f);
            }
        }
        return g();
    }

    /** setResult */
    public void m(Object result) {
        synchronized (a) {
            c = true;
            e = result;
        }
        b.b(this);
    }

    /** setException */
    public void l(Exception exception) {
        synchronized (a) {
            c = true;
            f = exception;
        }
        b.b(this);
    }

    /** continueWith: a task finished with what the continuation returns */
    public p_2 k(Executor executor, a_2 continuation) {
        p_2 next = new p_2();
        b.d(new l_2(executor, (a_2) task -> {
            try {
                next.m(continuation.b(task));
            } catch (RuntimeException exception) {
                next.l(exception);
            }
            return null;
        }));
        p();
        return next;
    }

    /** flushIfComplete */
    public void p() {
        synchronized (a) {
            if (!c) {
                return;
            }
        }
        b.b(this);
    }
}
