// Stand-in for Play Billing's ImmutableList iterator (R8 name play_billing.c).
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

public final class c implements Iterator {
    private final e_2 list;
    private int next;

    c(e_2 list) {
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        return next < list.size();
    }

    @Override
    public Object next() {
        return list.get(next++);
    }
}
