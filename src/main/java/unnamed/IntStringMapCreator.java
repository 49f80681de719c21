package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.ArrayList;

/** Reads a IntStringMap back from the fields its writeToParcel writes. */
public final class IntStringMapCreator implements Parcelable.Creator<IntStringMap> {
  @Override
  public IntStringMap createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int version = 0;
    ArrayList entries = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          version = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          entries = SafeParcelReader.createTypedList(parcel, header, IntStringEntry.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new IntStringMap(version, entries);
  }

  @Override
  public IntStringMap[] newArray(int size) {
    return new IntStringMap[size];
  }
}
