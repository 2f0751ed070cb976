// Stand-in for Play services' ConnectionResult (R8 name A0.a_2): only its type is used (GoogleBillingManager's
// merged connection-failure members); nothing makes one here.
package A0;

public final class a_2 {
}
