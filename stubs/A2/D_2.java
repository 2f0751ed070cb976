// Stand-in for OkHttp's Request (R8 name A2.D_2); hands on to real okhttp3.Request.
package A2;

import okhttp3.Request;

public final class D_2 {
    public final Request real;

    public D_2(Request real) {
        this.real = real;
    }
}
