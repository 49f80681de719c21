/*
 * Safe-parcelable value with a version int as field 1, a required string as field 2 and another
 * int as field 3. Both constructors store 1 as the version whatever is passed, checkNotNull
 * rejects a null string, and the third int is kept as given; CREATOR is a zzaw.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzav extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzav> CREATOR = new zzaw();
    final int zza;
    public final String zzb;
    public final int zzc;

    public zzav(int version, String value, int duration) {
        this.zza = 1;
        this.zzb = Preconditions.checkNotNull(value);
        this.zzc = duration;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written by id between the header calls, which record the object's length.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.writeInt(parcel, 3, this.zzc);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzav(String value, int duration) {
        this(1, value, duration);
    }
}
