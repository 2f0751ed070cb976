// Stand-in for Play Billing's BillingHelper (R8 name play_billing.o_2): RESPONSE_CODE / DEBUG_MESSAGE from a
// service answer, and its log lines.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import f0.d_2;

public final class o_2 {
    /** the response code of a service answer (none: 6, no code: 0) */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            e(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        e(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static d_2 b(Intent intent, String tag) {
        if (intent == null) {
            e("BillingHelper", "Got null intent!");
            return new d_2(6, "An internal error occurred.");
        }
        return new d_2(a(intent.getExtras(), tag), c(intent.getExtras(), tag));
    }

    public static String c(Bundle bundle, String tag) {
        if (bundle == null) {
            return "";
        }
        Object message = bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }

    /**
     * Logs without checking Log.isLoggable for the tag, unlike Play Billing's helper, which logs
     * only when the tag's level is enabled.
     */
    public static void d(String tag, String message) {
        Log.v(tag, message);
    }

    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    public static void f(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
