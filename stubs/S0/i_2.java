// Stand-in for Play services' fused-location client connection (compile-only: MultiAdapter's inlined
// location call; listener transports by key in A).
package S0;

public final class i_2 extends com.google.android.gms.common.internal.a_2 {
    public final l.k_2 A = new l.k_2();
}
