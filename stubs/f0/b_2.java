// Stand-in for Play Billing's BillingFlowParams.ProductDetailsParams (R8 name f0.b_2).
package f0;

public final class b_2 {
    public final g_2 a;
    /** offer token */
    public final String b;

    public b_2(y0.i_2 builder) {
        this.a = (g_2) builder.e;
        this.b = (String) builder.f_2;
    }
}
