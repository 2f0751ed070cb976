// Stand-in for Play Billing's BillingServiceConnection (R8 name f0.m_2): with a service binder the client is
// connected (every feature on), registers its purchase receivers as the library does and reports setup OK.
package f0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.GoogleBillingManager;

public final class m_2 implements ServiceConnection {
    private final a_2 client;
    private final GoogleBillingManager listener;

    public m_2(a_2 client, GoogleBillingManager listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service == null) {
            client.a = 0;
            listener.onSetupFinished(p_2.h);
            return;
        }
        client.a = 2;
        client.i = client.k = client.l = client.m = client.n = client.o = client.p = client.q = true;
        client.d.registerReceivers(false);
        listener.onSetupFinished(p_2.g);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
    }
}
