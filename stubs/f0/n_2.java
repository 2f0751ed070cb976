// Stand-in for Play Billing's billing-event log builder (R8 name f0.n_2); the events are not kept.
package f0;

public final class n_2 {
    public static Object a(int reason, int operation, d_2 result) {
        return reason + "/" + operation + ":" + result.b;
    }

    public static Object b(int operation) {
        return String.valueOf(operation);
    }
}
