/*
 * Drives picking a photo or video for MainActivity. A dialog, or a direct call, launches a camera
 * capture or a gallery pick with the configured request code, and the activity's result is turned
 * back into a path or Uri here. The instance carries state across that round trip: mediaSrc
 * records which source was launched and cameraFile holds the capture target, so obtainFilePath and
 * obtainFileUri need the same instance that launched. The chained setters enableCrop, mediaType
 * and forResult return this and take effect only on later launches. Static helpers map content
 * Uris to paths, copy content into app storage, read video frames and durations, and encode
 * bitmaps or files as Base64 strings.
 */
package com.common.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.common.GlobalApplication;
import com.ixvevio.whisper.MainActivity;
import com.ixvevio.whisper.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 对图片选择的处理
 *
 */

public class ImageSelectTools {
    public static final String MEDIA_FORM_CAMERA = "camera";//拍照
    public static final String MEDIA_FORM_GALLERY = "gallery";//图库
    /**
     * Capture target of the last camera launch, read back through getCameraFile when the result
     * intent carries no Uri.
     */
    public File cameraFile;
    /**
     * Output file of the last crop request, replaced on every doCropPictures call.
     */
    public File cropFile;
    /**
     * In decimal these are 10001, 10002 and 10003. Crops always report REQUEST_CODE_CROP, while
     * camera and gallery launches report requestCode.
     */
    public static final int REQUEST_CODE_CAMERA =0x2711;//拍照requestCode
    public static final int REQUEST_CODE_GALLERY =0x2712;//图库requestCode
    public static final int REQUEST_CODE_CROP=0x2713;//裁剪

    /**
     * Used by selectResult for both camera and gallery launches, so a gallery pick also reports
     * the camera code unless forResult changed it.
     */
    private int requestCode = REQUEST_CODE_CAMERA;

    public boolean editEnable =false;

    /**
     * Chooses the capture action, the gallery MIME filter, the file extension and the MediaStore
     * collection. For the camera, MEDIA_ALL behaves like MEDIA_IMAGE.
     */
    private MEDIA_TYPE selectType = MEDIA_TYPE.MEDIA_ALL;

    /**
     * Written by doCameraSelect or doGallerySelect right before launching. obtainFilePath and
     * obtainFileUri read it to decide whether to fall back to cameraFile.
     */
    public MEDIA_SRC mediaSrc =MEDIA_SRC.MEDIA_FROM_ALBUM;

    private MediaMetadataRetriever mediaMetadataRetriever;

    public  enum MEDIA_TYPE {//媒体类型
        MEDIA_IMAGE,//图片
        MEDIA_VIDEO,//视频
        MEDIA_ALL//媒体类型
    }

    public enum MEDIA_SRC {//媒体来源
        MEDIA_FROM_CAMERA,//照相机
        MEDIA_FROM_ALBUM//专辑

    }


    /**
     * Cast from the constructor's context, so passing anything but a MainActivity throws
     * ClassCastException.
     */
    public MainActivity mActivity;


    public ImageSelectTools(Context contxt) {
        mediaMetadataRetriever=new MediaMetadataRetriever();
        releaseRetriever(mediaMetadataRetriever);
        mActivity = (MainActivity) contxt;
    }

    //是否打开裁剪
    public ImageSelectTools enableCrop(Boolean isEnabled){
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        editEnable = isEnabled;
        return this;
    }

    public void showImageSelectDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(mActivity.getString(R.string.media_select_dialog_title));

