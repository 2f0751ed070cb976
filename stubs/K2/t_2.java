// Stand-in for okio's BufferedSource (R8 name K2.t_2); hands on to a real okio.BufferedSource.
package K2;

import java.io.InputStream;

import okio.BufferedSource;

public final class t_2 {
    public final BufferedSource real;

    public t_2(BufferedSource real) {
        this.real = real;
    }

    /** inputStream() */
    public InputStream x() {
        return real.inputStream();
    }
}
