package app.purchase;

/**
 * The app's readable name for Play Billing's BillingResult; every result is the library's f0.d_2, which extends
 * this.
 */
public class BillingResult {
    public final int responseCode;
    public final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
