package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Class for producing PendingIntentHolder instances by reading from a Parcel. */
public final class PendingIntentCreator
    implements Parcelable.Creator<PendingIntentHolder> {
  public PendingIntentCreator() {}

  @Override
  public final PendingIntentHolder createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PendingIntent pendingIntent = null;
    // Reads fields until the position reaches end. Only id 1 is kept, other ids are
    // skipped; without id 1 the holder gets a null PendingIntent.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      if (SafeParcelReader.getFieldId(header) != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new PendingIntentHolder(pendingIntent);
  }

  @Override
  public final PendingIntentHolder[] newArray(int size) {
    return new PendingIntentHolder[size];
  }
}
