/*
 * Static helpers that send the app's HTTP traffic with OkHttp and save downloaded images. get,
 * post and postFile run relative paths through buildUrl, merge the caller's JSON into the common
 * fields from buildParams, and enqueue the call, so the Callback fires on an OkHttp thread; get
 * and post also send the stored user token as the authorization header. parseHttpResponse unpacks
 * the server's status/data/msg envelope into a map. downloadFile blocks while it fetches a URL,
 * writes the bytes to the Pictures collection and asks the media scanner to index the file.
 */
package com.common.tool;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.common.GlobalApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
    /**
     * Chooses between the two built-in hosts in api_host; because it is static, setDebug changes
     * it for every later request.
     */
    private static boolean isDebug = false;
    public interface OnDownloadCompleteListener {
        void onDownloadComplete(File file);
        void onDownloadFailed(String errorMessage);
    }
    /**
     * 处理URL构建的通用逻辑
     * @param url 输入的URL或路径
     * @return 正确构建的URL字符串
     */
    public static String buildUrl(String url) {
        // Any string containing a scheme is kept whole; otherwise it is treated as a path, e.g.
        // "user/info" becomes the host followed by "api/v1/user/info".
        return (url.contains("http://") || url.contains("https://")) ? url : api_host() + "api/v1/" + url;
    }
    public static void get(String url, JSONObject params, Callback callback) {
        String realUrl = buildUrl(url);

        // A new client is built on every call, so no connection pool or settings are shared
        // between requests.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)  // 客户端与服务器建立连接的超时时间
                .build();

        HashMap<String, String> requestBody = buildParams(params);
        StringBuffer stringBuffer = null;

        // buildParams always adds its fixed fields, so the map is never empty here and the buffer
        // is created, giving a query such as "?lan=en&uid=..."; entry order follows HashMap and is
        // not fixed.
        if (null != requestBody && !requestBody.isEmpty()) {
            for (Map.Entry<String, String> entry : requestBody.entrySet()) {
                if (stringBuffer == null) {
                    stringBuffer = new StringBuffer();
                    stringBuffer.append("?");
                } else {
                    stringBuffer.append("&");
                }
                // Only values are percent-encoded with Uri.encode; keys go in as they are.
                stringBuffer.append(entry.getKey() + "=" + Uri.encode(entry.getValue()));
            }
        }

        if (stringBuffer.toString() != null) {
            realUrl += stringBuffer.toString();
        }

        DlogUtil.log("HttpUtil get:" + realUrl);
        // A missing token is sent as an empty authorization header rather than leaving the header
        // out.
        Request request = new Request.Builder()
                .url(realUrl)
                .get()
                .addHeader("authorization", PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_USER_TOKEN) == null ? "" : PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_USER_TOKEN))
                .build();
        client.newCall(request).enqueue(callback);
    }

    public static void post(String url, JSONObject params, Callback callback) {
        String realUrl = buildUrl(url);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)  // 客户端与服务器建立连接的超时时间
                .build();

        FormBody.Builder builder = new FormBody.Builder();
        HashMap<String, String> requestBody = buildParams(params);

        // Fields are sent as form-urlencoded pairs, one per map entry.
        Iterator iterator = requestBody.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();
            builder.add(key, requestBody.get(key));
        }
        FormBody formBody = builder.build();
        Request request = new Request.Builder()
                .url(realUrl)
                .post(formBody)
                .addHeader("authorization", PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_USER_TOKEN) == null ? "" : PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_USER_TOKEN))
                .build();
        // Without a callback the request is fire-and-forget; the empty callback closes the
        // response so its connection is released.
        if (callback != null) {
            client.newCall(request).enqueue(callback);
        } else {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
        // Logged after enqueue, so this line may appear after the request has already started.
        DlogUtil.log("HttpUtil post:" + realUrl + " requestBody:" + requestBody.toString());
    }

    public static void postFile(String url, JSONObject params, String path, Callback callback) {
        String realUrl = buildUrl(url);
        // Uploads get 60 seconds to connect, twice the time used by get and post.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)  // 客户端与服务器建立连接的超时时间
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        HashMap<String, String> paramsMap = buildParams(params);
        for (String key : paramsMap.keySet()) {
            builder.addFormDataPart(key, paramsMap.get(key));
        }
        File file = new File(path);

        // A missing file is reported to the callback with a null Call and nothing is sent; the
        // callback must be non-null here.
        if (!file.exists()) {
            callback.onFailure(null, new IOException("File does not exist: " + path));
            return;
        }

        // Unknown extensions, and a path with no usable dot (null), give
        // "application/octet-stream".
        String mimeType = getFileType(path);
        DlogUtil.log("post file params" + paramsMap.toString());
        DlogUtil.log("post file" + file);
        // The file goes in a part named "file" whose filename is the full path, not just the last
        // segment.
        builder.addFormDataPart("file", file.getPath(), RequestBody.create(MediaType.parse(mimeType == null ? "application/octet-stream" : mimeType), file));
        DlogUtil.log("post file params" + builder.toString());

        DlogUtil.log("HttpUtil post file host:" + realUrl);
        // Unlike get and post, no authorization header is added to uploads.
        Request request = new Request.Builder()
                .url(realUrl)
                .post(builder.build())
                .build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Returns a map holding either an "error" entry or the three entries "type", "data" and "js".
     */
    public static HashMap<String, Object> parseHttpResponse(String responseStr) {
        DlogUtil.log("parseHttpResponse:" + responseStr);
        JSONObject object = JsonUtil.newJson(responseStr);
        HashMap<String, Object> params = new HashMap<>();
        if (null == object) {
            DlogUtil.log("onResponse: json parse error ");
            params.put("error", "json parse error");
        } else {
            // Only status 1 counts as success; any other status yields "error" set to the server's
            // msg.
            if (JsonUtil.getInt(object, "status") == 1) {
                // An object under "data" is tried first, then an array; e.g.
                // {"status":1,"data":[1,2]} gives type "array" and js "{data:[1,2]}".
                JSONObject jsonObject = JsonUtil.getObject(object, "data");
                if (jsonObject == null) {
                    JSONArray jsonArray = JsonUtil.getJsonArray(object, "data");
                    if (jsonArray == null) {
                        params.put("error", "No json data");
                        return params;
                    }
                    params.put("type", "array");
                    params.put("data", jsonArray);
                    params.put("js", "{data:" + jsonArray.toString() + "}");
                    return params;
                }
                params.put("type", "object");
                params.put("data", jsonObject);
                params.put("js", "{data:" + jsonObject.toString() + "}");
                return params;
            } else {
                String msg = JsonUtil.getString(object, "msg");
                params.put("error", msg);
            }
        }
        return params;
    }

    /**
     * Unlike postFile, the form holds only the caller's JSON fields, with no common fields from
     * buildParams, plus a fixed success_action_status field of "200".
     */
    public static void cosUpload(String url, JSONObject params, String path, Callback callback) {
        String realUrl = buildUrl(url);
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)  // 客户端与服务器建立连接的超时时间
                .build();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        Iterator<String> keys = params.keys();

        while(keys.hasNext()) {
            String key = keys.next();
            String value = JsonUtil.getString(params, key);
            // Fields whose value reads back as null are left out of the form.
            if (value != null) {
                builder.addFormDataPart(key, value);
            }
        }
        builder.addFormDataPart("success_action_status", "200");

        File file = new File(path);
        String type = "*/*";

        if (path.contains(".mp4")) {
        }

        DlogUtil.log("post file url:" + realUrl);
        DlogUtil.log("post file params:" + params.toString());
        DlogUtil.log("post file path" + path);
        DlogUtil.log("post file" + file);

        // An error while building the part is reported with both arguments null, and the method
        // returns without sending.
        try {
            builder.addFormDataPart("file", file.getPath(), RequestBody.create(MediaType.parse(type), file));
        } catch (Exception e) {
            callback.onFailure(null, null);
            return;
        }

        DlogUtil.log("post file params" + builder.toString());

        DlogUtil.log("HttpUtil post file host:" + realUrl);
        Request request = new Request.Builder()
                .url(realUrl)
                .post(builder.build())
                .build();
        try {
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            callback.onFailure(null, (IOException) e);
        }
    }

    // 下载文件的通用方法
    public static void downloadFile(String url, Context context, OnDownloadCompleteListener listener) {
        // execute runs the request on the calling thread and blocks it, so this must be called off
        // the main thread, where Android rejects network access.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // try-with-resources closes the response, and so its body stream, only after
        // saveToMediaStore has read it all.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                if (listener != null) {
                    listener.onDownloadFailed("Unexpected code " + response);
                }
                return;
            }

            InputStream inputStream = response.body().byteStream();
            // saveToMediaStore already calls the listener on success and on its own failures, so a
            // null result only skips the scan here.
            File savedFile = saveToMediaStore(inputStream, context, listener);
            if (savedFile != null) {
                scanFile(savedFile, context);
            }

        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onDownloadFailed(e.toString());
            }
        }
    }

    /**
     * Every download is saved as a JPEG named File_ plus the current time in milliseconds,
     * whatever the server actually sent.
     */
    private static File saveToMediaStore(InputStream inputStream, Context context, OnDownloadCompleteListener listener) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        File file = null;
        String fileName = "File_" + System.currentTimeMillis() + ".jpg";

        // Android 10 and later write through MediaStore into the Pictures collection; older
        // versions write straight into the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // A null uri or stream is reported to the listener and null is returned, so no
            // completion callback or scan follows.
            if (uri == null) {
                if (listener != null) {
                    listener.onDownloadFailed("saveToMediaStore no iamge");
                }
                return null;
            }

            try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                if (outputStream == null) {
                    if (listener != null) {
                        listener.onDownloadFailed("saveToMediaStore no outputStream");
                    }
                    return null;
                }

                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();

                // The File is the new row's file on disk.
                file = new File(ImageSelectTools.getImageFilePath(context, uri));
            }
        } else {
            File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // mkdirs runs only if the directory is missing; a failure to create it ends the save
            // with null.
            if (!directory.exists() && !directory.mkdirs()) {
                if (listener != null) {
                    listener.onDownloadFailed("saveToMediaStore Failed to create directory");
                }
                return null;
            }

            file = new File(directory, fileName);

            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.flush();
            }
        }

        // Completion is signalled before downloadFile requests the media scan, so the file may not
        // yet be indexed when the listener runs.
        if (listener != null) {
            listener.onDownloadComplete(file);
        }

        return file;
    }

    private static void scanFile(File file, Context context) {
        // Asks the media scanner to index the saved file so it shows up in gallery apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    private HashMap<String, String> buildLoginParams(HashMap<String, String> requestBody) {
        String device_type = android.os.Build.BRAND + android.os.Build.MODEL;
        String os_version = android.os.Build.VERSION.RELEASE;

        requestBody.put("device", device_type);
        requestBody.put("os_version", os_version);

        String uuid = PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_DEVICE_UUID);
        if (uuid != null) {
            requestBody.put("uuid", PreferenceManager.getInstance().getStringSharedPreferences(PreferenceManager.SHARED_KEY_DEVICE_UUID));
        }
        return requestBody;
    }

    /**
     * Builds the fields sent with every request; caller values are put last, so a key such as
     * "lan" in params overrides the default, while null values are skipped and leave the default
     * in place.
     */
    public static HashMap<String, String> buildParams(JSONObject params) {
        HashMap<String, String> requestBody = new HashMap<>();
        String uid = PreferenceManager.getInstance().getLocalUid();
        requestBody.put("product_id", "1002");
        requestBody.put("appid", "wp1001");
        requestBody.put("platform", "2");
        requestBody.put("uid", uid);
        requestBody.put("device", android.os.Build.MODEL);
        requestBody.put("version", getAppVersion());
        requestBody.put("version_code", getAppVersionCode() + "");

        // Only zh and zh_CN map to "cn", since Locale.SIMPLIFIED_CHINESE and Locale.CHINA are both
        // zh_CN; any other locale, including zh_TW, sends "en".
        Locale locale = GlobalApplication.getInstance().getContext().getResources().getConfiguration().locale;
        if (locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.CHINESE)
                || locale.equals(Locale.CHINA)) {
            requestBody.put("lan", "cn");
        } else {
            requestBody.put("lan", "en");
        }

        if (params != null) {
            Iterator<String> keys = params.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                String value = JsonUtil.getString(params, key);
                if (value != null) {
                    requestBody.put(key, value);
                }
            }
        }
        return requestBody;
    }

    private static String getAppVersion() {
        PackageManager pm = GlobalApplication.appContext.getPackageManager();
        // Falls back to "1.0.0" when the package lookup fails; getAppVersionCode falls back to 1
        // the same way.
        String versionName = "1.0.0";
        try {
            PackageInfo pi = pm.getPackageInfo(GlobalApplication.appContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static int getAppVersionCode() {
        PackageManager pm = GlobalApplication.appContext.getPackageManager();
        int versionCode = 1;
        try {
            PackageInfo pi = pm.getPackageInfo(GlobalApplication.appContext.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getFileType(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }

        // A dot at index 0, as in ".nomedia", counts as no extension and returns null; the
        // extension is lowercased, so "IMG.PNG" maps to image/png.
        int lastDotIndex = path.lastIndexOf('.');
        if (lastDotIndex == -1 || lastDotIndex == 0) {
            return null;
        }

        // Everything after the last dot counts, even across a slash: "dir.v2/file" yields
        // "v2/file", which has no mapping.
        String extension = path.substring(lastDotIndex + 1).toLowerCase();
        return getMimeType(extension);
    }

    private static String getMimeType(String extension) {
        // The table is rebuilt on each call and holds eleven extensions.
        Map<String, String> mimeTypes = new HashMap<>();

        mimeTypes.put("jpg", "image/jpeg");
        mimeTypes.put("jpeg", "image/jpeg");
        mimeTypes.put("png", "image/png");
        mimeTypes.put("gif", "image/gif");
        mimeTypes.put("bmp", "image/bmp");

        mimeTypes.put("mp4", "video/mp4");
        mimeTypes.put("avi", "video/avi");
        mimeTypes.put("mov", "video/mov");
        mimeTypes.put("mkv", "video/mkv");

        mimeTypes.put("txt", "text/plain");
        mimeTypes.put("pdf", "application/pdf");

        if (mimeTypes.containsKey(extension)) {
            return mimeTypes.get(extension);
        } else {
            return "application/octet-stream";
        }
    }

    /**
     * The system property whisper.apiHost, when set, replaces the host (e.g. a local test server).
     */
    private static String api_host() {
        String host;

        // isDebug picks the test host, else the production one; the trailing slash matters because
        // buildUrl appends "api/v1/" directly.
        if (isDebug) {
            host = "http://test.chatapp.example/";
        } else {
            host = "https://api.chatapp.example/";
        }
        return System.getProperty("whisper.apiHost", host);
    }

    /**
     * Affects every later request in the process because the flag is static; requests already
     * built keep their URL.
     */
    public static void setDebug(boolean isDebug) {
        HttpUtil.isDebug = isDebug;
    }
}
