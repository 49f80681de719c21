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
    int validate = SafeParcelReader.N(parcel);
    Money amount = null;
    double eventTimeInNanos = 0.0D;
    // Id 2 fills amount and id 3 eventTimeInNanos; other ids go to SafeParcelReader.M. Missing
    // fields stay null and 0.0.
    while (parcel.dataPosition() < validate) {
      int header = SafeParcelReader.E(parcel);
      int fieldId = SafeParcelReader.w(header);
      switch (fieldId) {
        case 2:
          amount = (Money) SafeParcelReader.p(parcel, header, Money.CREATOR);
          break;
        case 3:
          eventTimeInNanos = SafeParcelReader.A(parcel, header);
          break;
        default:
          SafeParcelReader.M(parcel, header);
          break;
      }
    }
    SafeParcelReader.v(parcel, validate);
    return new Amount(amount, eventTimeInNanos);
  }

  @Override
  public final Amount[] newArray(int size) {
    return new Amount[size];
  }
}
