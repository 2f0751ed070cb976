/*
 * Holds one int constant, zero; the static block reads the external storage path without keeping
 * it.
 */
package app.billing;

import android.os.Environment;

public abstract class StorageConstants {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
