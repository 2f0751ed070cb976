// Stand-in for OkHttp's Response (R8 name A2.H_2); hands on to a real okhttp3.Response.
package A2;

import java.io.Closeable;

import app.net.UploadResponse;

import okhttp3.Response;

public final class H_2 extends UploadResponse implements Closeable {
    /** code */
    public final int f;
    /** body */
    public final J_2 j;

    public H_2(Response real) {
        super(real);
        this.f = code;
        this.j = body;
    }

    @Override
    public void close() {
        real.close();
    }
}
