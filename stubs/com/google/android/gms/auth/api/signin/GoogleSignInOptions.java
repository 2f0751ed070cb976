// Stand-in for Play services' GoogleSignInOptions (the scopes and flags a sign-in asks for).
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoogleSignInOptions implements B0.b_2 {
    /** SCOPE_EMAIL */
    public static final Scope o = new Scope("email");
    /** SCOPE_OPENID */
    public static final Scope p = new Scope("openid");
    /** SCOPE_GAMES_LITE */
    public static final Scope q = new Scope("https://www.googleapis.com/auth/games_lite");
    /** SCOPE_GAMES */
    public static final Scope r = new Scope("https://www.googleapis.com/auth/games");
    /** DEFAULT_SIGN_IN: id and profile */
    public static final GoogleSignInOptions n;

    static {
        ArrayList scopes = new ArrayList();
        scopes.add(p);
        scopes.add(new Scope("profile"));
        n = new GoogleSignInOptions(3, scopes, null, false, false, false, null, null, new HashMap(), null);
    }

    public final int d;
    public final ArrayList e;
    public final Account f;
    public final boolean g;
    public final boolean h;
    public final boolean i;
    public final String j;
    public final String k;
    public final ArrayList l;
    public final String m;

    public GoogleSignInOptions(int version, ArrayList scopes, Account account, boolean idToken, boolean serverAuthCode,
            boolean forceRefresh, String serverClientId, String hostedDomain, HashMap extensions, String logSessionId) {
        this.d = version;
        this.e = scopes;
        this.f = account;
        this.g = idToken;
        this.h = serverAuthCode;
        this.i = forceRefresh;
        this.j = serverClientId;
        this.k = hostedDomain;
        this.l = new ArrayList(extensions.values());
        this.m = logSessionId;
    }

    /** Extension list to map by position. */
    public static HashMap c(ArrayList extensions) {
        HashMap map = new HashMap();
        for (Object extension : extensions) {
            // Keys each extension by its position, so two extensions get keys 0 and 1; Play
            // services keys them by extension type and returns an empty map for a null list, where
            // this loop throws.
            map.put(map.size(), extension);
        }
        return map;
    }
}
