// Stand-in for OkHttp's byte-array RequestBody (R8 name A2.E_2, RequestBody.create(byte[])); a real okhttp3.RequestBody.
package A2;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class E_2 extends RequestBody {
    public final t_2 type;
    public final int length;
    public final byte[] bytes;

    public E_2(t_2 type, int length, byte[] bytes) {
        this.type = type;
        this.length = length;
        this.bytes = bytes;
    }

    @Override
    public MediaType contentType() {
        return type == null ? null : type.real;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(bytes, 0, length);
    }
}
