// Stand-in for Play services' Preconditions (with ApiExceptionUtil.fromStatus, R8-merged into it).
package D0;

import com.google.android.gms.common.api.Status;

public final class y_2 {
    /** checkArgument */
    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /** checkNotNull */
    public static void f(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
    }

    /** checkNotNull with a message */
    public static void g(String message, Object value) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /** ApiExceptionUtil.fromStatus */
    public static B0.d_2 j(Status status) {
        return new B0.d_2(status);
    }
}
