// Stand-in for OkHttp's MediaType (R8 name A2.t_2); hands on to real okhttp3.MediaType.
package A2;

import okhttp3.MediaType;

public final class t_2 {
    public final MediaType real;

    public t_2(MediaType real) {
        this.real = real;
    }

    /** MediaType.get: throws IllegalArgumentException for a malformed type. */
    public static t_2 a(String type) {
        return new t_2(MediaType.get(type));
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
