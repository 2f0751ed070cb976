package app.purchase;

import org.json.JSONObject;

/**
 * The app's readable name for Play Billing's ProductDetails, as the vip item list reads it; every product is the
 * library's f0.g_2, which extends this.
 */
public class ProductDetails extends billing.SkuItem {
    public final String productId;
    public final String title;
    public final String description;

    public ProductDetails(JSONObject json) {
        super(json);
        this.productId = json.optString("productId");
        this.title = json.optString("title");
        this.description = json.optString("description");
    }

    public Offer getOneTimePurchaseOffer() {
        return getPrice();
    }
}
