// Stand-in for Play services' Status (a sign-in result's status code and message).
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
    /** RESULT_SUCCESS */
    public static final Status h = new Status(0, null);
    /** RESULT_INTERNAL_ERROR */
    public static final Status j = new Status(8, null);

    public final int d;
    public final String e;

    public Status(int code, String message) {
        this.d = code;
        this.e = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels only code and message; the Play services Status also carries a pending intent
        // and connection result.
        parcel.writeInt(d);
        parcel.writeString(e);
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel parcel) {
            return new Status(parcel.readInt(), parcel.readString());
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
