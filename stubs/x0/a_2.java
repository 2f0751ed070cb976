// Stand-in for Play services' GoogleSignInClient (a service: no Play services here). c() answers the
// plain sign-in implementation, so MainActivity builds the plain sign-in intent (y0.h_2.a).
package x0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class a_2 {
    public final Context a;
    public final Activity b;
    public final y0.i_2 c;
    public final B0.b_2 d;
    public final B0.f e;

    public a_2(Context context, Activity activity, y0.i_2 api, GoogleSignInOptions options, B0.f settings) {
        this.a = context;
        this.b = activity;
        this.c = api;
        this.d = options;
        this.e = settings;
    }

    /** The sign-in implementation, 1-based: 4 = the plain sign-in intent. */
    public int c() {
        return 4;
    }
}
