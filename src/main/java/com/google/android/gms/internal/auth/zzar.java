/*
 * Rebuilds a zzaq from its safe-parcel form: validateObjectHeader gives the position where the
 * object ends, and the loop reads field headers up to it, taking id 1 as an int version and id 2
 * as a string.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a zzaq back from the fields its writeToParcel writes. */
public final class zzar implements Parcelable.Creator<zzaq> {
  @Override
  public zzaq createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    String value = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          value = SafeParcelReader.createString(parcel, header);
          break;
        // Other ids are skipped, so parcels with extra fields still read; a field that never
        // appears leaves 0 or null.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzaq(version, value);
  }

  @Override
  public zzaq[] newArray(int size) {
    return new zzaq[size];
  }
}
