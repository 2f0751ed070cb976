// Stand-in for OkHttp's ResponseBody (R8 name A2.J_2); hands on to a real okhttp3.ResponseBody.
package A2;

import java.io.IOException;
import java.io.UncheckedIOException;

import okhttp3.ResponseBody;

public final class J_2 {
    public final ResponseBody real;

    public J_2(ResponseBody real) {
        this.real = real;
    }

    /** source() */
    public K2.t_2 D() {
        return new K2.t_2(real.source());
    }

    /** string(); as in Kotlin, a read failure is not a checked exception here */
    public String string() {
        try {
            return real.string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
