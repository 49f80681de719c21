/*
 * Rebuilds a ConnectionConfig from a safe parcel by reading tagged fields, in any order, until the
 * end position the header gives.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a ConnectionConfig back from the fields its writeToParcel writes. */
public final class ConnectionConfigCreator implements Parcelable.Creator<ConnectionConfig> {
  @Override
  public ConnectionConfig createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    String url = null;
    // A field missing from the parcel keeps its default here: null for the strings and false for
    // the flags.
    boolean enabled = false;
    boolean visible = false;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          url = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          enabled = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 5:
          visible = SafeParcelReader.readBoolean(parcel, header);
          break;
        // Field 1 and any unknown id are skipped by the size in their header, so parcels with
        // extra fields still read.
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws unless reading stopped exactly at the end position the header announced.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ConnectionConfig(name, url, enabled, visible);
  }

  @Override
  public ConnectionConfig[] newArray(int size) {
    return new ConnectionConfig[size];
  }
}
