// Stand-in for Play services' GoogleSignInResult (an account or none, with its Status).
package x0;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class c {
    public final Status d;
    public final GoogleSignInAccount e;

    public c(GoogleSignInAccount account, Status status) {
        this.e = account;
        this.d = status;
    }
}
