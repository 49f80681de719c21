/*
 * Rebuilds a LatLng from a SafeParcelable-encoded parcel: it reads field headers up to the
 * object's declared end, taking field 2 as latitude and field 3 as longitude and skipping any
 * other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // A missing field leaves its coordinate at 0.0.
    double longitude = 0.0d;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    double latitude = 0.0d;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          latitude = SafeParcelReader.readDouble(parcel, header);
          break;
        case 3:
          longitude = SafeParcelReader.readDouble(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading finished at the object's declared end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new LatLng(latitude, longitude);
  }

  @Override
  public final Object[] newArray(int size) {
    return new LatLng[size];
  }
}
