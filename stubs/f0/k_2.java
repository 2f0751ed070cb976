// Stand-in for Play Billing's getBuyIntentExtraParams service call (R8 name f0.k_2). The store takes no payment:
// it answers every buy request with BILLING_UNAVAILABLE and no BUY_INTENT.
package f0;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class k_2 implements Callable {
    public k_2(a_2 client, int apiVersion, String productId, String productType, c params, Bundle extras) {
    }

    static Bundle unpaid() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        answer.putString("DEBUG_MESSAGE", "The store takes no payment.");
        return answer;
    }

    @Override
    public Object call() {
        return unpaid();
    }
}
