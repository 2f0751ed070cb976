package app.net;

import A2.J_2;

import okhttp3.Response;

/**
 * The app's name for an OkHttp response handed to an HttpUploadListener: status code and body.
 */
public class UploadResponse {
    public final Response real;
    public final int code;
    public final J_2 body;

    public UploadResponse(Response real) {
        this.real = real;
        this.code = real.code();
        this.body = new J_2(real.body());
    }

    @Override
    public String toString() {
        return real.toString();
    }
}
