/*
 * Rebuilds a zzav from its safe-parcel form: validateObjectHeader gives the position where the
 * object ends, and the loop reads field headers up to it, taking id 1 as an int version, id 2 as a
 * string and id 3 as an int duration.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a zzav back from the fields its writeToParcel writes. */
public final class zzaw implements Parcelable.Creator<zzav> {
  @Override
  public zzav createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String value = null;
    int duration = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          value = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          duration = SafeParcelReader.readInt(parcel, header);
          break;
        // Other ids are skipped, so parcels with extra fields still read; a field that never
        // appears leaves 0 or null.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzav(version, value, duration);
  }

  @Override
  public zzav[] newArray(int size) {
    return new zzav[size];
  }
}
