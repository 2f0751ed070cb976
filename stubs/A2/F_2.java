// Stand-in for OkHttp's file RequestBody (R8 name A2.F_2, RequestBody.create(File)); a real okhttp3.RequestBody.
package A2;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class F_2 extends RequestBody {
    public final t_2 type;
    public final File file;

    public F_2(t_2 type, File file) {
        this.type = type;
        this.file = file;
    }

    @Override
    public MediaType contentType() {
        return type == null ? null : type.real;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
