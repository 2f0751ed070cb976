// Stand-in for the Tasks.forResult static R8 merged into play_billing.E_2.
package com.google.android.gms.internal.play_billing;

public final class E_2 {

    /** Tasks.forResult: a task finished with result (sign-in). */
    public static Z0.p_2 u(Object result) {
        Z0.p_2 task = new Z0.p_2();
        task.m(result);
        return task;
    }
}
