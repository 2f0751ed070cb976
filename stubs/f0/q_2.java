// Stand-in for Play Billing's BillingBroadcastReceiver (R8 name f0.q_2): registered once; a purchases-updated
// broadcast (RESPONSE_CODE, DEBUG_MESSAGE, INAPP_PURCHASE_DATA_LIST, INAPP_DATA_SIGNATURE_LIST) goes to the
// PurchasesUpdatedListener its manager holds.
package f0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.billing.GoogleBillingManager;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.o_2;

import java.util.ArrayList;

import org.json.JSONException;

public final class q_2 extends BroadcastReceiver {
    private final GoogleBillingManager manager;
    /** registered */
    public boolean a;
    /** exported */
    public final boolean b;

    public q_2(GoogleBillingManager manager, boolean exported) {
        this.manager = manager;
        this.b = exported;
    }

    public synchronized void a(Context context, IntentFilter filter) {
        if (a) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, b ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        a = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Dropped here; Play Billing's receiver passes alternative-billing broadcasts to its
        // alternative-billing listener.
        if (intent.getAction().endsWith("ALTERNATIVE_BILLING")) {
            return;
        }
        // Play Billing also falls back to the single INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE
        // extras when these lists are absent.
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = intent.getStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST");
        ArrayList purchases = null;
        if (data != null) {
            purchases = new ArrayList();
            try {
                for (int index = 0; index < data.size(); index++) {
                    purchases.add(new Purchase(data.get(index), signatures == null ? null : signatures.get(index)));
                }
            } catch (JSONException e) {
                o_2.f("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
                purchases = null;
            }
        }
        ((GoogleBillingManager) manager.inAppSkus).onPurchasesUpdated(o_2.b(intent, "BillingBroadcastManager"), purchases);
    }
}
