// Stand-in for GMS's base binder proxy (R8 name O0.a_2): remote binder b, interface descriptor c.
package O0;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 {
    public final IBinder b;
    public final String c;

    public a_2(IBinder b, String c) {
        this.b = b;
        this.c = c;
    }

    /** One-way transact of data under code; the parcel is recycled. */
    public final void f(Parcel data, int code) throws RemoteException {
        try {
            b.transact(code, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
