// Stand-in for Play services' BaseGmsClient (compile-only: MultiAdapter's inlined service calls). No
// Play services here: it has no connected service and no features.
package com.google.android.gms.common.internal;

public class a_2 {
    /** getAvailableFeatures */
    public A0.c[] b() {
        return null;
    }

    /** getService */
    public Object q() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }
}
