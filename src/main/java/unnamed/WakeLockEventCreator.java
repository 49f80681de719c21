/*
 * Rebuilds a WakeLockEvent from a safe-parcel. The object header gives the end offset. Each field
 * header then carries an id from 1 to 9 that picks which local receives the value, and the
 * collected values go to the constructor in id order. Fields may come in any order or be missing;
 * missing ones keep the defaults set before the loop (0, false or null).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Reads a WakeLockEvent back from the fields its writeToParcel writes. */
public final class WakeLockEventCreator implements Parcelable.Creator<WakeLockEvent> {
  @Override
  public WakeLockEvent createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    long timestampMillis = 0L;
    boolean isAcquire = false;
    WorkSource workSource = null;
    String tag = null;
    int[] uids = null;
    boolean isShared = false;
    String displayName = null;
    long durationMillis = 0L;
    String callerName = null;
    // Reading stops at the end offset taken from the object header rather than at the parcel's
    // data size.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          timestampMillis = SafeParcelReader.readLong(parcel, header);
          break;
        case 2:
          isAcquire = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 3:
          workSource = SafeParcelReader.createParcelable(parcel, header, WorkSource.CREATOR);
          break;
        case 4:
          tag = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          uids = SafeParcelReader.createIntArray(parcel, header);
          break;
        case 6:
          isShared = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 7:
          displayName = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          durationMillis = SafeParcelReader.readLong(parcel, header);
          break;
        case 9:
          callerName = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // An unknown id is passed over using the size in its header, so a parcel carrying extra
          // fields still reads without error.
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Checks that reading stopped exactly at the end offset before the event is built.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new WakeLockEvent(timestampMillis, isAcquire, workSource, tag, uids, isShared, displayName, durationMillis, callerName);
  }

  @Override
  public WakeLockEvent[] newArray(int size) {
    return new WakeLockEvent[size];
  }
}
