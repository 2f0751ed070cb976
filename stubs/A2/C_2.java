// Stand-in for OkHttp's RealCall (R8 name A2.C_2); hands on to a real okhttp3.Call.
package A2;

import java.io.IOException;

import app.net.HttpUploadListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class C_2 {
    public final Call real;

    public C_2(Call real) {
        this.real = real;
    }

    /** client.newCall(request) */
    public static C_2 d(y_2 client, D_2 request) {
        return new C_2(client.real.newCall(request.real));
    }

    /** execute() */
    public H_2 b() throws IOException {
        return new H_2(real.execute());
    }

    /** enqueue(callback) */
    public void a(final HttpUploadListener callback) {
        real.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onUploadError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (H_2 res = new H_2(response)) {
                    callback.onUploadComplete(res);
                }
            }
        });
    }
}
