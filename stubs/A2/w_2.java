// Stand-in for OkHttp's MultipartBody (R8 name A2.w_2); a RequestBody that hands on to a real okhttp3.MultipartBody.
package A2;

import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class w_2 extends RequestBody {
    /** MultipartBody.FORM */
    public static final t_2 m = new t_2(MultipartBody.FORM);

    public final MultipartBody real;

    public w_2(K2.i_2 boundary, t_2 type, List parts) {
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary.real.utf8()).setType(type.real);
        for (Object part : parts) {
            builder.addPart(((v_2) part).real);
        }
        this.real = builder.build();
    }

    @Override
    public MediaType contentType() {
        return real.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return real.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        real.writeTo(sink);
    }
}
