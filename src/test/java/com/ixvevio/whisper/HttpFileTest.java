/*
 * Drives the app's HTTP helpers, its upload helper and the page-bridge calls for upload,
 * save-to-gallery and avatar caching against a MockWebServer, then checks what the server recorded
 * and what was posted back to the page. The dispatcher installed in start answers each path from
 * the answers map and falls back to a status-1 JSON body, so a test changes a path's reply with
 * answer before the call it should affect. Recorded requests are read back with take, page
 * messages with await or AppHarness.message, and asynchronous failures and upload results collect
 * in the got queue. Each test gets a fresh MainActivity after the server is handed to
 * AppHarness.serveApi, and stop passes it to AppHarness.stopApi afterwards.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import com.common.tool.CosUploadUtil;
import com.common.tool.HttpUtil;
import com.common.tool.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** API calls, uploads, save to gallery and the avatar cache, against a local server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class HttpFileTest {
    // 1001 bytes, all zero except the last, which start sets to 9, so a zero-filled file of the
    // same length would not match in a byte-for-byte comparison.
    private static final byte[] BYTES = new byte[1001];
    private final MockWebServer server = new MockWebServer();
    // Canned replies keyed by encoded URL path; a concurrent map because the dispatcher reads it
    // on the server's thread while the test thread writes it.
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();
    // Collects strings that arrive off the test thread: failure messages from record and outcomes
    // from the upload listener; poll without a timeout returns null when nothing has arrived yet.
    private final BlockingQueue<String> got = new LinkedBlockingQueue<>();
    // Shared OkHttp callback: a failure's message goes into got, while a response is only closed
    // so its connection is released, leaving got untouched on success.
    private final Callback record = new Callback() {
        public void onFailure(Call call, IOException e) {
            got.add(e.getMessage());
        }

        public void onResponse(Call call, Response response) {
            response.close();
        }
    };
    private MainActivity a;

    @Before
    public void start() throws Exception {
        // Every request passes through here: a path with no entry in answers, such as
        // /api/v1/user/log, gets {"status":1}.
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest r) {
                MockResponse m = answers.get(r.getRequestUrl().encodedPath());
                return m != null ? m : new MockResponse().setBody("{\"status\":1}");
            }
        });
        AppHarness.serveApi(server);
        a = AppHarness.startMain();
        // BYTES is static, so each test writes the same 9 again and the content stays identical
        // across tests.
        BYTES[1000] = 9;
        // Every test starts with /bytes serving BYTES; a test that replaces it affects only
        // itself, because JUnit builds a new instance, and so a new answers map, per test.
        answers.put("/bytes", new MockResponse().setBody(new Buffer().write(BYTES)));
    }

    @After
    public void stop() throws Exception {
        AppHarness.stopApi(server);
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    // A later answer for the same path replaces the earlier one, so a test can switch a path from
    // success to failure partway through.
    private void answer(String path, int code, String body) {
        answers.put(path, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** The page calls method with these key/value pairs. */
    private void call(String method, Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        // kv alternates key and value, e.g. ("path", png, "requestId", "u1") becomes
        // {"path":png,"requestId":"u1"}; an odd count throws on the last key's missing value.
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        AppHarness.call(a, method, o.toString());
    }

    /** The query, authorization and body of the next request to path, in whatever order requests arrive. */
    private String take(String path) throws InterruptedException {
        RecordedRequest r = AppHarness.request(path);
        // Fails the test with the path in the message when AppHarness.request yields no request.
        if (r == null) throw new AssertionError("no request to " + path);
        // Joins query, authorization header and body with |; a missing query or header prints as
        // null, e.g. a token tok and an empty body give "...|tok|".
        return r.getRequestUrl().query() + "|" + r.getHeader("authorization") + "|" + r.getBody().readUtf8();
    }

    private String file(String name) throws IOException {
        // Writes BYTES under the cache dir and returns the path; repeating a name overwrites with
        // the same bytes and returns the same path, which the filename assertion in publicCalls
        // relies on.
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), BYTES);
        return f.getPath();
    }

    /** The page's message holding text, waiting for answers from the network thread. */
    private String await(String text) {
        // Tries up to 100 times with AppHarness.idle between tries and returns the first message
        // containing text, or null after the last try, which then fails an assertEquals against
        // the expected message.
        for (int i = 0; i < 100; i++, AppHarness.idle()) {
            for (String m : AppHarness.messages()) if (m.contains(text)) return m;
        }
        return null;
    }

    @Test
    public void publicCalls() throws Exception {
        // The stored token is expected on both API calls below as the authorization header,
        // matched as |tok| in the loop.
        PreferenceManager.getInstance().setStringSharedPreferences(PreferenceManager.SHARED_KEY_USER_TOKEN, "tok");
        HttpUtil.get("user/info", new JSONObject().put("a", "1"), record);
        HttpUtil.post("user/edit", new JSONObject().put("a", "1"), record);
        // The two request strings are concatenated, so each expected fragment must occur exactly
        // twice, once per request.
        String r = take("/api/v1/user/info") + take("/api/v1/user/edit");
        for (String k : "|tok| product_id=1002 appid=wp1001 platform=2 a=1 uid= device= version= version_code= lan=".split(" ")) {
            // Splitting on the quoted fragment with limit -1 keeps trailing empty pieces, so
            // pieces minus one counts occurrences, e.g. "a|x|a" split on "a" gives 3 pieces, 2
            // occurrences; fragments ending in = check only that the key is present.
            assertEquals(k, 2, r.split(java.util.regex.Pattern.quote(k), -1).length - 1);
        }
        HttpUtil.post("user/log", null, null); // no callback: still sent
        assertTrue(take("/api/v1/user/log").contains("appid=wp1001"));

        // postFile: the fields and the file typed by its extension; a missing file fails at once
        HttpUtil.postFile(url("/pf"), new JSONObject().put("a", "1"), file("p.png"), record);
        r = take("/pf");
        // The multipart body must carry common fields such as product_id, the full path as
        // filename and a type taken from the .png extension.
        assertTrue(r, r.contains("name=\"product_id\"") && r.contains("filename=\"" + file("p.png")) && r.contains("Content-Type: image/png"));
        HttpUtil.postFile(url("/pf"), null, file("p.dat"), record);
        assertTrue(take("/pf").contains("Content-Type: application/octet-stream"));
        File noDot = Files.createTempDirectory("up").resolve("p").toFile(); // no dot anywhere in the path
        Files.write(noDot.toPath(), BYTES);
        HttpUtil.postFile(url("/pf"), null, noDot.getPath(), record);
        assertTrue(take("/pf").contains("Content-Type: application/octet-stream"));
        // A missing file sends no request, and its failure reaches record before postFile returns,
        // so poll without a timeout already sees it.
        HttpUtil.postFile(url("/pf"), null, "/nope.png", record);
        assertEquals("File does not exist: /nope.png", got.poll());

        // parseHttpResponse returns a map: with status 1 and object data, "js" wraps the data as
        // {data:...}; array data is reported under "type"; status 0 puts msg under "error"; text
        // that is not JSON gives "json parse error".
        assertEquals("{data:{\"x\":1}}", HttpUtil.parseHttpResponse("{\"status\":1,\"data\":{\"x\":1}}").get("js"));
        assertEquals("array", HttpUtil.parseHttpResponse("{\"status\":1,\"data\":[1]}").get("type"));
        assertEquals("bad", HttpUtil.parseHttpResponse("{\"status\":0,\"msg\":\"bad\"}").get("error"));
        assertEquals("json parse error", HttpUtil.parseHttpResponse("oops").get("error"));
    }

    @Test
    public void cosUpload() throws Exception {
        // The initupload reply names the upload host, this server's /cos, the object key and the
        // three URLs the listener later reports.
        answer("/api/v1/file/initupload", 200, new JSONObject().put("status", 1).put("data", new JSONObject()
                .put("host", url("/cos")).put("key", "k1").put("url", "U").put("cdnurl", "C").put("thumb_url", "T")).toString());
        // Both outcomes go into got, so the test waits on a single queue whichever one happens.
        CosUploadUtil.OnCosUploadListener listener = new CosUploadUtil.OnCosUploadListener() {
            public void onUploadDone(String url, String thumbUrl, String cdnurl) {
                got.add(url + thumbUrl + cdnurl);
            }

            public void onUploadFailed(String ex) {
                got.add(ex);
            }
        };
        CosUploadUtil.upload(a, file("c.png"), "fk", listener);
        // The caller's file key must reach initupload as the filekey parameter.
        assertTrue(take("/api/v1/file/initupload").contains("filekey=fk"));
        String r = take("/cos"); // cosUpload: the caller's fields only, then success_action_status=200 and the file
        assertTrue(r, r.contains("name=\"key\"\r\nContent-Length: 2\r\n\r\nk1") && r.contains("name=\"success_action_status\"\r\nContent-Length: 3\r\n\r\n200")
                && r.contains("Content-Type: */*") && !r.contains("product_id"));
        // Done concatenates url, thumbUrl and cdnurl, so U + T + C gives UTC, which also checks
        // their order.
        assertEquals("UTC", got.poll(5, TimeUnit.SECONDS));
        // A 403 from the upload host must end in onUploadFailed with the text fail.
        answer("/cos", 403, "");
        CosUploadUtil.upload(a, file("c.png"), "fk", listener);
        assertEquals("fail", got.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void onHttpUpload() throws Exception {
        String png = file("u.png");
        // A status-1 reply whose data.url is expected back in the page's done message.
        answer("/up", 200, "{\"status\":1,\"data\":{\"url\":\"cdn-u\"}}");
        call("onHttpUpload", "path", png, "host", url("/up"), "requestId", "u1");
        String r = take("/up");
        // The plain upload carries common fields such as appid, types the file by extension and
        // keeps requestId out of the request.
        assertTrue(r, r.contains("name=\"appid\"") && r.contains("Content-Type: image/png") && !r.contains("requestId"));
        // The upload finishes on the network thread, so await idles until a message holding the
        // quoted request id appears.
        assertEquals("{method:'onHttpUploadDone',params:{requestId:\"u1\",url:\"cdn-u\"}}", await("\"u1\""));

        // A reply that is not JSON counts as a failure: the page gets onHttpUploadFail with the
        // same id, plus an onAlert with the same text.
        answer("/up", 200, "not json");
        call("onHttpUpload", "path", png, "host", url("/up"), "requestId", "u2");
        assertEquals("{method:'onHttpUploadFail',params:{msg:'upload fail',requestId:\"u2\"}}", await("\"u2\""));
        assertEquals("{method:'onAlert',params:{msg:'upload fail'}}", AppHarness.message("onAlert"));
        // With a missing file no request is made and the failure is already posted, so the message
        // is read directly without await.
        call("onHttpUpload", "path", "/nope.png", "host", url("/up"), "requestId", "u3");
        assertEquals("{method:'onHttpUploadFail',params:{msg:'upload fail',requestId:\"u3\"}}", AppHarness.message("onHttpUploadFail"));
        // The connection drops before any response; the page must still get a fail message for u4.
        answers.put("/up", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        call("onHttpUpload", "path", png, "host", url("/up"), "requestId", "u4");
        assertTrue(await("\"u4\"").startsWith("{method:'onHttpUploadFail'"));

        // an avatar goes up as a COS form: done on HTTP 200 only
        call("onHttpUpload", "path", png, "host", url("/cos"), "avatar", true, "url", "U", "requestId", "u5");
        r = take("/cos");
        // The url given in the call is sent as a form field along with success_action_status, and
        // the request id stays out of the body.
        assertTrue(r, r.contains("name=\"url\"") && r.contains("success_action_status") && r.contains("Content-Type: */*") && !r.contains("u5"));
        // Here /cos still has no entry in answers and gets the default reply, so the url U in the
        // done message comes from the call; unlike the plain upload, its keys are quoted.
        assertTrue(await("\"u5\"").startsWith("{method:'onHttpUploadDone',params:{\"requestId\":\"u5\",\"url\":\"U\""));
        answer("/cos", 403, "");
        call("onHttpUpload", "path", png, "host", url("/cos"), "avatar", true, "url", "U", "requestId", "u6");
        assertTrue(await("\"u6\"").startsWith("{method:'onHttpUploadFail'"));
    }

    @Test
    public void onSaveFile() throws Exception {
        // /bytes still serves BYTES as set in start.
        call("onSaveFile", "url", url("/bytes"), "requestId", "s1");
        assertEquals("{method:'onSaveFileDone',params:{requestId:\"s1\",msg:'success'}}", AppHarness.message("onSaveFileDone"));
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The saved image is found through the MediaStore: the first row must sit under Pictures
        // and its content must equal BYTES.
        try (Cursor c = a.getContentResolver().query(images, new String[]{"_id", "relative_path"}, null, null, null)) {
            c.moveToFirst();
            assertEquals("Pictures", c.getString(1));
            try (InputStream in = a.getContentResolver().openInputStream(Uri.withAppendedPath(images, c.getString(0)))) {
                assertArrayEquals(BYTES, in.readAllBytes());
            }
        }
        answer("/bytes", 404, "");
        call("onSaveFile", "url", url("/bytes"), "requestId", "s2");
        // A 404 becomes an onAlert whose msg begins with the unexpected-code text and OkHttp's
        // response description; the msg is a JSON string, so the slash in http/1.1 appears
        // escaped.
        assertTrue(AppHarness.message("onAlert").startsWith("{method:'onAlert',params:{msg:\"Unexpected code Response{protocol=http\\/1.1, code=404"));
        // The server drops the connection after reading the request, so the read fails and the
        // alert carries the IOException's text.
        answers.put("/bytes", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        call("onSaveFile", "url", url("/bytes"), "requestId", "s3");
        assertTrue(AppHarness.message("onAlert"), AppHarness.message("onAlert").startsWith("{method:'onAlert',params:{msg:\"java.io.IOException"));
    }

    @Test
    public void onSaveFileBelowApi29() throws Exception {
        AppHarness.runAsSdk(28); // the app's version checks take the old path; the framework stays 35
        call("onSaveFile", "url", url("/bytes"), "requestId", "s3");
        // Answers request code 6 for write storage with 0, which is
        // PackageManager.PERMISSION_GRANTED; the done message is checked only after this answer
        // and an idle.
        a.onRequestPermissionsResult(6, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        AppHarness.idle();
        assertEquals("{method:'onSaveFileDone',params:{requestId:\"s3\",msg:'success'}}", AppHarness.message("onSaveFileDone"));
        // Below API 29 the file is expected directly in the public Pictures directory, taken as
        // its only file.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(BYTES, Files.readAllBytes(saved[0].toPath()));
    }

    @Test
    public void avatarCache() throws Exception {
        // The avatar for a uid is expected as avatar/<uid>.png under the app's files dir.
        File cached = new File(a.getFilesDir(), "avatar/7.png");
        call("onSaveUserAvatar", "avatar", url("/bytes"), "uid", "7");
        assertArrayEquals(BYTES, Files.readAllBytes(cached.toPath()));
        // The server now answers fresh, but without the fresh flag the existing cache file must be
        // kept.
        answer("/bytes", 200, "fresh");
        call("onSaveUserAvatar", "avatar", url("/bytes"), "uid", "7");
        assertArrayEquals(BYTES, Files.readAllBytes(cached.toPath())); // kept
        // fresh set to true forces a new download that replaces the cached file.
        call("onSaveUserAvatar", "avatar", url("/bytes"), "uid", "7", "fresh", true);
        assertEquals("fresh", new String(Files.readAllBytes(cached.toPath())));

        call("onGetUserAvatar", "uid", "7", "requestId", "a1");
        // The cached bytes come back as a PNG data URI; NO_WRAP keeps the Base64 on one line.
        assertEquals("{method:'onGetUserAvatarDone',params:{requestId:'a1',avatar:'data:image/png;base64,"
                + Base64.encodeToString("fresh".getBytes(), Base64.NO_WRAP) + "'}}", AppHarness.message("onGetUserAvatarDone"));
        // A uid with no cache file gives a done message with no avatar key.
        call("onGetUserAvatar", "uid", "8", "requestId", "a2");
        assertEquals("{method:'onGetUserAvatarDone',params:{requestId:'a2'}}", AppHarness.message("onGetUserAvatarDone"));
        answer("/bytes", 404, "");
        // A forced refresh that gets 404 is followed by an answer with no avatar for uid 7.
        call("onSaveUserAvatar", "avatar", url("/bytes"), "uid", "7", "fresh", true);
        call("onGetUserAvatar", "uid", "7", "requestId", "a3");
        assertEquals("{method:'onGetUserAvatarDone',params:{requestId:'a3'}}", AppHarness.message("onGetUserAvatarDone")); // no empty avatar kept
    }
}
