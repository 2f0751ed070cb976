// Stand-in for Play services' OnConnectionFailedListener (compile-only: GoogleBillingManager implements it).
package D0;

public interface b_2 {
    void a(A0.a_2 result);
}
