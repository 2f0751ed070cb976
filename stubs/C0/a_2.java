// Stand-in for GMS ApiKey (R8 name C0.a_2): only its type is used (a map key).
package C0;

public final class a_2 {
}
