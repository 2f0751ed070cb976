// Stand-in for a class R8 merged from OkHttp's MultipartBody.Builder (kind 0, handing on to real okhttp3)
// and the app's COS-upload callback (kind 13: CosUploadUtil.cosUpload's callback with its listener inlined,
// answering the page through a WebResultCallback).
package A2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import app.bridge.WebResultCallback;
import app.net.HttpUploadListener;
import app.net.UploadResponse;

import com.common.tool.DlogUtil;
import com.common.tool.JsonUtil;
import com.ixvevio.whisper.MainActivity;

import okhttp3.MultipartBody;
import okio.ByteString;

import org.json.JSONObject;

public final class u_2 implements HttpUploadListener {
    public final int kind;
    /** kind 13: the activity */
    public Object d;
    /** kind 0: boundary (K2.i_2); kind 13: the WebResultCallback */
    public Object e;
    /** kind 0: type (t_2); kind 13: the upload data (url, cdnurl, thumb_url) */
    public Object f_2;
    /** kind 0: parts (v_2) */
    public Object g;

    /** MultipartBody.Builder() */
    public u_2(int kind) {
        this.kind = kind;
        this.e = new K2.i_2(ByteString.encodeUtf8(UUID.randomUUID().toString()));
        this.f_2 = new t_2(MultipartBody.MIXED);
        this.g = new ArrayList();
    }

    public u_2(MainActivity activity, WebResultCallback callback, JSONObject data, int kind) {
        this.kind = kind;
        this.d = activity;
        this.e = callback;
        this.f_2 = data;
    }

    /** As the fragment store MultiAdapter reads: findFragmentByWho. No fragments are held here. */
    public androidx.fragment.app.o_2 m(String who) {
        return null;
    }

    /** setType(type) */
    public void N(t_2 type) {
        this.f_2 = type;
    }

    /** onFailure */
    public void h(IOException e) {
        String error = e != null ? e.toString() : "upload fail";
        DlogUtil.log("cosupload error:" + error);
        ((WebResultCallback) this.e).onUploadError(e != null ? e : new IOException(error));
    }

    @Override
    public void onUploadError(IOException exception) {
        h(exception);
    }

    @Override
    public void onUploadComplete(UploadResponse response) {
        DlogUtil.log("cosupload success:" + response.toString());
        WebResultCallback callback = (WebResultCallback) this.e;
        if (response.code != 200) {
            callback.onUploadError(new IOException("fail"));
            return;
        }
        JSONObject data = (JSONObject) this.f_2;
        JSONObject params = new JSONObject();
        JsonUtil.addObject(params, "requestId", callback.callbackId);
        JsonUtil.addObject(params, "url", JsonUtil.getString(data, "url"));
        JsonUtil.addObject(params, "thumbUrl", JsonUtil.getString(data, "thumb_url"));
        JsonUtil.addObject(params, "cdnurl", JsonUtil.getString(data, "cdnurl"));
        ((MainActivity) this.d).postToWeb("{method:'onHttpUploadDone',params:" + params + "}");
    }
}
