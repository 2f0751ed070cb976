package purchase;

import android.app.Activity;

import app.adapter.MultiAdapter;
import app.billing.GoogleBillingManager;

import java.util.ArrayList;

/**
 * The product query GoogleBillingManager makes before a purchase when the product is not cached: the queried
 * product launches the purchase flow; no such product is a purchase error.
 */
public final class PurchaseRequest implements f0.h_2 {
    public GoogleBillingManager manager;
    public String sku;
    public Activity activity;
    public String accountId;

    @Override
    public void c(f0.d_2 result, ArrayList productDetails) {
        if (result.b == 0) {
            for (Object item : productDetails) {
                if (sku.equals(((f0.g_2) item).c)) {
                    manager.launchBillingFlow(activity, (f0.g_2) item, accountId);
                    return;
                }
            }
        }
        ((MultiAdapter) manager.listener).onIapPurchaseError("Get sku fail:" + result.b);
    }
}
