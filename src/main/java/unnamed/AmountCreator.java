package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Class for producing Amount instances by reading from a Parcel. */
public final class AmountCreator
    implements Parcelable.Creator<Amount> {
  public AmountCreator() {}

  @Override
  public final Amount createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Money amount = null;
    double eventTimeInNanos = 0.0D;
    // Id 2 fills amount and id 3 eventTimeInNanos; other ids are skipped. Missing
    // fields stay null and 0.0.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      switch (fieldId) {
        case 2:
          amount = SafeParcelReader.createParcelable(parcel, header, Money.CREATOR);
          break;
        case 3:
          eventTimeInNanos = SafeParcelReader.readDouble(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Amount(amount, eventTimeInNanos);
  }

  @Override
  public final Amount[] newArray(int size) {
    return new Amount[size];
  }
}
