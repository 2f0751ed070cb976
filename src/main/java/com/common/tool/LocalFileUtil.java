package com.common.tool;

import android.os.Environment;

public class LocalFileUtil {

    /**
     * True when shared external storage is mounted and writable.
     */
    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
