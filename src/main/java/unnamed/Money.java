/*
 * Parcelable whose creator calls skip on the incoming parcel and then returns a new Money that
 * holds no values read from it.
 */
package unnamed;

import android.os.Parcel;

/** The money value an Amount parcel carries. */
public final class Money extends EmptySafeParcel {
  public static final Creator<Money> CREATOR = new Creator<Money>() {
    @Override
    public Money createFromParcel(Parcel in) {
      skip(in);
      return new Money();
    }

    @Override
    public Money[] newArray(int size) {
      return new Money[size];
    }
  };
}
