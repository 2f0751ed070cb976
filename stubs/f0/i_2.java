// Stand-in for Play Billing's QueryProductDetailsParams.Product (R8 name f0.i_2).
package f0;

public final class i_2 {
    public final String a;
    public final String b;

    public i_2(String productId, String productType) {
        this.a = productId;
        this.b = productType;
    }
}
