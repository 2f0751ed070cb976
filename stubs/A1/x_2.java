// Stand-in for OkHttp's Request.Builder (R8 name A1.x_2); hands on to real okhttp3.Request.Builder.
package A1;

import A2.D_2;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class x_2 {
    public final Request.Builder real = new Request.Builder();

    /** url(url) */
    public x_2 x(String url) {
        real.url(url);
        return this;
    }

    /** method(method, body) */
    public x_2 p(String method, RequestBody body) {
        real.method(method, body);
        return this;
    }

    /** build() */
    public D_2 g() {
        return new D_2(real.build());
    }
}
