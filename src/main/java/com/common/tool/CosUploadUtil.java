/*
 * Uploads a file in two backend steps: file/initupload is asked with the file key for upload
 * parameters, and on status 1 cosUpload sends the file to the host named in that data. On HTTP 200
 * the success callback receives the url, thumb_url and cdnurl taken from the init data, not from
 * the upload response. signurl asks file/cossignurl for signed URLs of an existing url and reports
 * them the same way.
 */
package com.common.tool;

import android.app.Activity;
import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Listener callbacks fire only when ctx is an Activity. With any other Context, success and
 * failure pass silently. Each callback reports to the listener its own call was given.
 */
public class CosUploadUtil {
    /**
     * A reply whose status is not 1 ends the chain here without any listener callback.
     */
    public static void upload(Context ctx,String filepath,String filekey,OnCosUploadListener onCosUploadListener){
        JSONObject jsonObject=new JSONObject();
        JsonUtil.addObject(jsonObject,"filekey",filekey);
        HttpUtil.get("file/initupload",jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DlogUtil.error("init_upload error:" + e.toString());
                if (ctx instanceof Activity) {
                    if(onCosUploadListener!=null)onCosUploadListener.onUploadFailed(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the response needs no separate
                // close.
                String resStr = response.body().string();
                JSONObject responseJson = JsonUtil.newJson(resStr);
                DlogUtil.log("cosupload init_upload success:" + responseJson.toString());
                int status = JsonUtil.getInt(responseJson, "status");
                if (status == 1) {
                    JSONObject dataJson = JsonUtil.getObject(responseJson, "data");
                    cosUpload(ctx,dataJson,filepath,onCosUploadListener);
                }
            }
        });
    }
    /**
     * Can also be called directly with a data object that holds at least "host"; the whole object
     * is passed to HttpUtil.cosUpload along with the file path.
     */
    public static void cosUpload(Context ctx,JSONObject dataJson,String filepath,OnCosUploadListener onCosUploadListener) {
        HttpUtil.cosUpload(JsonUtil.getString(dataJson, "host"), dataJson, filepath, new Callback()  {
            @Override
            public void onFailure(Call call, IOException e) {
                String error;
                // Guards against a null exception so the listener still gets a message.
                if (e != null) {
                    error = e.toString();
                } else {
                    error = "upload fail";
                }
                DlogUtil.log("cosupload error:" + error);
                if (ctx instanceof Activity) {
                    if(onCosUploadListener!=null)onCosUploadListener.onUploadFailed(error);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DlogUtil.log("cosupload success:" + response.toString());
                // Closing first is fine because the status code comes from the status line, not
                // the body.
                response.close();
                // Only 200 counts as success; for example 204 or 403 reports "fail".
                if (response.code() == 200) {
                    // These values come from the init step data; the upload response body is never
                    // read.
                    String key = JsonUtil.getString(dataJson, "key");
                    String url = JsonUtil.getString(dataJson, "url");
                    String cdnurl =JsonUtil.getString(dataJson,"cdnurl");
                    String thumbUrl =JsonUtil.getString(dataJson,"thumb_url");
                    DlogUtil.log("cosupload success url:" + url);
                    if (ctx instanceof Activity) {
                        if(onCosUploadListener!=null)onCosUploadListener.onUploadDone(url,thumbUrl,cdnurl);
                    }
                } else {
                    if (ctx instanceof Activity) {
                        if(onCosUploadListener!=null)onCosUploadListener.onUploadFailed("fail");
                    }
                }
            }
        });
    }

    /**
     * Like the init step, a status other than 1 reports "fail", and the returned url, thumb_url
     * and cdnurl pass to onUploadDone.
     */
    private static void signurl(String url,Context ctx,OnCosUploadListener onCosUploadListener){
        JSONObject jsonObject=new JSONObject();
        JsonUtil.addObject(jsonObject,"url",url);
        HttpUtil.get("file/cossignurl",jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DlogUtil.log("avatar_edit error:" + e.toString());
                if (ctx instanceof Activity) {
                    if(onCosUploadListener!=null)onCosUploadListener.onUploadFailed(e.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resStr = response.body().string();
                JSONObject responseJson = JsonUtil.newJson(resStr);
                DlogUtil.log("cosupload signurl success:" + responseJson.toString());
                int status = JsonUtil.getInt(responseJson, "status");
                if (status == 1) {
                    JSONObject dataJson = JsonUtil.getObject(responseJson, "data");
                    String url = JsonUtil.getString(dataJson, "url");
                    String cdnurl =JsonUtil.getString(dataJson,"cdnurl");
                    DlogUtil.log("cosupload signurl:"+url);
                    String thumbUrl =JsonUtil.getString(dataJson,"thumb_url");
                    if (ctx instanceof Activity) {
                        if(onCosUploadListener!=null)onCosUploadListener.onUploadDone(url,thumbUrl,cdnurl);
                    }
                } else {
                    if (ctx instanceof Activity) {
                        if(onCosUploadListener!=null)onCosUploadListener.onUploadFailed("fail");
                    }
                }
            }
        });
    }
    public interface OnCosUploadListener{
        void onUploadDone(String url,String thumbUrl,String cdnurl);
        void onUploadFailed(String ex);
    }
}
