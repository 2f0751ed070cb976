// Stand-in for Play services' sign-in intent builder (with its logger, R8-merged into the same class).
package y0;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class h_2 {
    /** the logger */
    public static final h_2 a = new h_2();

    /** The plain sign-in intent, for this app's package. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public void a(String message, Object[] args) {
        Log.d("GoogleSignInCommon", String.format(message, args));
    }
}
