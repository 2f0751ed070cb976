package app.net;

import java.io.IOException;

/**
 * The app's name for OkHttp's Callback as an upload answer: the response, or the transport error.
 */
public interface HttpUploadListener {
    void onUploadComplete(UploadResponse response);

    void onUploadError(IOException exception);
}
