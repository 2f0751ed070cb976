/*
 * Checks onSelectFile from the page call to the onSelectFileDone or onAlert message that answers
 * it. The test calls the bridge, Robolectric records the activity the app starts for a result,
 * answer plays back the outside app's reply and returns the page's last message, and done builds
 * the message expected for a given file. Gallery rows come from AppHarness.addToGallery, and file
 * reads a row's _data column to get the path the app should report. Camera and album flows below
 * API 33 and camera capture from API 29 are covered by making the app's version checks see an
 * older SDK; each test starts its own MainActivity before calling anything.
 */
package com.ixvevio.whisper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Pick an image or video (and crop), answered to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHarness.PageView.class, AppHarness.ToastRecorder.class})
public class MediaPickTest {
    private static final byte[] BYTES = new byte[1001]; // not a multiple of 3: the Base64 has a tail
    // Prefix expected before Base64 image data; video uses data:video/mp4;base64, instead.
    private static final String IMAGE = "data:image/png;base64,";
    private MainActivity a;

    /** A MediaStore row named name holding BYTES, and its file (the row's _data). */
    private Uri media(Uri table, String name) throws Exception {
        return AppHarness.addToGallery(table, name, BYTES);
    }

    private File file(Uri uri) {
        // _data holds the file path reported as path and name; moveToFirst is expected to find the
        // row.
        try (Cursor c = a.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    // more is spliced into the JSON as is, so it must begin with a comma, e.g. ,"edit":true.
    private void select(String requestId, String more) {
        AppHarness.call(a, "onSelectFile", "{\"type\":\"image\",\"scene\":\"message\",\"requestId\":\"" + requestId + "\"" + more + "}");
    }

    /** The outside app started for code answers OK with data; returns the page's last message. */
    private String answer(int code, Object data) {
        // Consumes the next started-for-result entry and checks its request code, so each call
        // answers exactly one picker, crop or camera start.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(code, r.requestCode);
        // -1 is Activity.RESULT_OK; a Uri becomes the data of a new intent, an Intent is passed
        // unchanged, and null passes no result intent.
        shadowOf(a).receiveResult(r.intent, -1, data instanceof Uri ? new Intent().setData((Uri) data) : (Intent) data);
        AppHarness.idle();
        // The reply must be posted during idle, since only the last message is returned.
        return AppHarness.messages().get(AppHarness.messages().size() - 1);
    }

    private static String done(String requestId, String type, File f, String data) throws Exception {
        // Built with JSONObject, so key order and escaping follow org.json as in the app's
        // message.
        JSONObject p = new JSONObject().put("requestId", requestId).put("type", type).put("path", f.getPath()).put("name", f.getName());
        // data is added only for a non-null prefix and holds the file's whole content in Base64
        // without line breaks.
        if (data != null) p.put("data", data + Base64.encodeToString(Files.readAllBytes(f.toPath()), Base64.NO_WRAP));
        return "{method:'onSelectFileDone',params:" + p + "}";
    }

    @Test
    public void photoPicker() throws Exception {
        a = AppHarness.startMain();
        Uri png = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png");
        select("r1", "");
        // By default the photo picker action is started; its result uses request code 2.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        assertEquals(done("r1", "image", file(png), IMAGE), answer(2, png));
        Uri mp4 = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "b.mp4");
        AppHarness.call(a, "onSelectFile", "{\"type\":\"video\",\"scene\":\"message\",\"requestId\":\"r2\"}");
        assertEquals(done("r2", "video", file(mp4), "data:video/mp4;base64,"), answer(2, mp4));
        AppHarness.call(a, "onSelectFile", "{\"type\":\"image\",\"scene\":\"chat\",\"requestId\":\"r3\"}"); // not "message": no data
        assertEquals(done("r3", "image", file(png), null), answer(2, png));
        select("r4", "");
        // A uri that matches no row must give the No file found alert instead of a done message.
        assertEquals("{method:'onAlert',params:{msg:'No file found'}}", answer(2, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "404")));
    }

    @Test
    public void editCrops() throws Exception {
        a = AppHarness.startMain();
        // Request code 10003 carries the crop result, so answering it first must give the Empty
        // File! alert.
        a.onActivityResult(10003, -1, new Intent()); // no crop started
        AppHarness.idle();
        assertEquals("{method:'onAlert',params:{msg:'Empty File!'}}", AppHarness.message("onAlert"));
        select("r5", ",\"edit\":true");
        // With edit set, a pick is followed by a crop; a pick result without a uri stops there
        // with Crop Picture failed.
        assertEquals("{method:'onAlert',params:{msg:'Crop Picture failed'}}", answer(3, new Intent())); // no uri
        select("r6", ",\"edit\":true");
        answer(3, media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "e.png"));
        Intent crop = shadowOf(a).peekNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop writes into a uri from the app's FileProvider, and the done message then
        // reports cropFile.
        assertEquals("com.ixvevio.whisper.FileProvider", ((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        assertEquals(done("r6", "image", a.imageSelectTools.cropFile, IMAGE), answer(10003, new Intent()));
    }

    /** A camera app is installed, storage is mounted and may be read; the page picks an image and chooses the camera. */
    private Intent camera(String requestId) {
        ComponentName camera = new ComponentName("cam", "cam.Camera");
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Registers an activity with an IMAGE_CAPTURE filter in the default category, so resolving
        // a capture intent finds it.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(camera, filter);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(a.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        select(requestId, "");
        // Item 0 of the dialog shown after select is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return shadowOf(a).peekNextStartedActivityForResult().intent;
    }

    @Test
    public void belowApi33PermissionThenCameraOrAlbum() throws Exception {
        AppHarness.runAsSdk(28); // the app's version checks take the old path; the framework stays 35
        a = AppHarness.startMain();
        String[] read = {"android.permission.READ_EXTERNAL_STORAGE"};
        select("r7", "");
        // Request code 6 answered with -1, a denial, must open the app's details settings page and
        // alert the page.
        a.onRequestPermissionsResult(6, read, new int[]{-1});
        AppHarness.idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("{method:'onAlert',params:{msg:'User refuses permission'}}", AppHarness.message("onAlert"));

        Uri png = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "d.png");
        select("r7", "");
        // Answering with 0, a grant, shows the choice dialog.
        a.onRequestPermissionsResult(6, read, new int[]{0});
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // album
        assertEquals(Intent.ACTION_PICK, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        assertEquals(done("r7", "image", file(png), IMAGE), answer(2, png));

        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera("r8").getAction()); // writing to EXTRA_OUTPUT
        // The app is expected to read cameraFile after capture, so the test fills it before
        // answering; answer(2, null) returns no data intent.
        Files.write(a.imageSelectTools.cameraFile.toPath(), BYTES);
        assertEquals(done("r8", "image", a.imageSelectTools.cameraFile, IMAGE), answer(2, null));
    }

    @Test
    public void cameraFromApi29WritesToGallery() throws Exception {
        AppHarness.runAsSdk(30);
        a = AppHarness.startMain();
        // From API 29 the capture output is a MediaStore row, filled here through the content
        // resolver; the done message must report that row's _data file.
        Uri row = camera("r9").getParcelableExtra(MediaStore.EXTRA_OUTPUT); // a new gallery item
        try (OutputStream os = a.getContentResolver().openOutputStream(row)) {
            os.write(BYTES);
        }
        assertEquals(done("r9", "image", file(row), IMAGE), answer(2, new Intent())); // a result without data
    }
}
