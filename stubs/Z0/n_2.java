// Stand-in for Play services' task listener queue: entries run once, when the task finishes.
package Z0;

import java.util.ArrayList;

public final class n_2 {
    public final ArrayList a = new ArrayList();

    public synchronized void d(l_2 entry) {
        a.add(entry);
    }

    public void b(p_2 task) {
        ArrayList entries;
        synchronized (this) {
            entries = new ArrayList(a);
            a.clear();
        }
        for (Object entry : entries) {
            ((l_2) entry).c(task);
        }
    }
}
