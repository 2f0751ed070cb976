// Stand-in for OkHttp's OkHttpClient (R8 name A2.y_2); hands on to real okhttp3.OkHttpClient.
package A2;

import okhttp3.OkHttpClient;

public final class y_2 {
    public final OkHttpClient real;

    public y_2() {
        this.real = new OkHttpClient();
    }

    /** OkHttpClient(builder) */
    public y_2(x_2 builder) {
        this.real = builder.real.build();
    }
}
