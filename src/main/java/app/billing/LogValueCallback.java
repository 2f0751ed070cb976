/*
 * Logs each received value at error level; a non-String value fails the cast.
 */
package app.billing;

import android.util.Log;
import android.webkit.ValueCallback;

public final class LogValueCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
        Log.e("onReceiveValue", (String) obj);
    }
}
