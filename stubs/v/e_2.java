// Stand-in for AndroidX ActivityCompat (R8 name v.e_2): requestPermissions (c), shouldShowRequestPermissionRationale (d).
package v;

import android.app.Activity;

public final class e_2 {

    public static void c(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean d(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
