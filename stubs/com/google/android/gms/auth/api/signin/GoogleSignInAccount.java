// Stand-in for Play services' GoogleSignInAccount (id, email, display name, photo uri).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class GoogleSignInAccount implements Parcelable {
    public final String e;
    public final String g;
    public final String h;
    public final Uri i;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.e = id;
        this.g = email;
        this.h = displayName;
        this.i = photoUrl;
    }

    @Override
    public String toString() {
        return "GoogleSignInAccount{" + e + ", " + g + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Parcels just these four strings in this order, which CREATOR reads back alike; the Play
        // services class parcels many more fields.
        parcel.writeString(e);
        parcel.writeString(g);
        parcel.writeString(h);
        parcel.writeString(i == null ? null : i.toString());
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            String email = parcel.readString();
            String name = parcel.readString();
            String photo = parcel.readString();
            return new GoogleSignInAccount(id, email, name, photo == null ? null : Uri.parse(photo));
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
