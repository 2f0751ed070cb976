// Stand-in for Play Billing's RegularImmutableList (R8 name play_billing.h_2): its empty list h.
package com.google.android.gms.internal.play_billing;

public final class h_2 extends e_2 {
    public static final e_2 h = new h_2();

    private h_2() {
        super(new Object[0]);
    }
}
