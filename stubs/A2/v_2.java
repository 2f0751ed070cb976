// Stand-in for OkHttp's MultipartBody.Part (R8 name A2.v_2); hands on to real okhttp3.MultipartBody.Part.
package A2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class v_2 {
    public final MultipartBody.Part real;

    public v_2(MultipartBody.Part real) {
        this.real = real;
    }

    /** Part.createFormData(name, filename, body). */
    public static v_2 a(String name, String filename, RequestBody body) {
        return new v_2(MultipartBody.Part.createFormData(name, filename, body));
    }
}
