// Stand-in for EmojiCompat's font-metadata loading task (R8 name S1.h_2). There are no emoji fonts to load: it
// does nothing.
package S1;

public final class h_2 implements Runnable {
    public h_2(Object loader, Object callback, Object executor, int kind) {
    }

    @Override
    public void run() {
    }
}
