// Stand-in for AndroidX AbstractResolvableFuture.Failure (R8 name m.c).
package m;

public final class c {
    public final Throwable a;

    public c(Throwable exception) {
        this.a = exception;
    }
}
