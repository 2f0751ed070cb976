// Stand-in for Play services' ClientIdentity (compile-only: a LocationRequest's impersonation).
package S0;

public final class h_2 {
}