        // Item order matters: index 0 is the camera and index 1 the album, matching the switch
        // cases below.
        builder.setItems(new String[]{mActivity.getString(R.string.media_by_camra), mActivity.getString(R.string.media_by_album)}, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                switch (which) {

                    case 0:

                        doCameraSelect(mActivity);

                        break;

                    case 1:

                        doGallerySelect(mActivity);

                        break;

                }

                dialog.dismiss();

            }

        });

        // Cancel only closes the dialog, and setCancelable(false) keeps back presses and outside
        // taps from dismissing it.
        builder .setNegativeButton(mActivity.getString(R.string.btn_cancel), null);
                builder.setCancelable(false);
        builder.create().show();

    }

    /**
     * Builds a capture intent from selectType and launches it only when some activity resolves it.
     * Otherwise nothing starts, though mediaSrc has already changed.
     */
    public void doCameraSelect(Context context) {
        mediaSrc=MEDIA_SRC.MEDIA_FROM_CAMERA;
        Activity activity = (Activity) context;
        Intent intent=null;
        if (selectType == MEDIA_TYPE.MEDIA_IMAGE) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }else if (selectType == MEDIA_TYPE.MEDIA_VIDEO) {
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 10485760 bytes is 10 MiB. Together with the 30 second duration cap, this bounds
            // recorded clips.
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 10485760L);
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0.5);
        }else {
            intent=new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        }

        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {

            // Names come out as IMG_ plus a yyyyMMdd_HHmmss timestamp plus this extension. Only
            // MEDIA_VIDEO gets .mp4.
            String type =(selectType== ImageSelectTools.MEDIA_TYPE.MEDIA_VIDEO)?".mp4": ".jpg";
            cameraFile = createFile(mActivity,"IMG_", type);
            DlogUtil.log("生成的相机文件路径:"+cameraFile);
            // If cameraFile were null, the intent would still launch below, just without
            // EXTRA_OUTPUT.
            if (cameraFile!= null) {
                Uri fileUri;
                // From Q on, the capture target is a new MediaStore row (Videos for video, else
                // Images) named with the current milliseconds and the type, and cameraFile becomes
                // that row's file. Below Q, the camera writes to cameraFile through the
                // FileProvider, whose authority must match the one declared for this package.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String displayName = System.currentTimeMillis() + type;
                    ContentValues values = new ContentValues(2);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        fileUri = mActivity.getContentResolver().insert(selectType == MEDIA_TYPE.MEDIA_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        fileUri = mActivity.getContentResolver().insert(selectType == MEDIA_TYPE.MEDIA_VIDEO ? MediaStore.Video.Media.INTERNAL_CONTENT_URI : MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
                    }
                    cameraFile = new File(getImagePath(mActivity, fileUri, null));
                    DlogUtil.log("android10像机文件uri:"+fileUri);
                }else  {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    fileUri = FileProvider.getUriForFile(mActivity, GlobalApplication.getInstance().getPackageName()+ ".FileProvider", getCameraFile());
                    DlogUtil.log("android10以下像机文件uri:"+fileUri);
                }

                // The write grant is added on both branches so the camera app may write to
                // fileUri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                DlogUtil.log("像机文件uri:"+fileUri);

            }
            selectResult(intent);
        }
    }

    public void doGallerySelect(Context context) {
        mediaSrc=MEDIA_SRC.MEDIA_FROM_ALBUM;
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Intent.setType clears the data Uri set above, so the pick is matched by MIME type alone.
        if (selectType == MEDIA_TYPE.MEDIA_IMAGE) {
            intent.setType("image/*");

        }else if (selectType == MEDIA_TYPE.MEDIA_VIDEO) {
            intent.setType("video/*");
        }else {
            intent.setType("*/*");
            // For MEDIA_ALL the wildcard type is narrowed to images and videos through
            // EXTRA_MIME_TYPES.
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});

        }
        selectResult(intent);

    }
    private  void selectResult(Intent intent){
        // setFlags replaces every flag already on the intent with FLAG_ACTIVITY_SINGLE_TOP alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mActivity.startActivityForResult(intent,requestCode);
    }

    /**
     * Sends a square crop request to whatever handles the legacy crop action, asking for JPEG
     * output of widthPixels by widthPixels written to cropFile. On a display 1080 pixels wide, for
     * example, the output is 1080x1080. The result comes back as REQUEST_CODE_CROP whatever
     * forResult set.
     */
    public void doCropPictures(Context context,Uri uri) {
        DlogUtil.log("要裁剪的uri:"+uri);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
        }else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        WindowManager wm = mActivity.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        intent.putExtra("outputX", widthPixels);
        intent.putExtra("outputY", widthPixels);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        cropFile =createFile(mActivity,"IMG_",".jpg");
        // Above P the source is first copied into app storage by uriToFileApiQ. That copy replaces
        // the file just created and serves as both crop input and output.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            cropFile= uriToFileApiQ(uri,mActivity);
            DlogUtil.log("处理android30文件"+cropFile);
        }
        // getUriForFile throws IllegalArgumentException if cropFile lies outside the paths
        // configured for this provider authority.
        Uri outputUri= FileProvider.getUriForFile(mActivity,GlobalApplication.getInstance().getPackageName() + ".FileProvider", cropFile);
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.P){
            intent.setDataAndType(outputUri, "image/*");

        }
        DlogUtil.log("裁剪后保存的uri"+outputUri);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("noFaceDetection", true);
        // Read and write access to outputUri is granted to each package that can handle the
        // intent, so whichever handler runs can use the output Uri.
        List<ResolveInfo> resInfoList = GlobalApplication.getInstance().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            GlobalApplication.getInstance().grantUriPermission(packageName, outputUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mActivity.startActivityForResult(intent,REQUEST_CODE_CROP);

    }

    /**
     * A file Uri maps straight to its path, and a content Uri is copied into the app's external
     * Pictures directory, with the copy returned. The result is null for a null Uri, any other
     * scheme, or a failed copy.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        File file = null;
        if (uri == null) return file;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            // The name is the current milliseconds plus a whole number from 1000 to 2000 (random
            // in [0,1), plus 1, times 1000, rounded). These are added as numbers before the
            // extension is appended. For example, millis 5000 and random 0.5 with type image/jpeg
            // give 6500.jpg.
            String displayName = System.currentTimeMillis() + Math.round((Math.random() + 1) * 1000) + "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri));
            File cache = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath(), displayName);
            try (InputStream is =contentResolver.openInputStream(uri);
                 FileOutputStream fos = new FileOutputStream(cache)) {

                // android.os.FileUtils.copy exists only from API 29 on.
                FileUtils.copy(is, fos);
                file = cache;
            } catch (IOException e) {
                // On failure null is returned, and cache may be left partly written.
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Frees a retriever's native resources; release() declares IOException on newer SDKs.
     */
    public static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频的缩略图
     * @param videoPath 视频的路径
     * @return 视频中的一帧
     */
    public static Bitmap getVideoPhoto(String videoPath){
        // Opens a retriever for this call only and releases it once the frame is taken. The bitmap
        // stays usable afterwards.
        MediaMetadataRetriever media=new MediaMetadataRetriever();

        media.setDataSource(videoPath);

        // With no time given, the retriever picks a representative frame, or returns null if none
        // can be found.
        Bitmap bitmap=media.getFrameAtTime();
        releaseRetriever(media);
        return bitmap;
    }

    public static int getVideoDuration(String videoPath){
        // Like getVideoPhoto, uses a retriever of its own and releases it before parsing the
        // duration.
        MediaMetadataRetriever media=new MediaMetadataRetriever();

        media.setDataSource(videoPath);

        String time=media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        releaseRetriever(media);

        // Metadata duration is in milliseconds and integer division truncates, so 30999 ms becomes
        // 30. A file without a duration gives 0.
        int duration=time == null ? 0 : Integer.parseInt(time);
        return  duration / 1000;
    }

    /**
     * Only builds a File handle and makes sure its directory exists; nothing is written. Two calls
     * within the same second with the same prefix and type yield the same name.
     */
    public static File createFile(Context context,String prefix, String type) {
        File dir;
        // The test is strictly above Q, so API 29 still uses the shared DCIM or data directory,
        // while doCameraSelect already switches to MediaStore at Q.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
           dir = new File(context.getExternalFilesDir(null).getAbsolutePath());
            DlogUtil.log("android30文件路径"+dir);
        }else {
            if (LocalFileUtil.isExistSdCard()) {
                dir = new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/");
            } else {
                dir = Environment.getDataDirectory();
            }
            DlogUtil.log("android30以下文件路径"+dir);
        }
        // The result of mkdirs is not checked, so a directory that cannot be created surfaces only
        // when the file is written.
        if (!dir.exists()||!dir.isDirectory()) {// 判断文件目录是否存在

            dir.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String dateFormat2 = dateFormat.format(date);
        String fileName = prefix + dateFormat2 + type;
        File file =new File(dir, fileName);
        return file;
    }

    public String obtainFilePath(Context context, Intent data){
        String filePath="";
        // When the camera was given EXTRA_OUTPUT the result intent may be null or carry no data, so
        // the path of cameraFile is used. The gallery branch reads data directly and needs a non-null
        // intent.
        if (mediaSrc==MEDIA_SRC.MEDIA_FROM_CAMERA) {

            if (data != null && data.getData() != null){
                // getImageFilePath can return null for Uris it cannot map, and that null is passed
                // back.
                filePath = getImageFilePath(context, data.getData());
            }else {
                // From Q on this is the MediaStore row's path set in doCameraSelect, and below Q
                // it is the path from createFile.
                filePath = getCameraFile().getAbsolutePath();
            }
        } else {
            filePath = getImageFilePath(context, data.getData());
        }
        return filePath;
    }

    /**
     * Prefers the Uri in the result. For camera launches without one, it rebuilds a FileProvider
     * Uri for cameraFile, which must lie inside the provider's configured paths.
     */
    public Uri obtainFileUri(Context context, Intent data){
        Uri uri=null;
        if (data != null&&data.getData()!=null){
            uri = data.getData();
        }else{
            if (mediaSrc==MEDIA_SRC.MEDIA_FROM_CAMERA) {
                uri = FileProvider.getUriForFile(mActivity, GlobalApplication.getInstance().getPackageName() + ".FileProvider", getCameraFile());
            } else {
                uri = data.getData();
            }
        }

        return uri;
    }

    /**
     * Returns the DATA column of the first matching row. The result is null when the query returns
     * no cursor or no rows, or lacks that column.
     */
    private static String getImagePath(Context context, Uri myUri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = context.getContentResolver().query(myUri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
        if (cursor != null){
            if (cursor.moveToFirst()) {
                int index=cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index>-1)
                    path = cursor.getString(index);
            }
            cursor.close();
        }

        return path;
    }

    /**
     * Handles media and downloads document Uris and plain content Uris. Other document
     * authorities, and file Uris, give null.
     */
    public static String getImageFilePath(Context context, Uri myUri){
        if (myUri == null) return null;
        String path = null;
        if (DocumentsContract.isDocumentUri(context, myUri)) {
            // 如果是document类型的Uri，则通过document id来进行处理
            String documentId = DocumentsContract.getDocumentId(myUri);
            // Media document ids look like "image:42", so index 1 of the split is the row id
            // queried in the external Videos table for "video", else in the Images table.
            if("com.android.providers.media.documents".equals(myUri.getAuthority())) {
                // 使用':'分割
                String id = documentId.split(":")[1];

                // For document id "image:42" this builds the selection "_id=42" and queries the
                // external Images table.
                String selection = MediaStore.Images.Media._ID + "=" + id;
                path = getImagePath(context, "video".equals(documentId.split(":")[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if("com.android.providers.downloads.documents".equals(myUri.getAuthority())) {
                // Download document ids are parsed as a long, so a non-numeric id throws
                // NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                path = getImagePath(context, contentUri, null);
            }
        } else if("content".equalsIgnoreCase(myUri.getScheme())) {
            // 如果是content类型的Uri
            path = getImagePath(context, myUri, null);
        }

        return path;
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. NO_WRAP keeps the Base64 on a single
     * line. A null bitmap yields null.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Streams the file through Base64OutputStream in 4096-byte chunks and returns it as a data
     * URI. Null comes back when the file is missing or reading fails.
     */
    public static String imageToBase64(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream is = new FileInputStream(file);
             ByteArrayOutputStream baos = new ByteArrayOutputStream();
             Base64OutputStream b64os = new Base64OutputStream(baos, Base64.NO_WRAP)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                b64os.write(buffer, 0, bytesRead);
            }
            // Closing the Base64 stream before reading baos writes its final padded block. Without
            // this, the last bytes would be missing from the string.
            b64os.close();
           return  "data:image/png;base64,"+baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same streaming as imageToBase64, with a video/mp4 data URI prefix.
     */
    public static String videoToBase64(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream is = new FileInputStream(file);
             ByteArrayOutputStream baos = new ByteArrayOutputStream();
             Base64OutputStream b64os = new Base64OutputStream(baos, Base64.NO_WRAP)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = is.read(buffer)) != -1) {
                b64os.write(buffer, 0, bytesRead);
            }
            b64os.close();
           return  "data:video/mp4;base64,"+baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Affects only later camera and gallery launches, since crops always use REQUEST_CODE_CROP.
     */
    public ImageSelectTools forResult(int requestCode){

        this.requestCode= requestCode;

        return this;
    }

    public File getCameraFile() {
        return cameraFile;
    }


    public File getCropFile() {
        return cropFile;
    }

    public MEDIA_SRC mediaSrc() {
        return mediaSrc;
    }

    /**
     * Must be set before doCameraSelect or doGallerySelect, because it decides the intent action,
     * the MIME filter, the extension and the MediaStore collection.
     */
    public ImageSelectTools mediaType(ImageSelectTools.MEDIA_TYPE type) {
        this.selectType = type;
        return this;
    }



}
