// Stand-in for Play Billing's BillingResult (R8 name f0.d_2); the app's readable name is app.purchase.BillingResult.
package f0;

public final class d_2 extends app.purchase.BillingResult {
    public final int b;
    public final String c;

    public d_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
        this.b = responseCode;
        this.c = debugMessage;
    }
}
