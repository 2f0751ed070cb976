// Stand-in for GMS Cloud Messaging's Rpc (R8 name z0.a_2): no messaging service answers here, so a request
// ends in a failed task.
package z0;

import android.os.Bundle;

import java.io.IOException;

public final class a_2 {
    public Z0.p_2 a(Bundle request) {
        Z0.p_2 task = new Z0.p_2();
        task.l(new IOException("MISSING_INSTANCEID_SERVICE"));
        return task;
    }
}
