/*
 * Wraps the Play Billing client as a process-wide singleton that connects, loads product details,
 * starts purchases and settles them, reporting outcomes to a single BillingUpdateListener. init
 * must run first: it stores the listener, builds the client and starts the connection, whose
 * result arrives in onBillingSetupFinished. Product details fetched from the network are cached in
 * skuList, which later querySkuDetails and launchBillingFlow calls read before querying again. New
 * purchases arrive in onPurchasesUpdated and restored ones in onQueryPurchasesResponse; both go
 * through processPurchases, which reports ids containing "vip" directly and consumes the rest
 * before reporting.
 */
package com.common.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Implements the four client listener interfaces so connection, purchase-update, purchase-query
 * and product-detail callbacks land on this object; quertAndPurchase alone passes its own
 * anonymous details listener instead.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener, PurchasesResponseListener {

    private static final String TAG = "GoogleBillingManager";


    /**
     * volatile makes a fully constructed instance visible to threads reading it outside the lock
     * in getInstance.
     */
    private volatile static BillingManager INSTANCE;

    /**
     * Product type strings that callers pass as the type argument; querySkuDetails compares
     * against these two with equals.
     */
    public static final String IN_APP = BillingClient.ProductType.INAPP;
    public static final String SUB_APP = BillingClient.ProductType.SUBS;

    private Context mCtx;

    /**
     * Gates only billingLog; the Log.e and Log.wtf calls elsewhere print regardless of this flag.
     */
    private boolean isDebug=false;

    private BillingClient billingClient;


    /**
     * Cache of product details keyed by product id, filled only by onProductDetailsResponse; a
     * later response for the same id replaces the earlier entry.
     */
    public Map<String, ProductDetails> skuList = new HashMap<>();


    //是否用假数据
    private boolean isShowDemoData = false;

    /**
     * Most callbacks dereference this without a null check, so init or setListener must supply it
     * before the client can call back.
     */
    private BillingUpdateListener mBillingUpdateListener;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each constructing one.
     */
    public static BillingManager getInstance(){
        if(INSTANCE==null){
            synchronized (BillingManager.class){
                if(INSTANCE==null){
                    INSTANCE=new BillingManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Configured one-time product ids, read by querySkuDetails both to filter the cache and to
     * build the network query; set through setInAppSkus.
     */
    private List<String> inAppSkus;

    /**
     * Configured subscription ids, used like inAppSkus for SUB_APP queries; set through
     * setSubsSkus.
     */
    private List<String> subsSkus;


    public BillingManager() {
    }

    /**
     * Every call builds a new client and replaces billingClient, so the listener is stored first
     * because onBillingSetupFinished reports straight to it.
     */
    public void init(Context ctx, BillingUpdateListener billingUpdateListener) {
        mCtx = ctx;
        setListener(billingUpdateListener);
        // Resets debug logging to off, so enbleDebug(true) only takes effect when called after
        // init.
        enbleDebug(false);
        // Allows purchases to stay pending for one-time products and prepaid plans;
        // processPurchases acts only on the PURCHASED state, so pending ones pass through
        // unreported until they complete.
        PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.newBuilder().enableOneTimeProducts().enablePrepaidPlans().build();
        billingClient = BillingClient.newBuilder(ctx).setListener(this).enablePendingPurchases(pendingPurchasesParams).build();
        if (!billingClient.isReady()) {
            billingLog("BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * Ends and drops the client only when it is ready; once it is null, the other methods that
     * call billingClient.isReady() need init to run again first.
     */
    public void destroy() {
        if (billingClient.isReady()) {
            billingLog("BillingClient can only be used once -- closing connection");
            // BillingClient can only be used once.
            // After calling endConnection(), we must create a new BillingClient.
            billingClient.endConnection();
            billingClient = null;
        }
    }
    public void enbleDebug(Boolean a){
        this.isDebug=a;
    }
    /**
     * Writes a debug line only while isDebug is true.
     */
    private void billingLog(String msg){
        if(isDebug){
            Log.d( TAG,msg);
        }
    }
    /**
     * Connection result for startConnection in init; only OK reaches onBillingClientSetupDone, and
     * any other code becomes onError with the code and debug message.
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        billingLog("onBillingSetupFinished: " + response + " " + debugMessage);
        if (response == BillingClient.BillingResponseCode.OK) {
            // The billing client is ready. You can query purchases here.
            mBillingUpdateListener.onBillingClientSetupDone(response);
        } else {
            mBillingUpdateListener.onError("Billing init fail code:" + response + " msg:" + debugMessage);
        }
    }


    /**
     * Only notifies the listener; nothing here reconnects, so the caller has to run init again to
     * get a working client.
     */
    @Override
    public void onBillingServiceDisconnected() {
        billingLog("onBillingServiceDisconnected");
        mBillingUpdateListener.onBillingClientDisconnected();
    }

    /**
     * Results arrive asynchronously in onQueryPurchasesResponse; in demo mode the listener instead
     * gets onPurchasesDone(null) at once without touching the client.
     */
    public void queryPurchases(String type) {
        if (isShowDemoData) {
            billingLog("queryPurchases" + type);
            mBillingUpdateListener.onPurchasesDone(null);
            return;
        }
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            mBillingUpdateListener.onError("Billing queryPurchases fail:BillingClient is not ready");
            return;
        }
        billingLog("queryPurchases" + type);
        iapLog("queryPurchases", type);

        // A null or empty type queries subscriptions and then one-time products, so the listener
        // can receive two separate rounds of results or errors.
        if (type != null && !type.isEmpty()) {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), this);
        } else {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this);
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this);
        }
    }

    /**
     * Restored purchases go through the same processPurchases path as new ones, so each query
     * reports owned "vip" purchases again and consumes any unconsumed other ones.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            processPurchases(list);
        } else {
            mBillingUpdateListener.onError("onQueryPurchasesResponse fail:" + billingResult.getResponseCode() + billingResult.getDebugMessage());
        }
    }

    /**
     * Answers from the skuList cache when it holds any details for the configured ids of this
     * type, passing isCache true; otherwise queries the network and the answer arrives in
     * onProductDetailsResponse.
     */
    public void querySkuDetails(String type) {
        billingLog("querySkuDetails");
        if (isShowDemoData) {
            mBillingUpdateListener.onGetSkuDetailsDone(null, false);
            return;
        }
        if (!billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            mBillingUpdateListener.onError("Billing querySkuDetails fail:BillingClient is not ready");
            return;
        }
        try {
            // With a cache of details for "a" and "b" and inAppSkus ["a","c"], an IN_APP call
            // returns only "a" from the cache; if none of the ids are cached, it falls through to
            // the network query.
            if (!skuList.isEmpty()) {
                List<ProductDetails> skuDetailsList = new ArrayList<>();
                if (type.equals(IN_APP)) {
                    for (String item : inAppSkus) {
                        if (skuList.get(item) != null) skuDetailsList.add(skuList.get(item));
                    }

                }

                if (type.equals(SUB_APP)) {
                    for (String item : subsSkus) {
                        if (skuList.get(item) != null) skuDetailsList.add(skuList.get(item));
                    }

                }
                if (!skuDetailsList.isEmpty()) {
                    mBillingUpdateListener.onGetSkuDetailsDone(skuDetailsList, true);
                    return;
                }
            }
        } catch (Exception e) {
            // An exception here, such as inAppSkus or subsSkus being null while the cache is
            // non-empty, is reported and the method continues to the network query below.
            mBillingUpdateListener.onError("解析查询过的商品列表失败Parse sku list fail" + e.getLocalizedMessage());
        }
        // Builds one query entry per configured id of the requested type; an empty id list for
        // that type ends with onError and sends no query.
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();


        if (type.equals(SUB_APP)) {
            if (subsSkus == null || subsSkus.isEmpty()) {
                mBillingUpdateListener.onError("本地订阅商品sku为空");
                return;
            }
            for (String item : subsSkus) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType(type).build());
            }
        }

        if (type.equals(IN_APP)) {
            if (inAppSkus == null || inAppSkus.isEmpty()) {
                mBillingUpdateListener.onError("本地消耗类商品sku为空");
                return;
            }
            for (String item : inAppSkus) {
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType(type).build());
            }
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingClient.queryProductDetailsAsync(params, this);
    }

    /**
     * Queries a single product with no ready check; the result goes through
     * onProductDetailsResponse, so it also reaches onGetSkuDetailsDone and the skuList cache.
     */
    public void querySkuDetail(String SKU_ID, String type) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(SKU_ID).setProductType(type).build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        billingLog("queryProductDetailsAsync");
        billingClient.queryProductDetailsAsync(params, this);
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
        // A null result still produces onGetSkuDetailsDone(null, false) before the error, so
        // listeners waiting on that callback are released.
        if (billingResult == null) {
            Log.wtf(TAG, "onSkuDetailsResponse: null BillingResult");
            mBillingUpdateListener.onGetSkuDetailsDone(null, false);
            mBillingUpdateListener.onError("onSkuDetailsResponse: null BillingResult");
            return;
        }
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (response) {
            case BillingClient.BillingResponseCode.OK:
                billingLog("onSkuDetailsResponse: " + response + " " + debugMessage);
                if (skuDetailsList == null) {
                    mBillingUpdateListener.onGetSkuDetailsDone(null, false);
                    mBillingUpdateListener.onError("onSkuDetailsResponse No skuDetailsList" + debugMessage);

                } else {
                    // The listener is told before the loop fills the cache, so skuList does not
                    // yet hold these entries during onGetSkuDetailsDone.
                    mBillingUpdateListener.onGetSkuDetailsDone(skuDetailsList, false);
                    for (ProductDetails skuDetails : skuDetailsList) {
                        skuList.put(skuDetails.getProductId(), skuDetails);
                    }
                }
                break;
            // A cancelled query is only logged and the listener gets no callback.
            case BillingClient.BillingResponseCode.USER_CANCELED:
                billingLog("onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e(TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
                mBillingUpdateListener.onError("onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
            // Any unlisted code is logged at wtf level without calling the listener.
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + response + " " + debugMessage);
        }
    }

    /**
     * Shared by onPurchasesUpdated and onQueryPurchasesResponse; a null list becomes onError
     * rather than an empty result.
     */
    private void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList == null) {
            billingLog("processPurchases: no purchases");
            mBillingUpdateListener.onError("processPurchasesno purchasesList");
        } else {
            for (Purchase purchase : purchasesList) {
                // Pending and unspecified states are skipped without any callback.
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                    // A purchase holding several products is handled once per product id, so it
                    // can be reported or consumed more than once.
                    for (String productId : purchase.getProducts()) {
                        // Products without "vip" in their id are consumed before being reported
                        if (productId.contains("vip")) {
                            purchaseSuccess(purchase);
                        } else {
                            consumePurchase(purchase);
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumption is asynchronous; the listener gets onPurchasesDone only after the consume call
     * returns OK, and otherwise gets onError with the order id.
     */
    private void consumePurchase(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    purchaseSuccess(purchase);
                else {
                    mBillingUpdateListener.onError("consumePurchase error:" + purchase.getOrderId());
                }
            }
        };

        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * Single point where settled purchases reach the listener.
     */
    private void purchaseSuccess(Purchase purchase) {
        mBillingUpdateListener.onPurchasesDone(purchase);
    }


    /**
     * Counts acknowledged against unacknowledged purchases for the debug log; for three purchases
     * with one acknowledged it logs acknowledged=1 unacknowledged=2.
     */
    private void logAcknowledgementStatus(List<Purchase> purchasesList) {
        int ack_yes = 0;
        int ack_no = 0;
        for (Purchase purchase : purchasesList) {
            if (purchase.isAcknowledged()) {
                ack_yes++;
            } else {
                ack_no++;
            }
        }
        billingLog("logAcknowledgementStatus: acknowledged=" + ack_yes + " unacknowledged=" + ack_no);
    }


    /**
     * Returns the client response code from starting the flow, or -1 when the client is not ready;
     * the purchase itself comes back later through onPurchasesUpdated.
     */
    public int launchBillingFlow(Activity activity, ProductDetails skuDetails, String orderSn) {
        if (!billingClient.isReady()) {
            mBillingUpdateListener.onPurchasesFail(null, "billingClient.isNotReady");
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            return -1;
        }

        // Only one product is sent per flow, and no offer token is set on it.
        ImmutableList productDetailsParamsList =
                ImmutableList.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(skuDetails)
                                // For One-time products, "setOfferToken" method shouldn't be called.
                                // For subscriptions, to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                // for a list of offers that are available to the user

                                .build()
                );
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(orderSn)
                .build();
        // Launch the billing flow
        BillingResult billingResult = billingClient.launchBillingFlow(activity, billingFlowParams);
        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        billingLog("launchBillingFlow: BillingResponse " + response + " " + debugMessage);
        if (mBillingUpdateListener != null) mBillingUpdateListener.onPurchasesStart(skuDetails, response + ":" + debugMessage);
        return response;
    }


    /**
     * Uses cached details when skuList has this id and otherwise looks the product up first
     * through quertAndPurchase; in demo mode it reports a Purchase parsed from a fixed JSON string
     * without contacting the client.
     */
    public void launchBillingFlow(Activity activity, String skuId, String type, String orderSn) {
        billingLog("launchBillingFlow: sku " + skuId + "type:" + type + " ordersn: " + orderSn);

        if (isShowDemoData) {
            try {
                Purchase p = new Purchase("{orderId:'xxxxx',purchaseToken:'skskslslslsls',productIds:[" + skuId + "]}", "sadsladlkajdsakjda");
                mBillingUpdateListener.onPurchasesDone(p);
            } catch (JSONException e) {
                mBillingUpdateListener.onPurchasesFail(null, "No Purchase");
            }
            return;
        }
        if (!billingClient.isReady()) {
            mBillingUpdateListener.onPurchasesFail(null, "billingClient.isNotReady");
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            return;
        }
        // skuList is assigned at declaration and never set to null here, so the cache lookup
        // branch is the one that runs.
        if (skuList != null) {
            ProductDetails sku = skuList.get(skuId);
            if (sku != null) launchBillingFlow(activity, sku, orderSn);
            else quertAndPurchase(activity, skuId, type, orderSn);
        } else {
            quertAndPurchase(activity, skuId, type, orderSn);
            iapLog("launchBillingFlow with queryProductDetailsAsync", skuId);
            return;
        }
    }


    /**
     * Looks up one product with its own listener, so these details go neither to
     * onGetSkuDetailsDone nor into the skuList cache.
     */
    private void quertAndPurchase(Activity activity, String skuId, String type, String orderSn) {
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(skuId)
                        .setProductType(type)
                        .build());
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();

        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> productDetailsList) {
                        // check billingResult
                        // process returned productDetailsList
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                            // Starts a flow for each returned entry whose id equals skuId; if none
                            // matches, the listener gets onPurchasesFail with the response code
                            // and message.
                            boolean isget = false;
                            for (ProductDetails sku : productDetailsList) {
                                if (skuId.equals(sku.getProductId())) {
                                    launchBillingFlow(activity, sku, orderSn);
                                    isget = true;
                                }
                            }
                            if (!isget)
                                mBillingUpdateListener.onPurchasesFail(null, "Get sku fail:" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                        } else {
                            mBillingUpdateListener.onPurchasesFail(null, "billingResult:" + billingResult.getResponseCode());
                        }
                    }
                }
        );
    }


    //买完回调
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Result of a flow started by launchBillingFlow; OK hands the purchases to
        // processPurchases, and every other code, user cancellation included, becomes
        // onPurchasesFail.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            mBillingUpdateListener.onPurchasesFail(null, "null BillingResult");
            return;
        }
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases);
        } else {
            mBillingUpdateListener.onPurchasesFail(null, "Code:" + responseCode + "msg:" + debugMessage);
        }
        billingLog(String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
    }

    /**
     * Nothing in this class acknowledges purchases by itself, so "vip" purchases passed to
     * onPurchasesDone rely on a caller passing their token here; the response is only logged.
     */
    public void acknowledgePurchase(String purchaseToken) {
        billingLog("acknowledgePurchase");
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                int response = billingResult.getResponseCode();
                String debugMessage = billingResult.getDebugMessage();
                billingLog("acknowledgePurchase: " + response + " " + debugMessage);
            }
        });
    }

    /**
     * Has an empty body, so its calls in queryPurchases and launchBillingFlow record nothing.
     */
    private void iapLog(String name, String msg) {
    }

    /**
     * Returns false whatever list it is given.
     */
    private boolean isUnchangedPurchaseList(List<Purchase> purchasesList) {
        return false;
    }

    /**
     * Must be set before querySkuDetails(IN_APP) for the query to have any ids.
     */
    public void setInAppSkus(List<String> inAppSkus) {
        this.inAppSkus = inAppSkus;
    }

    public void setListener(BillingUpdateListener listener) {
        mBillingUpdateListener = listener;
    }

    /**
     * Must be set before querySkuDetails(SUB_APP) for the query to have any ids.
     */
    public void setSubsSkus(List<String> subs_skus) {
        this.subsSkus = subs_skus;
    }


    /**
     * Callbacks from the billing client come through here, either on their own or after a consume
     * step.
     */
    public interface BillingUpdateListener {
        void onBillingClientSetupDone(int response);

        void onBillingClientDisconnected();

        /**
         * In demo mode queryPurchases passes null here instead of a purchase.
         */
        void onPurchasesDone(Purchase purchase);

        void onPurchasesStart(ProductDetails skuDetails, String response);

        /**
         * Every call in this class passes null as the purchase, so only msg carries the reason.
         */
        void onPurchasesFail(Purchase purchase, String msg);

        /**
         * isCache is true only for results served from skuList; network results and failures pass
         * false, failures with a null list.
         */
        void onGetSkuDetailsDone(List<ProductDetails> skuDetailsList, Boolean isCache);

        void onError(String msg);
    }
}
