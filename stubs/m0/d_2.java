// Stand-in for datatransport's CreationContextFactory input (R8 name m0.d_2): only its type is used.
package m0;

public final class d_2 {
}
