// Stand-in for AndroidX ResolvableFuture (R8 name B1.i_2): the future MultiAdapter.setException completes.
package B1;

public final class i_2 extends m.h_2 {
}
