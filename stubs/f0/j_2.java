// Stand-in for a Play Billing service call R8 merged by kind (R8 name f0.j_2), answered by the client's store:
// kind 0 consume (owned purchase with that token: OK, else ITEM_NOT_OWNED), kind 2 queryPurchases (the owned
// purchases of store products of that type), kind 3 getBuyIntent (never paid: BILLING_UNAVAILABLE). Answers
// reach the listener through the client's main-thread handler, as the library posts them.
package f0;

import app.billing.GoogleBillingManager;
import app.billing.MultiFunctionHandler;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class j_2 implements Callable {
    private final a_2 client;
    private final Object x;
    private final Object y;
    private final int kind;

    public j_2(a_2 client, Object x, Object y, int kind) {
        this.client = client;
        this.x = x;
        this.y = y;
        this.kind = kind;
    }

    @Override
    public Object call() {
        if (kind == 3) {
            return k_2.unpaid();
        }
        if (kind == 0) {
            String token = ((S1.u_2) x).a;
            for (Purchase purchase : a_2.purchases) {
                if (token.equals(purchase.c.optString("token", purchase.c.optString("purchaseToken")))) {
                    a_2.purchases.remove(purchase);
                    client.c.post(() -> ((MultiFunctionHandler) y).handlePurchase(p_2.g));
                    return null;
                }
            }
            client.c.post(() -> ((MultiFunctionHandler) y).handlePurchase(p_2.a("Item is not owned by the user.", 8)));
            return null;
        }
        ArrayList owned = new ArrayList();
        for (Purchase purchase : a_2.purchases) {
            for (g_2 product : a_2.products) {
                if (product.d.equals(x) && purchase.a().contains(product.c) && !owned.contains(purchase)) owned.add(purchase);
            }
        }
        client.c.post(() -> ((GoogleBillingManager) y).onQueryPurchasesResponse(p_2.g, owned));
        return null;
    }
}
