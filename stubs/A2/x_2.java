// Stand-in for OkHttp's OkHttpClient.Builder (R8 name A2.x_2); hands on to real okhttp3.OkHttpClient.Builder.
package A2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class x_2 {
    public final OkHttpClient.Builder real;

    /** client.newBuilder() */
    public x_2(y_2 client) {
        this.real = client.real.newBuilder();
    }

    /** connectTimeout(timeout, unit) */
    public x_2 a(long timeout, TimeUnit unit) {
        real.connectTimeout(timeout, unit);
        return this;
    }
}
