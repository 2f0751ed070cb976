// Stand-in for a class R8 merged from a fragment store (MultiAdapter reads it; it holds none) and the app's
// COS-upload callback (kind 13: CosUploadUtil.cosUpload's callback with its listener inlined, answering the
// page through a WebResultCallback).
package A2;

import java.io.IOException;

import app.bridge.WebResultCallback;

import com.common.tool.DlogUtil;
import com.common.tool.JsonUtil;
import com.ixvevio.whisper.MainActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class u_2 implements Callback {
    public final int kind;
    /** kind 13: the activity */
    public Object d;
    /** kind 13: the WebResultCallback */
    public Object e;
    /** kind 13: the upload data (url, cdnurl, thumb_url) */
    public Object f_2;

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

    /** onFailure */
    public void h(IOException e) {
        String error = e != null ? e.toString() : "upload fail";
        DlogUtil.log("cosupload error:" + error);
        ((WebResultCallback) this.e).onFailure(null, e != null ? e : new IOException(error));
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        h(exception);
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
        DlogUtil.log("cosupload success:" + response.toString());
        WebResultCallback callback = (WebResultCallback) this.e;
        if (response.code() != 200) {
            callback.onFailure(null, new IOException("fail"));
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
