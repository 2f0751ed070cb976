// Stand-in for AndroidX ContextCompat.checkSelfPermission (R8 name w.d_2.a).
package w;

import android.content.Context;
import android.os.Process;

public final class d_2 {

    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
