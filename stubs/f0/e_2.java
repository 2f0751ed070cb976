// Stand-in for Play Billing's PendingPurchasesParams (R8 name f0.e_2).
package f0;

public final class e_2 {
    /** pending purchases enabled for subscriptions (prepaid plans) */
    public boolean a;
}
