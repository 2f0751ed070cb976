/*
 * Connects a Play Billing client object to a MultiAdapter listener for in-app purchases and
 * subscriptions, and runs as a lazily built singleton. When setup succeeds, onSetupFinished stores
 * fixed SKU lists and queries subscription details. Those results arrive in c(), which forwards
 * them to the listener and caches them by product id. purchaseProduct takes details from that
 * cache, or queries first through queryAndLaunchPurchase, and then launchBillingFlow validates the
 * parameters, builds the buy extras and starts the purchase screen. Purchase results flow through
 * onPurchasesUpdated or onQueryPurchasesResponse into processPurchases, which posts "vip" items to
 * the web page and consumes all other items. The state fields are plain Objects cast at each use,
 * so billingClient and listener must be assigned before any of these methods runs.
 */
package app.billing;

import B1.m_2;

import C0.r_2;

import S1.u_2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.adapter.MultiAdapter;

import callback.LogCallback;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.common.BaseActivity;
import com.google.android.gms.internal.play_billing.E_2;
import com.google.android.gms.internal.play_billing.o_2;
import com.ixvevio.whisper.MainActivity;

import f0.n_2;
import f0.p_2;
import f0.q_2;

import logging.DebugLogger;

import network.ApiClient;

import purchase.PurchaseRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class GoogleBillingManager implements f0.h_2, D0.b_2 {

    /**
     * Volatile so that the double-checked locking in getInstance never exposes a half-built
     * manager to another thread.
     */
    public static volatile GoogleBillingManager instance;
    public boolean debugLogging;
    /**
     * Each method casts this to the type it needs: MultiAdapter in most places, C0.e_2 in a() and
     * notifyListener, and q_2 in registerReceivers. An object of any other type throws
     * ClassCastException at that call.
     */
    public Object listener;
    public Object subscriptionSkus; // 本地订阅商品sku
    public Object inAppSkus; // 本地消耗类商品sku
    /**
     * Keys are product ids read from each result's c field in c(). purchaseProduct and the "inapp"
     * shortcut in querySkuDetails read from it, and nothing in this class ever removes an entry.
     */
    public Object productDetailsCache; // 查询结果商品缓存<sku,商品详情>
    /**
     * Cast to f0.a_2 everywhere except registerReceivers. A false result from its a() call is
     * treated throughout as "client not ready".
     */
    public Object billingClient;

    /**
     * The first null check skips the lock on every call after creation, and the second one stops
     * two racing threads from each building a manager.
     */
    public static GoogleBillingManager getInstance() {
        if (instance == null) {
            synchronized (GoogleBillingManager.class) {
                if (instance == null) {
                    GoogleBillingManager manager = new GoogleBillingManager();
                    manager.debugLogging = false;
                    // Created here, before the instance is published, so callers that reach the
                    // manager through getInstance() always find a map.
                    manager.productDetailsCache = new HashMap<>(); // 初始化缓存
                    instance = manager;
                }
            }
        }
        return instance;
    }

    /**
     * Sends nothing when AppPrefs has no session. Otherwise it posts
     * {"action":"BillingManager","data":event+":"+detail} to "iap/log". For example,
     * reportLog("a", "0 ok") sends data "a:0 ok".
     */
    public static void reportLog(String event, String detail) {
        AppPrefs.getInstance();
        if (AppPrefs.getSession() == null) {
            return;
        }
        JSONObject object = new JSONObject();
        E_2.a(object, "action", "BillingManager");
        E_2.a(object, "data", event + ":" + detail);
        ApiClient.post("iap/log", object, new LogCallback(12));
    }

    /**
     * Writes output only when debugLogging is true, which registerReceivers sets.
     */
    public void logDebug(String str) {
        if (debugLogging) {
            Log.d("GoogleBillingManager", str);
        }
    }

    /**
     * 查询商品结果。
     *
     * @param billingResult 查询商品响应码
     * @param skuDetails    查询响应商品信息列表
     */
    @Override
    public void c(f0.d_2 billingResult, ArrayList skuDetails) {
        // A null result notifies the listener twice: once with empty details and the cache flag
        // false, and once with a client error.
        if (billingResult == null) {
            Log.wtf("GoogleBillingManager", "onSkuDetailsResponse: null BillingResult");
            ((MultiAdapter) listener).onGetSkuDetails(null, false);
            ((MultiAdapter) listener).onIapClientError("onSkuDetailsResponse: null BillingResult");
            return;
        }

        // Field b carries the response code and field c the debug text, as the log lines below
        // show.
        int responseCode = billingResult.b;
        String debugMessage = billingResult.c;
        // On code 0 the list goes to the listener before it is cached, so the listener sees fresh
        // results even on the first query. Each entry is then stored under its product id, and an
        // entry that is already cached is replaced.
        if (responseCode == 0) {
            logDebug("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
            ((MultiAdapter) listener).onGetSkuDetails(skuDetails, false);
            // 放入商品缓存
            for (Object skuDetail : skuDetails) {
                f0.g_2 s = (f0.g_2) skuDetail;
                ((HashMap) productDetailsCache).put(s.c, s);
            }
        } else if (responseCode == 1) {
            logDebug("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        } else {
            // Codes -1 and 2 through 6 are reported to the listener as client errors. Any other
            // code is only logged, so the listener hears nothing.
            switch (responseCode) {
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    Log.e("GoogleBillingManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    ((MultiAdapter) listener).onIapClientError("onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                    break;
                default:
                    Log.wtf("GoogleBillingManager", "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
            }
        }
    }

    /**
     * Builds the purchase parameters for one product, checks the same rules the billing library
     * checks, then submits a buy task to the client and starts ProxyBillingActivity with the
     * returned pending intent. Every outcome ends in a billing result that is logged to the
     * server.
     */
    public void launchBillingFlow(Activity activity, f0.g_2 productDetails, String accountId) {
        if (!((f0.a_2) billingClient).a()) {
            ((MultiAdapter) listener).onIapPurchaseError("billingClient.isNotReady");
            Log.e("GoogleBillingManager", "launchBillingFlow: BillingClient is not ready");
            return;
        }
        // The builder's e field holds the product details and its f_2 field holds the offer token.
        y0.i_2 paramsBuilder = new y0.i_2(25, false);
        paramsBuilder.e = productDetails;
        // The offer token is copied only when the details expose an offer object with a non-null
        // token. When a product has a non-null i field, a missing token makes the check below
        // throw.
        if (productDetails.a() != null) {
            String offerToken = productDetails.a().b;
            if (offerToken != null) {
                paramsBuilder.f_2 = offerToken;
            }
        }
        f0.g_2 builderDetails = (f0.g_2) paramsBuilder.e;
        if (builderDetails == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (builderDetails.i != null && (String) paramsBuilder.f_2 == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }

        f0.b_2 paramsList = new f0.b_2(paramsBuilder);
        w1.l_2 s = new w1.l_2(paramsList);
        ArrayList<f0.b_2> paramsList1 = new ArrayList<>(s);
        // Set the parameters for the complete purchase.
        f0.c billingFlowParams = new f0.c();
        // An empty parameter list is rejected before any product is read, so get(0) below is only
        // reached with at least one entry.
        boolean mHasProductDetails = !paramsList1.isEmpty();
        if (!mHasProductDetails) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        } else {
            f0.b_2 mFirstProduct = paramsList1.get(0);

            // Every entry after the first must share the first entry's product type unless its
            // type is "play_pass_subs". For example, an "inapp" item after a "subs" item throws.
            for (int index = 0; index < paramsList1.size(); ++index) {
                f0.b_2 product = paramsList1.get(index);
                if (product == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }

                if (index != 0) {
                    f0.g_2 productDetails1 = product.a;
                    f0.g_2 m = mFirstProduct.a;
                    if (!productDetails1.d.equals(m.d) && !productDetails1.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }

            // Holds the first product's package name. The do-while below compares every product
            // against it.
            String companion = mFirstProduct.a.b.optString("packageName");
            Iterator localIterator2 = paramsList1.iterator();

            f0.b_2 product;
            // Each pass through the loop first checks for more items. Once the iterator is used
            // up, the parameters are finished and the purchase is launched from inside the loop,
            // and the method returns. Otherwise it takes the next product, and the loop condition
            // keeps going only while package names match or "play_pass_subs" is involved. A
            // mismatch leaves the loop and reaches the throw at its end.
            do {
                if (!localIterator2.hasNext()) {
                    // True when the first product's details carry a non-empty packageName. A true
                    // value makes the client.k check below apply.
                    billingFlowParams.a = mHasProductDetails && !paramsList1.get(0).a
                            .b.optString("packageName").isEmpty();
                    // The accountId passed in is stored here and later sent as the "accountId"
                    // extra. Any non-null accountId therefore needs client.k support.
                    billingFlowParams.b = accountId;
                    billingFlowParams.c = null;
                    boolean isOfferPersonalized = false;
                    boolean mSubscriptionUpdateParams1 = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? isOfferPersonalized : true;
                    boolean mSubscriptionUpdateParams2 = !TextUtils.isEmpty(null);
                    if (mSubscriptionUpdateParams1 && mSubscriptionUpdateParams2) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }

                    // Field a is read later as oldSkuPurchaseToken, b as
                    // originalExternalTransactionId, and c as prorationMode. With null, null and
                    // 0, none of those three extras is added.
                    G0.a_2 m = new G0.a_2();
                    m.a = null;
                    m.c = 0;
                    m.b = null;
                    billingFlowParams.d = m;
                    // Left empty, so skuDetailsList below is empty and the extras are built from
                    // the product parameters in the else branch.
                    billingFlowParams.f = new ArrayList();
                    billingFlowParams.g = false;
                    billingFlowParams.e = com.google.android.gms.internal.play_billing.e_2.l(paramsList1);
                    f0.a_2 client = (f0.a_2) billingClient;
                    f0.d_2 billingResult;
                    // Every path through this labelled block assigns billingResult before it
                    // breaks or falls out, which Java's definite-assignment rule requires for the
                    // reads after the block.
                    launch: {
                        // When either reference is null, the result is p_2.o and event 12 is
                        // recorded, and client.d is not called with it.
                        if (client.d != null && client.d.inAppSkus != null) {
                            // Readiness is checked again because the client may have disconnected
                            // since the check at the top of the method.
                            if (!client.a()) {
                                billingResult = p_2.h;
                                // Each failure path records an event: the first argument varies by
                                // path and the second is always 2 in this method. The result is
                                // then passed to client.d.
                                client.g(n_2.a(2, 2, billingResult));
                                client.d(billingResult);
                            } else {
                                ArrayList skuDetailsList = new ArrayList<>();
                                skuDetailsList.addAll(billingFlowParams.f);
                                com.google.android.gms.internal.play_billing.e_2 productParamsList = billingFlowParams.e;
                                Iterator skuDetailsIterator = skuDetailsList.iterator();
                                m_2.o(skuDetailsIterator.hasNext() ? skuDetailsIterator.next() : null);
                                com.google.android.gms.internal.play_billing.c productIterator =
                                        (com.google.android.gms.internal.play_billing.c) productParamsList.iterator();
                                // The first product's id and type are the ones handed to the buy
                                // task, whether one product is bought or several.
                                f0.b_2 firstParams = (f0.b_2) (productIterator.hasNext() ? productIterator.next() : null);
                                f0.g_2 firstDetails = firstParams.a;
                                String productId = firstDetails.c;
                                String productType = firstDetails.d;
                                // Subscriptions are refused when the client's i flag is false.
                                if (productType.equals("subs") && !client.i) {
                                    o_2.e("BillingClient", "Current client doesn't support subscriptions.");
                                    billingResult = p_2.j;
                                    client.g(n_2.a(9, 2, billingResult));
                                    client.d(billingResult);
                                } else {
                                    G0.a_2 updateParams;
                                    // Any extra parameter (an account id, a profile id, update
                                    // parameters, the package-name flag or the personalised-offer
                                    // flag) needs client.k. When k is false those parameters are
                                    // refused here, not dropped.
                                    if ((billingFlowParams.b != null || billingFlowParams.c != null
                                            || (updateParams = billingFlowParams.d).b != null || updateParams.c != 0
                                            || billingFlowParams.a || billingFlowParams.g) && !client.k) {
                                        o_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                                        billingResult = p_2.e;
                                        client.g(n_2.a(18, 2, billingResult));
                                        client.d(billingResult);
                                    } else if (skuDetailsList.size() > 1 && !client.o) {
                                        o_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                                        billingResult = p_2.k;
                                        client.g(n_2.a(19, 2, billingResult));
                                        client.d(billingResult);
                                    } else if (!productParamsList.isEmpty() && !client.p) {
                                        o_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                        billingResult = p_2.m;
                                        client.g(n_2.a(20, 2, billingResult));
                                        client.d(billingResult);
                                    } else {
                                        Future future;
                                        int errorEvent;
                                        // client.k chooses the buy task that receives an extras
                                        // bundle, with failure event 78. Otherwise a plain task is
                                        // sent with only id and type, with failure event 80.
                                        if (client.k) {
                                            boolean enablePendingPurchases = client.l;
                                            boolean pendingSubscriptionsSupported = client.q;
                                            boolean pendingSubscriptionsEnabled = client.t.a;
                                            boolean alternativeBilling = client.u;
                                            String libraryVersion = client.b;
                                            Bundle extras = new Bundle();
                                            extras.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = billingFlowParams.d.c;
                                            if (prorationMode != 0) {
                                                extras.putInt("prorationMode", prorationMode);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.b)) {
                                                extras.putString("accountId", billingFlowParams.b);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.c)) {
                                                extras.putString("obfuscatedProfileId", billingFlowParams.c);
                                            }
                                            if (billingFlowParams.g) {
                                                extras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extras.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.d.a)) {
                                                extras.putString("oldSkuPurchaseToken", billingFlowParams.d.a);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extras.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(billingFlowParams.d.b)) {
                                                extras.putString("originalExternalTransactionId", billingFlowParams.d.b);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extras.putString("paymentsPurchaseParams", null);
                                            }
                                            // The pending-purchase flags come from client state,
                                            // not from billingFlowParams. Subscription pending
                                            // purchases need both the support flag and the enable
                                            // flag set.
                                            if (enablePendingPurchases) {
                                                extras.putBoolean("enablePendingPurchases", true);
                                            }
                                            if (pendingSubscriptionsSupported && pendingSubscriptionsEnabled) {
                                                extras.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                            }
                                            if (alternativeBilling) {
                                                extras.putBoolean("enableAlternativeBilling", true);
                                            }
                                            // Cleared at the skuPackageName step when the first
                                            // product has no package name. This stops request
                                            // version 15 from being chosen.
                                            boolean hasSkuPackageName = true;
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                new ArrayList<>();
                                                Iterator tokenIterator = skuDetailsList.iterator();
                                                if (tokenIterator.hasNext()) {
                                                    m_2.o(tokenIterator.next());
                                                    throw null;
                                                }
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    int size = skuDetailsList.size();
                                                    if (1 < size) {
                                                        m_2.o(skuDetailsList.get(1));
                                                        throw null;
                                                    }
                                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Builds lists in step with one another from the
                                                // product parameters. Every product adds its offer
                                                // token, even a null one. Non-empty details.g and
                                                // details.h values are added when present, and every
                                                // product after the first adds its id and type. For
                                                // example, products A and B give offer tokens [tA,
                                                // tB], additionalSkus [B.id] and additionalSkuTypes
                                                // [B.type].
                                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> serializedDocIds = new ArrayList<>();
                                                for (int i = 0; i < productParamsList.size(); i++) {
                                                    f0.b_2 params = (f0.b_2) productParamsList.get(i);
                                                    f0.g_2 details = params.a;
                                                    if (!details.g.isEmpty()) {
                                                        skuDetailsTokens.add(details.g);
                                                    }
                                                    offerIdTokens.add(params.b);
                                                    if (!TextUtils.isEmpty(details.h)) {
                                                        serializedDocIds.add(details.h);
                                                    }
                                                    if (i > 0) {
                                                        additionalSkus.add(((f0.b_2) productParamsList.get(i)).a.c);
                                                        additionalSkuTypes.add(((f0.b_2) productParamsList.get(i)).a.d);
                                                    }
                                                }
                                                // Always added in this branch, so the check below
                                                // fails the launch whenever client.m is false.
                                                extras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    extras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                if (!serializedDocIds.isEmpty()) {
                                                    extras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                                }
                                                if (!additionalSkus.isEmpty()) {
                                                    extras.putStringArrayList("additionalSkus", additionalSkus);
                                                    extras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }
                                            // The failure is recorded with event 21, and the
                                            // labelled break skips the buy task completely.
                                            if (extras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                                billingResult = p_2.l;
                                                client.g(n_2.a(21, 2, billingResult));
                                                client.d(billingResult);
                                                break launch;
                                            }
                                            if (!TextUtils.isEmpty(firstParams.a.b.optString("packageName"))) {
                                                extras.putString("skuPackageName", firstParams.a.b.optString("packageName"));
                                            } else {
                                                hasSkuPackageName = false;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                extras.putString("accountName", null);
                                            }
                                            // A PROXY_PACKAGE extra on the activity's own intent
                                            // is passed on along with its installed version. If
                                            // the package cannot be found, the version is sent as
                                            // "package not found" instead of failing the launch.
                                            Intent intent = activity.getIntent();
                                            if (intent == null) {
                                                o_2.e("BillingClient", "Activity's intent is null.");
                                            } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                extras.putString("proxyPackage", proxyPackage);
                                                try {
                                                    extras.putString("proxyPackageVersion",
                                                            client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    extras.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            // Chooses the request version from the client flags.
                                            // It is 17 when p is set and products are present,
                                            // otherwise 15 when n is set and a package name
                                            // exists, otherwise 9 when l is set, and otherwise 6.
                                            // For example, with p false, n true and no package
                                            // name, l decides between 9 and 6.
                                            int requestVersion = client.p && !productParamsList.isEmpty() ? 17
                                                    : client.n && hasSkuPackageName ? 15 : client.l ? 9 : 6;
                                            f0.k_2 buyTask = new f0.k_2(client, requestVersion, productId, productType,
                                                    billingFlowParams, extras);
                                            Handler handler = client.c;
                                            // Submitted with a 5000 ms timeout and the client's
                                            // handler. A null future is handled first in the try
                                            // block below, with event 25.
                                            future = client.f(buyTask, 5000L, null, handler);
                                            errorEvent = 78;
                                        } else {
                                            future = client.f(new f0.j_2(client, productId, productType, 3), 5000L, null, client.c);
                                            errorEvent = 80;
                                        }
                                        try {
                                            if (future == null) {
                                                billingResult = p_2.h;
                                                client.g(n_2.a(25, 2, billingResult));
                                                client.d(billingResult);
                                                break launch;
                                            }
                                            // Blocks the calling thread for up to 5000 ms. A
                                            // timeout or cancellation goes to the first catch, and
                                            // any other failure goes to the second.
                                            Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            // A non-zero code builds an error result from the
                                            // bundle's message. The event is 23 when a bundle came
                                            // back, and 78 or 80 from the chosen path otherwise.
                                            int buyResponseCode = o_2.a(buyBundle, "BillingClient");
                                            String buyDebugMessage = o_2.c(buyBundle, "BillingClient");
                                            if (buyResponseCode != 0) {
                                                o_2.e("BillingClient", "Unable to buy item, Error response code: " + buyResponseCode);
                                                f0.d_2 errorResult = p_2.a(buyDebugMessage, buyResponseCode);
                                                client.g(n_2.a(buyBundle != null ? 23 : errorEvent, 2, errorResult));
                                                client.d(errorResult);
                                                billingResult = errorResult;
                                                break launch;
                                            }
                                            // On success the returned pending intent is handed to
                                            // ProxyBillingActivity. The purchase outcome is not
                                            // known here, and billingResult is set to p_2.g only
                                            // to mark the launch.
                                            Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                                            buyIntent.putExtra("BUY_INTENT", (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                            activity.startActivity(buyIntent);
                                        } catch (TimeoutException | CancellationException e) {
                                            o_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                            billingResult = p_2.i;
                                            client.g(n_2.a(4, 2, billingResult));
                                            client.d(billingResult);
                                            break launch;
                                        } catch (Exception e) {
                                            o_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                            billingResult = p_2.h;
                                            client.g(n_2.a(5, 2, billingResult));
                                            client.d(billingResult);
                                            break launch;
                                        }
                                        billingResult = p_2.g;
                                    }
                                }
                            }
                        } else {
                            billingResult = p_2.o;
                            client.g(n_2.a(12, 2, billingResult));
                        }
                    }
                    // Runs after every path through the block. The server log always receives the
                    // code and message, but logIapEvent runs only when a listener is set.
                    int responseCode = billingResult.b;
                    String debugMessage = billingResult.c;
                    reportLog("正式发起内购请求 ", responseCode + " " + debugMessage);
                    String r = responseCode + ":" + debugMessage;
                    if (listener != null) {
                        MainActivity.logIapEvent("onPurchasesStart", productDetails.toString() + " response:" + r);
                    }
                    return;
                }

                product = (f0.b_2) localIterator2.next();
            } while (mFirstProduct.a.d.equals("play_pass_subs") || product.a.d.equals("play_pass_subs") || companion.equals(product.a.b.optString("packageName")));

            // Reached only when a product's package name differs from the first one and neither
            // product is "play_pass_subs".
            throw new IllegalArgumentException("All products must have the same package name.");
        }
    }

    /**
     * 根据商品SKU
     * 尝试查询商品详情。
     * 有则使用
     * 没有则重新查询
     *
     * @param activity  安卓界面
     * @param sku       商品SKU
     * @param type      商品类型
     * @param accountId 账户ID
     */
    public void purchaseProduct(Activity activity, String sku, String type, String accountId) {
        if (!((f0.a_2) billingClient).a()) {
            ((MultiAdapter) listener).onIapPurchaseError("billingClient.isNotReady");
            Log.e("GoogleBillingManager", "launchBillingFlow: BillingClient is not ready");
            return;
        }
        // A cached entry for the SKU launches immediately. A miss, or a null cache, goes through a
        // fresh single-product query. The server log for a cache hit is sent after the launch
        // returns.
        if (productDetailsCache != null) {
            f0.g_2 o = (f0.g_2) ((HashMap) productDetailsCache).get(sku);
            if (o != null) {
                launchBillingFlow(activity, o, accountId);
                reportLog("使用缓存商品发起内购", sku + accountId);
            } else {
                queryAndLaunchPurchase(activity, sku, type, accountId);
            }
        } else {
            queryAndLaunchPurchase(activity, sku, type, accountId);
        }
    }

    /**
     * 内购客户端初始化结果
     *
     * @param result 响应码和描述信息
     */
    public void onSetupFinished(final f0.d_2 result) {
        // Field b is the response code and field c the message. Any non-zero code goes to the
        // listener as a client error, and no SKU lists are set.
        int responseCode = result.b;
        String debugMessage = result.c;
        logDebug("onBillingSetupFinished: " + responseCode + " " + debugMessage);
        if (responseCode != 0) {
            ((MultiAdapter) listener).onIapClientError("Billing init fail code:" + responseCode + " msg:" + debugMessage);
        } else {
            // The BillingClient is ready. You can query purchases and start purchases here.
            MainActivity.logIapEvent("onBillingClientSetupDone", "init code:" + responseCode);
            // The subscription list must be set before querySkuDetails("subs") runs, which would
            // otherwise report an empty list. The in-app list is set afterwards, so an "inapp"
            // query made before setup succeeds finds no SKUs.
            getInstance().subscriptionSkus = Arrays.asList(new String[]{"vip1month", "vip12months"});
            getInstance().querySkuDetails("subs");
            // 设备本地客户端的sku商品ID[消耗品]
            getInstance().inAppSkus = Arrays.asList(new String[]{"coins100", "coins500", "coins1000"});
        }
    }

    /**
     * 监听内购成功
     * WebView执行js:onIapPurchaseDone
     *
     * @param result    发生的事件
     * @param purchases 购买列表
     */
    public void onPurchasesUpdated(f0.d_2 result, List purchases) {
        // A null result is treated as a purchase error, and no debug line is written.
        if (result == null) {
            Log.wtf("GoogleBillingManager", "onPurchasesUpdated: null BillingResult");
            ((MultiAdapter) listener).onIapPurchaseError("null BillingResult");
            return;
        }

        int responseCode = result.b;
        String debugMessage = result.c;
        // Only code 0 processes the purchases. Code 1 and every other code go to the listener as a
        // purchase error, and the debug line is written in both cases.
        switch (responseCode) {
            case 0:
                processPurchases(purchases);
                break;
            case 1:
            default:
                ((MultiAdapter) listener).onIapPurchaseError("Code:" + responseCode + "msg:" + debugMessage);
        }
        logDebug("onPurchasesUpdated: " + responseCode + " " + debugMessage);
    }

    public void onQueryPurchasesResponse(f0.d_2 billingResult, List purchase) {
        // Purchases are processed only when the code is 0 and the list is non-null. A successful
        // query that returns null is reported as a client error.
        if (billingResult.b == 0 && purchase != null) {
            processPurchases(purchase);
        } else {
            ((MultiAdapter) listener).onIapClientError("onQueryPurchasesResponse fail:" + billingResult.b + billingResult.c);
        }
    }

    /**
     * 处理内购结果
     *
     * @param purchasesList 购买列表
     */
    public void processPurchases(List purchasesList) {
        // A null list is an error, while an empty list passes the loop without doing anything.
        if (null == purchasesList) {
            logDebug("processPurchases: 0 purchase(s)");
            ((MultiAdapter) listener).onIapClientError("processPurchasesno purchasesList");
            return;
        }
        for (Object o : purchasesList) {
            Purchase purchase = (Purchase) o;
            // A missing purchaseState is read as 1, so only an explicit 4 skips the purchase.
            int purchaseState = purchase.c.optInt("purchaseState", 1);
            if (purchaseState == 4) {
                continue; // 订单等待后续处理
            }
            // Each product id in the purchase is handled on its own. A purchase holding both a
            // "vip" id and another id is both sent to the web page and consumed.
            for (String sku : (ArrayList<String>) purchase.a()) {
                if (sku.contains("vip")) {
                    // The listener's target must be a MainActivity for the web message below to be
                    // posted.
                    BaseActivity activity = (MainActivity) ((MultiAdapter) listener).target;
                    String orderId = purchase.c.optString("orderId");
                    // An empty orderId is sent as null, not as an empty string.
                    orderId = TextUtils.isEmpty(orderId) ? null : orderId;
                    String accountId = purchase.c.optString("obfuscatedAccountId");
                    String profileId = purchase.c.optString("obfuscatedProfileId");
                    U1.c p = null;
                    if (accountId != null || profileId != null) {
                        p = new U1.c(14, accountId);
                    }
                    String orderSn = (String) p.e;
                    String receiptData = purchase.a;
                    // The product comes from the productId inside the receipt JSON when a receipt
                    // exists. Otherwise it is the purchase's first product id.
                    String product = receiptData != null ? E_2.C("productId", E_2.F(receiptData)) : (String) purchase.a().get(0);
                    // The "token" key is read first, and "purchaseToken" is the fallback.
                    String orderToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    JSONObject callbackJson = new JSONObject();
                    E_2.a(callbackJson, "order_sn", orderSn);
                    E_2.a(callbackJson, "order_id", orderId);
                    E_2.a(callbackJson, "receipt_data", receiptData);
                    E_2.a(callbackJson, "order_token", orderToken);
                    E_2.a(callbackJson, "product", product);
                    E_2.a(callbackJson, "platform", "2");
                    // The debug log is written before requestId is added, so it never contains the
                    // request id.
                    DebugLogger.log(callbackJson.toString());
                    AppPrefs.getInstance();
                    E_2.a(callbackJson, "requestId", AppPrefs.getString("jsRequest"));
                    // The message has the shape {method:'onIapPurchaseDone',params:{...}}, with
                    // the callback JSON as its params.
                    activity.postToWeb("{method:'onIapPurchaseDone',params:" + callbackJson.toString() + "}");
                    MainActivity.logIapEvent("onIapPurchaseDone", callbackJson.toString());
                    AppPrefs.getInstance();
                    // The stored jsRequest is removed after posting, so a later purchase without a
                    // new request carries an empty requestId instead of reusing this one.
                    AppPrefs.remove("jsRequest");
                } else {
                    // 消耗掉商品
                    String c = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (c == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    // Its a field carries the purchase token for the consume task. The handler
                    // object below receives the result.
                    u_2 m = new u_2();
                    m.a = c;
                    MultiFunctionHandler h = new MultiFunctionHandler();
                    h.secondary = this;
                    h.primary = purchase;
                    f0.a_2 client = (f0.a_2) billingClient;
                    // When the client is not ready, the handler is called at once and an event
                    // with code 2 and stage 4 is recorded. No task is submitted.
                    if (!client.a()) {
                        f0.d_2 jf = p_2.h;
                        client.g(n_2.a(2, 4, jf));
                        h.handlePurchase(jf);
                    } else {
                        f0.j_2 queryTask = new f0.j_2(client, m, h, 0);
                        Handler handler = client.c();
                        // The consume task gets a 30000 ms timeout and the C.l_2 object as its
                        // third argument. A null future means the task was not scheduled, so the
                        // handler is given the client's e() result, with event 25.
                        Future q = client.f(queryTask, 30000L, new C.l_2(client, h, m), handler);
                        if (q == null) {
                            f0.d_2 fe = client.e();
                            client.g(n_2.a(25, 4, fe));
                            h.handlePurchase(fe);
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the result to the listener's n handler, so processing happens wherever that handler
     * runs.
     */
    @Override
    public void a(A0.a_2 result) {
        ((C0.e_2) listener).n.post(new B1.l_2(this, result, 3, false));
    }

    /**
     * Builds a query for a single product, with sku as e and type as f_2. It passes a
     * PurchaseRequest as the callback, so the result goes to that object, which holds the manager,
     * sku, activity and accountId, and never reaches c().
     */
    public void queryAndLaunchPurchase(Activity activity, String sku, String type, String accountId) {
        reportLog("先查询商品再发起内购", sku + accountId);
        y0.i_2 mBuilderSub = new y0.i_2(26, false);
        mBuilderSub.e = sku;
        mBuilderSub.f_2 = type;
        f0.i_2 mProduct = mBuilderSub.l();
        w1.l_2 t = new w1.l_2(mProduct);
        A0.g_2 mParamList = new A0.g_2(19);
        mParamList.u(t);
        U1.c smartEQ = new U1.c(mParamList);
        f0.a_2 client = (f0.a_2) billingClient;
        PurchaseRequest mQueried = new PurchaseRequest();
        mQueried.manager = this;
        mQueried.sku = sku;
        mQueried.activity = activity;
        mQueried.accountId = accountId;
        // The same query call as in querySkuDetails, but with a different callback object.
        client.b(smartEQ, mQueried);
    }

    /**
     * Asks for product details of one type and delivers them to the listener, either from the
     * cache or through a client query whose result arrives in c().
     */
    public void querySkuDetails(String type) {
        logDebug("querySkuDetails");
        if (!((f0.a_2) billingClient).a()) {
            Log.e("GoogleBillingManager", "queryPurchases: BillingClient is not ready");
            ((MultiAdapter) listener).onIapClientError("Billing querySkuDetails fail:BillingClient is not ready");
            return;
        }

        try {
            //优先使用已经查询过的商品
            if (!((HashMap) productDetailsCache).isEmpty() && type.equals("inapp")) {
                ArrayList<f0.g_2> productSkuDetailsList = new ArrayList<>();
                if (type.equals("inapp")) {
                    for (Object skuObj : (List) inAppSkus) {
                        String sku = (String) skuObj;
                        if (((HashMap) productDetailsCache).get(sku) != null) {
                            productSkuDetailsList.add((f0.g_2) ((HashMap) productDetailsCache).get(sku));
                        }
                    }
                }

                // Cached entries are delivered with the flag set to true, while c() passes false.
                // If no in-app SKU is cached, the method falls through to a live query.
                if (!productSkuDetailsList.isEmpty()) {
                    ((MultiAdapter) listener).onGetSkuDetails(productSkuDetailsList, true);
                    return;
                }
            }

        } catch (Exception e) {
            ((MultiAdapter) listener).onIapClientError("解析查询过的商品列表失败Parse sku list fail" + e.getLocalizedMessage());
        }

        ArrayList<f0.i_2> mQueryProduct = new ArrayList<>();
        // Each configured subscription SKU becomes one product entry of type "subs". An unset or
        // empty list stops the request with an error.
        if (type.equals("subs")) {
            List skus = (List) subscriptionSkus;
            if (skus == null || skus.isEmpty()) {
                ((MultiAdapter) listener).onIapClientError("本地订阅商品sku为空");
                return;
            }
            for (Object skuObj : (List) subscriptionSkus) {
                String sku = (String) skuObj;
                y0.i_2 mProduct = new y0.i_2(26, false);
                mProduct.e = sku;
                mProduct.f_2 = type;
                mQueryProduct.add(mProduct.l());
            }
            Log.d("内购订阅商品列表2", mQueryProduct.toString());
        }

        // Any type other than "subs" or "inapp" adds no products, so the query below is sent with
        // an empty list.
        if (type.equals("inapp")) {
            Log.d("内购消耗商品列表", String.valueOf(inAppSkus));
            List skus = (List) inAppSkus;
            if (skus == null || skus.isEmpty()) {
                ((MultiAdapter) listener).onIapClientError("本地消耗类商品sku为空");
                return;
            }
            for (Object skuObj : (List) inAppSkus) {
                String sku = (String) skuObj;
                y0.i_2 mProduct = new y0.i_2(26, false);
                mProduct.e = sku;
                mProduct.f_2 = type;
                mQueryProduct.add(mProduct.l());
            }
        }
        A0.g_2 mBuilderList = new A0.g_2(19);
        mBuilderList.u(mQueryProduct);
        U1.c mParamList = new U1.c(mBuilderList);
        ((f0.a_2) billingClient).b(mParamList, this);
    }

    public void notifyListener(A0.a_2 p) {
        C0.e_2 h = (C0.e_2) listener;
        // The listener is only notified when the lookup returns an entry. A missing entry is
        // silently ignored.
        r_2 listener = (r_2) h.j.get((C0.a_2) inAppSkus);
        if (listener != null) {
            listener.p(p);
        }
    }

    /**
     * The debugLogging argument is stored before anything else, so logDebug follows it from this
     * point on. It also decides how the receiver for the PURCHASES_UPDATED filter is registered.
     */
    public void registerReceivers(boolean debugLogging) {
        IntentFilter mIntentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        IntentFilter filter = new IntentFilter("com.android.vending.billing.LOCAL_BROADCAST_PURCHASES_UPDATED");
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        this.debugLogging = debugLogging;
        ((q_2) listener).a((Context) subscriptionSkus, filter);
        if (this.debugLogging) {
            q_2 receiver = (q_2) billingClient;
            Context ctx = (Context) subscriptionSkus;
            // The receiver's a flag, checked and set under the receiver's own lock, stops a second
            // registration of the same receiver when this method is called again.
            synchronized (receiver) {
                if (!receiver.a) {
                    // 注册时要求发送方持有 Play 结算库广播权限
                    if (Build.VERSION.SDK_INT >= 33) {
                        ctx.registerReceiver(receiver, mIntentFilter,
                                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null,
                                receiver.b ? Context.RECEIVER_EXPORTED : Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        ctx.registerReceiver(receiver, mIntentFilter,
                                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null);
                    }
                    receiver.a = true;
                }
            }
            return;
        }
        ((q_2) billingClient).a((Context) subscriptionSkus, mIntentFilter);
    }
}
