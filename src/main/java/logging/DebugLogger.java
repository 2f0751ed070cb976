/*
 * Routes the program's log calls through DlogUtil and adds thin forwards to PermissionUtil.
 * requestPermissions stores the listener and PermissionUtil's request code in statics, so the
 * activity's permission result can find them after the system answers. A new request overwrites
 * both, so only the latest pending request is remembered.
 */
package logging;

import android.app.Activity;

import app.billing.StateListener;

import com.common.tool.DlogUtil;
import com.common.tool.PermissionUtil;

/**
 * The program's logger: DlogUtil's logging plus PermissionUtil's permission requests, with the
 * pending request code and StateListener that MainActivity.onRequestPermissionsResult reads.
 */
public class DebugLogger extends DlogUtil {
    /**
     * -1 means no request has been made; it is set only after PermissionUtil.requestPermissions
     * returns.
     */
    public static int pendingRequestCode = -1;
    public static StateListener pendingCallback;

    public static void logError(String str) {
        error(str);
    }

    public static void print(String str) {
        log(str);
    }

    public static void debug(String str) {
        log(str);
    }

    public static void openAppSettings(Activity activity) {
        PermissionUtil.toPermissionSetting(activity);
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions, final StateListener listener) {
        pendingCallback = listener;
        PermissionUtil.requestPermissions(activity, requestCode, permissions, new PermissionUtil.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Granted and denied each call the listener once; the list of denied permissions
                // is not passed on.
                listener.onOpen();
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                listener.onClose();
            }
        });
        // The code is read from PermissionUtil after the call rather than taken from the
        // requestCode argument, so it matches what PermissionUtil recorded.
        pendingRequestCode = PermissionUtil.getRequestCode();
    }
}
