/*
 * Drives MainActivity's in-app purchase bridge under Robolectric. Each test starts the activity in
 * a fresh process, optionally registers Play's billing service and seeds the static products and
 * purchases lists of f0.a_2. It then calls the page bridge and checks two things: the messages
 * handed to the page, and the iap/log posts that reach a local mock server. setUp empties those
 * lists and GoogleBillingManager.instance, so no test sees another test's store.
 */
package com.ixvevio.whisper;

import static com.ixvevio.whisper.AppHarness.call;
import static com.ixvevio.whisper.AppHarness.message;
import static com.ixvevio.whisper.AppHarness.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;

import app.billing.AppPrefs;
import app.billing.GoogleBillingManager;

import com.android.billingclient.api.Purchase;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/** In-app purchases through the billing stand-in, unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class BillingTest {
    // An in-app product with a one-time offer; the item list shows its name field, "100 Coins",
    // and its formatted price, $0.99.
    private static final String COINS = "{\"productId\":\"coins100\",\"type\":\"inapp\",\"title\":\"100 Coins (App)\","
            + "\"name\":\"100 Coins\",\"description\":\"A hundred coins\",\"skuDetailsToken\":\"t1\","
            + "\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"$0.99\",\"offerIdToken\":\"o1\"}}";
    // A subscription with no one-time offer, so its price comes from the first pricing phase of
    // its first subscription offer: $9.99.
    private static final String VIP = "{\"productId\":\"vip1month\",\"type\":\"subs\",\"title\":\"VIP (App)\","
            + "\"name\":\"VIP\",\"description\":\"One month\",\"skuDetailsToken\":\"t2\",\"subscriptionOfferDetails\":"
            + "[{\"offerIdToken\":\"o2\",\"pricingPhases\":[{\"formattedPrice\":\"$9.99\"}]}]}";
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHarness.serveApi(server);
        // Each app request, fire-and-forget log posts included, takes one queued answer; fifty
        // leaves room for every post a test triggers.
        for (int i = 0; i < 50; i++) server.enqueue(new MockResponse().setBody("{\"status\":1}"));
        // Reset here because freshProcess clears neither the manager nor the store lists, so
        // leftovers from an earlier test could otherwise answer this one.
        GoogleBillingManager.instance = null;
        f0.a_2.products.clear();
        f0.a_2.purchases.clear();
    }

    @After
    public void tearDown() throws Exception {
        // stopApi also clears the whisper.apiHost property, so a later test class does not reach a
        // stopped server.
        AppHarness.stopApi(server);
    }

    /** Registers Play's billing service and its binder, as a device with a store has them. */
    private void store(String... products) throws Exception {
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addServiceIfNotPresent(service);
        pm.addIntentFilterForService(service, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // Binding to that component now yields a Binder, so billing setup can connect; without
        // store() setup fails with code 3, service unavailable.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Binder());
        // Each JSON string becomes a product the store answers queries with; with no arguments the
        // store holds no products.
        for (String json : products) f0.a_2.products.add(new f0.g_2(json));
    }

    /** The iap/log entries posted so far, as "action=data". */
    private ArrayList<String> iapLog() throws Exception {
        ArrayList<String> list = new ArrayList<>();
        RecordedRequest request;
        // Drains every request that arrives within 300 ms of the previous one. A call therefore
        // uses up all requests so far, log or not, and a later call sees only newer posts.
        while ((request = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null) {
            String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
            if (request.getPath().endsWith("iap/log")) {
                // Pulls the action and data fields out of the decoded form body; a body of
                // action=onPurchasesStart&data=x gives onPurchasesStart=x.
                list.add(body.replaceAll(".*action=([^&]*).*", "$1") + "=" + body.replaceAll(".*data=([^&]*).*", "$1"));
            }
        }
        return list;
    }

    // The token and account id derive from the order id: "GPA.1" gives token tok-GPA.1 and account
    // acc-GPA.1. The page later sees these as order_token and order_sn.
    private static String purchase(String product, String order, int state) {
        return "{\"orderId\":\"" + order + "\",\"productId\":\"" + product + "\",\"purchaseToken\":\"tok-" + order
                + "\",\"purchaseState\":" + state + ",\"obfuscatedAccountId\":\"acc-" + order + "\"}";
    }

    /** A purchases-updated broadcast, as the store sends it. */
    private void purchasesUpdated(String... purchases) {
        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        intent.putExtra("RESPONSE_CODE", 0);
        intent.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Arrays.asList(purchases)));
        // One null signature per purchase keeps both lists the same length.
        intent.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Arrays.asList(new String[purchases.length])));
        app.sendBroadcast(intent);
        AppHarness.idle();
    }

    @Test
    public void setupWithoutStoreAtStartAndAfterLogin() throws Exception {
        MainActivity activity = AppHarness.startMain();
        // With no billing service registered, startup's connection fails with code 3, and the
        // manager posts that as a client error.
        assertTrue(iapLog().contains("onIapClientError=Billing init fail code:3 msg:Billing service unavailable on device."));
        // A restore request saved before login is answered at login with the same setup error,
        // then removed from the preferences.
        AppPrefs.putString("restoreRequest", "r0");
        call(activity, "onUserLoginDone", "{\"uid\":\"7\",\"token\":\"tk\"}");
        assertEquals("{method:'onIapRestoreFail',params:{msg:'Billing init fail code:3 msg:Billing service unavailable"
                + " on device.',requestId:'r0'}}", message("onIapRestoreFail"));
        assertNull(AppPrefs.get("restoreRequest"));
    }

    @Test
    public void setupWithStoreSetsAndQueriesSubscriptions() throws Exception {
        store();
        AppHarness.startMain();
        assertEquals(Arrays.asList("vip1month", "vip12months"), GoogleBillingManager.getInstance().subscriptionSkus);
        ArrayList<String> log = iapLog();
        assertTrue(log.toString(), log.contains("onBillingClientSetupDone=init code:0"));
        // The store holds no products here, so the product query made after setup logs that no
        // list came back.
        assertTrue(log.toString(), log.contains("onGetSkuDetailsFail=no sku list"));
        assertTrue(((f0.a_2) GoogleBillingManager.getInstance().billingClient).a());
    }

    @Test
    public void itemsWithoutStoreAreAClientError() throws Exception {
        MainActivity activity = AppHarness.startMain();
        // Discards the startup logs, so the check below sees only what the two item calls post.
        iapLog();
        call(activity, "onGetScoreItems", "{\"requestId\":\"s1\"}");
        call(activity, "onGetVipItems", "{\"requestId\":\"v1\"}");
        ArrayList<String> log = iapLog();
        assertTrue(log.toString(), log.contains("onIapClientError=Billing querySkuDetails fail:BillingClient is not ready"));
        // Neither item request answers the page; the failure reaches only the log.
        assertNull(message("onIapItemsDone"));
    }

    @Test
    public void itemsFromStoreAndCache() throws Exception {
        store(COINS, VIP);
        MainActivity activity = AppHarness.startMain();
        call(activity, "onGetScoreItems", "{\"requestId\":\"s1\"}");
        String coins = "{method:'onIapItemsDone',params:{\"items\":[{\"item\":\"coins100\",\"item_name\":\"100 Coins\","
                + "\"item_price\":\"$0.99\",\"item_intro\":\"A hundred coins\"}],\"requestId\":\"%s\"}}";
        assertEquals(String.format(coins, "s1"), message("onIapItemsDone"));
        f0.a_2.products.clear(); // a second request answers from the cache, without a new query
        call(activity, "onGetScoreItems", "{\"requestId\":\"s2\"}");
        // Same item as before with only the requestId changed, s1 to s2, so each answer carries
        // its own request's id.
        assertEquals(String.format(coins, "s2"), message("onIapItemsDone"));
        f0.a_2.products.add(new f0.g_2(VIP));
        call(activity, "onGetVipItems", "{\"requestId\":\"v1\"}");
        // Unlike the coins row, which used the name field, the subscription row shows the title
        // "VIP (App)". Its price is the first pricing phase's $9.99.
        assertEquals("{method:'onIapItemsDone',params:{\"items\":[{\"item\":\"vip1month\",\"item_name\":\"VIP (App)\","
                + "\"item_price\":\"$9.99\",\"item_intro\":\"One month\"}],\"requestId\":\"v1\"}}", message("onIapItemsDone"));
    }

    @Test
    public void purchaseWithoutStore() throws Exception {
        MainActivity activity = AppHarness.startMain();
        // An empty product is rejected with an alert before billing is used at all.
        call(activity, "onIapPurchase", "{\"product\":\"\",\"requestId\":\"p1\"}");
        assertEquals("{method:'onAlert',params:{msg:'Invalid Purchase item'}}", message("onAlert"));
        call(activity, "onIapPurchase", "{\"product\":\"coins100\",\"requestId\":\"p1\"}");
        // Only the last two messages are checked: the page first hears that the purchase failed,
        // then gets the not-ready alert.
        int n = messages().size();
        assertEquals(Arrays.asList("{method:'onIapPurchaseFail'}", "{method:'onAlert',params:{msg:'billingClient.isNotReady'}}"),
                messages().subList(n - 2, n));
    }

    @Test
    public void purchaseWithStoreIsNeverPaid() throws Exception {
        store(COINS);
        MainActivity activity = AppHarness.startMain();
        call(activity, "onIapPurchase", "{\"product\":\"coins500\",\"requestId\":\"p1\"}");
        // coins500 is not among the store's products, so PurchaseRequest finds no match after a
        // successful query and reports response code 0.
        assertEquals("{method:'onAlert',params:{msg:'Get sku fail:0'}}", message("onAlert"));
        call(activity, "onIapPurchase", "{\"product\":\"coins100\",\"requestId\":\"p1\"}");
        // A known product reaches the purchase flow, which the store answers with code 3; the
        // start is logged, but no purchase completes.
        assertEquals("{method:'onAlert',params:{msg:'Code:3msg:The store takes no payment.'}}", message("onAlert"));
        assertTrue(iapLog().toString().contains("onPurchasesStart="));
        assertNull(message("onIapPurchaseDone"));
    }

    @Test
    public void purchaseUpdatesReportSubscriptionsAndConsumedItems() throws Exception {
        store();
        MainActivity activity = AppHarness.startMain();
        call(activity, "onIapPurchase", "{\"product\":\"vip1month\",\"requestId\":\"p1\"}");
        // GPA.1 is in state 1 and GPA.2 in state 4; only GPA.1 leads to a report, with requestId
        // p1 from the purchase call just made.
        purchasesUpdated(purchase("vip1month", "GPA.1", 1), purchase("vip12months", "GPA.2", 4));
        String vip = purchase("vip1month", "GPA.1", 1);
        // receipt_data carries the whole purchase JSON as a quoted string, and platform is "2".
        assertEquals("{method:'onIapPurchaseDone',params:{\"order_sn\":\"acc-GPA.1\",\"order_id\":\"GPA.1\",\"receipt_data\":"
                + org.json.JSONObject.quote(vip) + ",\"order_token\":\"tok-GPA.1\",\"product\":\"vip1month\",\"platform\":\"2\","
                + "\"requestId\":\"p1\"}}", message("onIapPurchaseDone"));
        assertEquals(1, messages().stream().filter(m -> m.startsWith("{method:'onIapPurchaseDone'")).count());
        // a consumable the store does not hold fails its consume; one it holds is consumed, then reported
        purchasesUpdated(purchase("coins100", "GPA.3", 1));
        // The failed consume's alert names the order id, GPA.3.
        assertEquals("{method:'onAlert',params:{msg:'consumePurchase error:GPA.3'}}", message("onAlert"));
        // Set by hand so the consumed item's report has a request id to carry.
        AppPrefs.putString("jsRequest", "p2");
        f0.a_2.purchases.add(new Purchase(purchase("coins100", "GPA.4", 1), null));
        purchasesUpdated(purchase("coins100", "GPA.4", 1));
        assertTrue(message("onIapPurchaseDone"), message("onIapPurchaseDone").contains("\"order_id\":\"GPA.4\""));
        // Consuming GPA.4 removes it from the store's purchases, which leaves the list empty.
        assertTrue(f0.a_2.purchases.isEmpty());
    }

    @Test
    public void restore() throws Exception {
        MainActivity activity = AppHarness.startMain();
        call(activity, "onIapRestore", "{\"requestId\":\"r1\"}");
        // Before store() the client never connects, so restore fails at once and echoes the page's
        // request id, r1.
        assertEquals("{method:'onIapRestoreFail',params:{msg:'Billing queryPurchases fail:BillingClient is not ready',"
                + "requestId:'r1'}}", message("onIapRestoreFail"));

        store(VIP);
        // Registering the service and then starting a second fresh process lets this activity's
        // billing setup succeed.
        activity = AppHarness.startMain();
        call(activity, "onIapRestore", "{\"requestId\":\"r2\"}");
        assertNull(message("onIapRestoreFail")); // the store owns nothing: no answer
        assertNull(message("onIapPurchaseDone"));
        // Once the store holds an owned subscription, restore reports it through the same
        // onIapPurchaseDone message a new purchase uses.
        f0.a_2.purchases.add(new Purchase(purchase("vip1month", "GPA.5", 1), null));
        call(activity, "onIapRestore", "{\"requestId\":\"r3\"}");
        assertTrue(messages().toString(), message("onIapPurchaseDone").contains("\"order_id\":\"GPA.5\""));
    }
}
