/*
 * Rebuilds an ActivityTransition from its safe-parcel form, reading field headers until the
 * object's end: id 1 is the activity type and id 2 the transition type, both ints.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a ActivityTransition back from the fields its writeToParcel writes. */
public final class ActivityTransitionCreator implements Parcelable.Creator<ActivityTransition> {
  @Override
  public ActivityTransition createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int activityType = 0;
    int transitionType = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          activityType = SafeParcelReader.readInt(parcel, header);
          break;
        case 2:
          transitionType = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          // Unknown ids are skipped; a missing field leaves its type at 0.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws when the reads did not stop exactly at the object's end.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new ActivityTransition(activityType, transitionType);
  }

  @Override
  public ActivityTransition[] newArray(int size) {
    return new ActivityTransition[size];
  }
}
