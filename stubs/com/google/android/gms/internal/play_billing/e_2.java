// Stand-in for Play Billing's ImmutableList (R8 name play_billing.e_2): a fixed copy of a list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public class e_2 extends AbstractList {
    private final Object[] items;

    e_2(Object[] items) {
        this.items = items;
    }

    /** copyOf */
    public static e_2 l(Collection list) {
        return new e_2(list.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }

    @Override
    public c iterator() {
        return new c(this);
    }
}
