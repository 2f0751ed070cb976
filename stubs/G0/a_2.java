// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (R8 name G0.a_2).
package G0;

public final class a_2 {
    /** old purchase token */
    public String a;
    /** original external transaction id */
    public String b;
    /** replacement (proration) mode */
    public int c;
}
