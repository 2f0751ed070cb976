// Stand-in for a class R8 merged from emoji2's MetadataRepoLoaderCallback and GMS SafeParcelWriter's statics
// (R8 name K0.a_2); the writer statics do the plain header/length writing the real ones do.
package K0;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class a_2 {
    /** beginObjectHeader / beginVariableData */
    public static int e0(Parcel parcel, int id) {
        parcel.writeInt(-65536 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** writeHeader */
    public static void m0(Parcel parcel, int id, int size) {
        parcel.writeInt(id | (size << 16));
    }

    /** finishObjectHeader / finishVariableData */
    public static void j0(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** writeIBinder (a null binder is left out) */
    public static void Z(Parcel parcel, int id, IBinder binder) {
        if (binder != null) {
            int start = e0(parcel, id);
            parcel.writeStrongBinder(binder);
            j0(parcel, start);
        }
    }

    /** writeParcelable (a null value is left out) */
    public static void a0(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = e0(parcel, id);
            value.writeToParcel(parcel, flags);
            j0(parcel, start);
        }
    }

    /** writeString (a null value is left out) */
    public static void b0(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = e0(parcel, id);
            parcel.writeString(value);
            j0(parcel, start);
        }
    }
}
