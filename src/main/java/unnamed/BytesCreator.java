/*
 * Rebuilds a FlaggedBytes from its safe-parcel form, reading field headers until the object's end:
 * id 1 is the boolean flag and id 2 the byte array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a FlaggedBytes back from the fields its writeToParcel writes. */
public final class BytesCreator implements Parcelable.Creator<FlaggedBytes> {
  @Override
  public FlaggedBytes createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean enabled = false;
    byte[] data = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          enabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          data = SafeParcelReader.createByteArray(parcel, header);
          break;
        default:
          // Unknown ids are skipped; a missing field leaves the flag false or the array null.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws when the reads did not stop exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new FlaggedBytes(enabled, data);
  }

  @Override
  public FlaggedBytes[] newArray(int size) {
    return new FlaggedBytes[size];
  }
}
