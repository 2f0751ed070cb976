// Stand-in for Play services' LocationRequest (compile-only: MultiAdapter's location call).
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class LocationRequest implements Parcelable {
    public final int d;
    public final long e;
    public final long f;
    public final long g;
    public final long h;
    public final int i;
    public final float j;
    public final boolean k;
    public final long l;
    public final int m;
    public final int n;
    public final String o;
    public final boolean p;
    public final WorkSource q;
    public final S0.h_2 r;

    public LocationRequest(int priority, long interval, long minInterval, long maxDelay, long expireIn, long expireAt,
            int maxUpdates, float minDistance, boolean waitForAccurate, long maxAge, int granularity, int throttle,
            String moduleId, boolean bypass, WorkSource workSource, S0.h_2 impersonation) {
        this.d = priority;
        this.e = interval;
        this.f = minInterval;
        this.g = maxDelay;
        this.h = expireAt;
        this.i = maxUpdates;
        this.j = minDistance;
        this.k = waitForAccurate;
        this.l = maxAge;
        this.m = granularity;
        this.n = throttle;
        this.o = moduleId;
        this.p = bypass;
        this.q = workSource;
        this.r = impersonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the priority and interval, unlike Play services' LocationRequest, whose parcel
     * carries every field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(d);
        parcel.writeLong(e);
    }
}
