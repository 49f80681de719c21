/*
 * Consumed only to move past it: the creator passes the parcel to skip and returns a new
 * CredentialExtensions built without any values from the parcel.
 */
package unnamed;

import android.os.Parcel;

/** The extensions a CredentialRecord carries; no caller reads their fields. */
public final class CredentialExtensions extends EmptySafeParcel {
  public static final Creator<CredentialExtensions> CREATOR = new Creator<CredentialExtensions>() {
    @Override
    public CredentialExtensions createFromParcel(Parcel in) {
      skip(in);
      return new CredentialExtensions();
    }

    @Override
    public CredentialExtensions[] newArray(int size) {
      return new CredentialExtensions[size];
    }
  };
}
