package picker;

import app.billing.StateListener;

import com.common.tool.ImageSelectTools;
import com.ixvevio.whisper.MainActivity;

import logging.DebugLogger;

/**
 * Below API 33, the answer to the media permission request: granted opens ImageSelectTools' camera or
 * album choice for the page's type, its result coming back with the given request code.
 */
public final class MediaPermissionCallback implements StateListener {
    public final MainActivity activity;
    public final String type;
    public final int code;

    public MediaPermissionCallback(MainActivity activity, String type, int code) {
        this.activity = activity;
        this.type = type;
        this.code = code;
    }

    @Override
    public void onOpen() {
        ImageSelectTools.MEDIA_TYPE mediaType = ImageSelectTools.MEDIA_TYPE.MEDIA_ALL;
        if ("image".equals(type)) {
            mediaType = ImageSelectTools.MEDIA_TYPE.MEDIA_IMAGE;
        } else if ("video".equals(type)) {
            mediaType = ImageSelectTools.MEDIA_TYPE.MEDIA_VIDEO;
        }
        activity.imageSelectTools.mediaType(mediaType).forResult(code).showImageSelectDialog();
    }

    @Override
    public void onClose() {
        DebugLogger.openAppSettings(activity);
        activity.postToWeb("{method:'onAlert',params:{msg:'User refuses permission'}}");
    }
}
