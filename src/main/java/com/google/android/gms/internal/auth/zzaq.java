/*
 * Safe-parcelable value with a version int as field 1 and a required string as field 2. The
 * constructors reject a null string through checkNotNull and always store 1 as the version,
 * whatever version argument is given; CREATOR is a zzar used to rebuild instances.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class zzaq extends AbstractSafeParcelable {

    public static final Parcelable.Creator<zzaq> CREATOR = new zzar();
    final int zza;
    public final String zzb;

    public zzaq(int version, String value) {
        this.zza = 1;
        this.zzb = Preconditions.checkNotNull(value);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The begin and finish header calls bracket the fields so that the written object records
        // its own length; the fields are tagged by ids 1 and 2.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.zza);
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public zzaq(String value) {
        this(1, value);
    }
}
