// Stand-in for Play Billing's consume timeout (R8 name C.l_2): the consume answer becomes SERVICE_TIMEOUT.
package C;

import app.billing.MultiFunctionHandler;

public final class l_2 implements Runnable {
    private final MultiFunctionHandler handler;

    public l_2(f0.a_2 client, MultiFunctionHandler handler, S1.u_2 params) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.handlePurchase(f0.p_2.i);
    }
}
