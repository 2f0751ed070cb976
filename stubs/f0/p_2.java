// Stand-in for Play Billing's BillingResults constants (R8 name f0.p_2).
package f0;

/**
 * Shared d_2 results, each a response code with its debug message; a builds a new one, taking the
 * message before the code.
 */
public final class p_2 {
    public static final d_2 b = new d_2(3, "Billing service unavailable on device.");
    public static final d_2 c = new d_2(5, "Client is already in the process of connecting to billing service.");
    public static final d_2 d = new d_2(5, "Invalid product type.");
    public static final d_2 e = new d_2(-2, "Client does not support extra params.");
    public static final d_2 g = new d_2(0, "");
    public static final d_2 h = new d_2(-1, "Service connection is disconnected.");
    public static final d_2 i = new d_2(-3, "Timeout communicating with service.");
    public static final d_2 j = new d_2(-2, "Client does not support subscriptions.");
    public static final d_2 k = new d_2(-2, "Client does not support multi-item purchases.");
    public static final d_2 l = new d_2(-2, "Client does not support offer_id_token.");
    public static final d_2 m = new d_2(-2, "Client does not support ProductDetails.");
    public static final d_2 o = new d_2(5, "Purchases updated listener is not set.");

    public static d_2 a(String debugMessage, int responseCode) {
        return new d_2(responseCode, debugMessage);
    }
}
