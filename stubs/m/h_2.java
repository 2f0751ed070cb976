// Stand-in for AndroidX AbstractResolvableFuture (R8 name m.h_2): the value slot set once by compare-and-set (i.g), waiters released by c.
package m;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class h_2 {
    public static final Cas i = new Cas();
    public volatile Object a;

    public static void c(h_2 future) {
        synchronized (future) {
            future.notifyAll();
        }
    }

    public static final class Cas {
        private final AtomicReferenceFieldUpdater<h_2, Object> value = AtomicReferenceFieldUpdater.newUpdater(h_2.class, Object.class, "a");

        public boolean g(h_2 future, Object expect, Object update) {
            return value.compareAndSet(future, expect, update);
        }
    }
}
