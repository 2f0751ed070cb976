package app.purchase;

import java.util.ArrayList;

/**
 * The app's readable name for Play Billing's ProductDetailsResponseListener (f0.h_2): a product query hands its
 * answer on under this name.
 */
public interface SkuDetailsListener extends f0.h_2 {
    void onSkuDetailsResponse(BillingResult billingResult, ArrayList skus);

    @Override
    default void c(f0.d_2 result, ArrayList productDetails) {
        onSkuDetailsResponse(result, productDetails);
    }
}
