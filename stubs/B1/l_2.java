// Stand-in for a Runnable R8 merged by kind (R8 name B1.l_2): kind 18 is Play Billing's queryPurchases timeout
// (the answer becomes SERVICE_TIMEOUT with no purchases); kind 3 hands a GMS connection result to
// GoogleBillingManager.notifyListener.
package B1;

import A0.a_2;

import app.billing.GoogleBillingManager;

public final class l_2 implements Runnable {
    private final Object a;
    private final Object b;
    private final int kind;

    public l_2(Object a, Object b, int kind, boolean unused) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    public l_2(Object a, int kind, Object b) {
        this(a, b, kind, false);
    }

    @Override
    public void run() {
        if (kind == 18) {
            ((GoogleBillingManager) b).onQueryPurchasesResponse(f0.p_2.i, com.google.android.gms.internal.play_billing.h_2.h);
        } else {
            ((GoogleBillingManager) a).notifyListener((a_2) b);
        }
    }
}
