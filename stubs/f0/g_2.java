// Stand-in for Play Billing's ProductDetails (R8 name f0.g_2), read from the store's JSON as the library does;
// the app's readable names are app.purchase.ProductDetails and billing.SkuItem.
package f0;

import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 extends app.purchase.ProductDetails {
    public final String a;
    public final JSONObject b;
    public final String c;
    public final String d;
    /** skuDetailsToken */
    public final String g;
    /** serializedDocid */
    public final String h;
    /** subscriptionOfferDetails (null for one-time products) */
    public final Object i;

    public g_2(String json) throws JSONException {
        this(new JSONObject(json), json);
    }

    private g_2(JSONObject json, String text) {
        super(json);
        this.a = text;
        this.b = json;
        this.c = json.optString("productId");
        this.d = json.optString("type");
        this.g = json.optString("skuDetailsToken");
        this.h = json.optString("serializedDocid");
        this.i = json.optJSONArray("subscriptionOfferDetails");
    }

    /** getOneTimePurchaseOfferDetails: b is its offer token */
    public Offer a() {
        JSONObject offer = b.optJSONObject("oneTimePurchaseOfferDetails");
        return offer == null ? null : new Offer(offer);
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + a + "'}";
    }
}
