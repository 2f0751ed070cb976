package billing;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's readable name for Play Billing's product details, as the item list reads them (sku, name, intro,
 * price). The price is the one-time offer's; a subscription has none, so it is the first price of its first
 * offer, as both item lists (subscriptions and consumables) show one.
 */
public class SkuItem {
    public final String sku;
    public final String name;
    public final String intro;
    private final Offer price;

    public SkuItem(JSONObject json) {
        this.sku = json.optString("productId");
        this.name = json.optString("name");
        this.intro = json.optString("description");
        JSONObject offer = json.optJSONObject("oneTimePurchaseOfferDetails");
        JSONArray plans = json.optJSONArray("subscriptionOfferDetails");
        if (offer == null && plans != null && plans.optJSONObject(0) != null) {
            JSONArray phases = plans.optJSONObject(0).optJSONArray("pricingPhases");
            offer = phases == null ? null : phases.optJSONObject(0);
        }
        this.price = offer == null ? null : new Offer(offer);
    }

    public Offer getPrice() {
        return price;
    }

    /** An offer's price as the store formats it; b is the offer token. */
    public static final class Offer {
        public final String formatted;
        public final String price;
        public final String b;

        public Offer(JSONObject offer) {
            this.formatted = offer.optString("formattedPrice");
            this.price = formatted;
            this.b = offer.optString("offerIdToken", null);
        }
    }
}
