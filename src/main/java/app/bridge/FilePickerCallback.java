/*
 * Turns a picked file into a JavaScript-style message string and hands it to
 * MainActivity.postToWeb. It also reacts to a StateListener prompt. onOpen starts
 * ApiClient.downloadFile with a QueryParams built from 16 and this object, while onClose opens app
 * settings and posts a refusal alert. onFileSelected builds a JSON result keyed by the request id,
 * and both of its return paths clear the activity's mediaCallback.
 */
package app.bridge;

import android.widget.Toast;

import com.common.tool.ImageSelectTools;

import com.common.tool.JsonUtil;
import com.ixvevio.whisper.MainActivity;

import app.billing.StateListener;
import logging.DebugLogger;
import network.ApiClient;
import app.task.QueryParams;

import org.json.JSONObject;

public final class FilePickerCallback implements StateListener {
    public final MainActivity activity;
    public final String requestId;
    public final String channel;
    public FilePickerCallback(MainActivity activity, String requestId, String channel) {
        this.activity = activity;
        this.requestId = requestId;
        this.channel = channel;
    }

    public void onFileSelected(String path, String type) {
        JSONObject resultData = new JSONObject();
        JsonUtil.addObject(resultData, "requestId", this.requestId);
        MainActivity act = this.activity;
        // A null path posts only an alert, so resultData is dropped and the request id never
        // reaches the page.
        if (path == null) {
            String jsStr = "{method:'onAlert',params:{msg:'No file found'}}";
            act.postToWeb(jsStr);
            act.mediaCallback = null;
            return;
        }
        JsonUtil.addObject(resultData, "type", type);
        JsonUtil.addObject(resultData, "path", path);
        // The name is the text after the last slash, e.g. "/sdcard/a/b.png" gives "b.png".
        String[] lastSegment = path.split("/");
        JsonUtil.addObject(resultData, "name", lastSegment[lastSegment.length - 1]);
        // Only the message channel embeds file content as base64; other channels get just type,
        // path and name, and a type other than image or video leaves data as an empty string.
        if (this.channel != null && this.channel.equals("message")) {
            String media = "";
            if (type.equals("image")) {
                media = ImageSelectTools.imageToBase64(path);
            }
            // An OutOfMemoryError while encoding a video shows a long toast and leaves data empty,
            // but the result is still posted.
            try {
                if (type.equals("video")) {
                    media = ImageSelectTools.videoToBase64(path);
                }
            } catch (OutOfMemoryError e) {
                Toast.makeText(act, "Video is too large", 1).show();
            }

            JsonUtil.addObject(resultData, "data", media);
        }
        String jsStr = "{method:'onSelectFileDone',params:" + resultData.toString() + "}";
        act.postToWeb(jsStr);
        act.mediaCallback = null;
    }

    @Override
    public void onOpen() {
        QueryParams params = new QueryParams(16, this);
        ApiClient.downloadFile(this.requestId, this.activity, params);
    }

    @Override
    public void onClose() {
        DebugLogger.openAppSettings(this.activity);
        String jsStr = "{method:'onAlert',params:{msg:'User refuses permission'}}";
        this.activity.postToWeb(jsStr);
    }
}
