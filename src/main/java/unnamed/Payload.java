/*
 * Creates Payload objects from parcels: createFromParcel calls the inherited skip on the parcel,
 * then returns a new Payload that has no fields.
 */
package unnamed;

import android.os.Parcel;

/** The payload an account-transfer callback receives. */
public final class Payload extends EmptySafeParcel {
  public static final Creator<Payload> CREATOR = new Creator<Payload>() {
    @Override
    public Payload createFromParcel(Parcel in) {
      skip(in);
      return new Payload();
    }

    @Override
    public Payload[] newArray(int size) {
      return new Payload[size];
    }
  };
}
