// Stand-in for the TRTC SDK's LiteavLog: a = info log, written to the Android log.
package com.tencent.liteav.base.util;

import android.util.Log;

public final class LiteavLog {
    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
