// Stand-in for Play Billing's BillingClientImpl (R8 name f0.a_2). MainActivity and GoogleBillingManager hold its
// connect, launch, query and consume code inlined; this keeps the state they read and answers from a store that
// is empty: products and purchases are there only when a test puts them in, and no purchase is ever paid.
package f0;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.billing.GoogleBillingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class a_2 {
    /** The store behind the billing service: ProductDetails (g_2) and owned Purchases, empty unless a test adds. */
    public static final ArrayList<g_2> products = new ArrayList<>();
    public static final ArrayList<com.android.billingclient.api.Purchase> purchases = new ArrayList<>();

    /** 0 disconnected, 1 connecting, 2 connected, 3 closed */
    public int a;
    public final String b = "7.1.1";
    public final Handler c = new Handler(Looper.getMainLooper());
    /** the broadcast manager (a GoogleBillingManager in that role: context, listener, receivers) */
    public final GoogleBillingManager d;
    public final Context e;
    public m_2 h;
    /** features the connected service supports */
    public boolean i, k, l, m, n, o, p, q, u;
    public final e_2 t;

    public a_2(e_2 params, Context context, GoogleBillingManager listener) {
        this.t = params;
        this.e = context.getApplicationContext();
        this.d = new GoogleBillingManager();
        d.subscriptionSkus = e;
        d.inAppSkus = listener;
        d.listener = new q_2(d, false);
        d.billingClient = new q_2(d, true);
    }

    /** isReady */
    public boolean a() {
        return a == 2;
    }

    /** queryProductDetailsAsync: the store's products among those asked for */
    public void b(U1.c params, h_2 listener) {
        ArrayList found = new ArrayList();
        if (!a()) {
            listener.c(p_2.h, found);
            return;
        }
        for (Object asked : (List) params.e) {
            for (g_2 product : products) {
                if (product.c.equals(((i_2) asked).a) && product.d.equals(((i_2) asked).b)) found.add(product);
            }
        }
        listener.c(p_2.g, found);
    }

    public Handler c() {
        return c;
    }

    /** A launch failure goes to the PurchasesUpdatedListener. */
    public void d(d_2 result) {
        ((GoogleBillingManager) d.inAppSkus).onPurchasesUpdated(result, null);
    }

    public d_2 e() {
        return p_2.h;
    }

    /** Runs a service call; the store answers at once, so the timeout never fires. */
    public Future f(Callable task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        FutureTask future = new FutureTask(task);
        future.run();
        return future;
    }

    /** logs a billing event (not kept) */
    public void g(Object event) {
    }

    public void h(Object event) {
    }
}
