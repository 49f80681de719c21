/*
 * Account data with no fields of its own: its creator skips the object's data in the parcel and
 * returns a new empty instance.
 */
package unnamed;

import android.os.Parcel;

/** The account data an account-transfer callback receives. */
public final class AccountData extends EmptySafeParcel {
  public static final Creator<AccountData> CREATOR = new Creator<AccountData>() {
    @Override
    public AccountData createFromParcel(Parcel in) {
      skip(in);
      return new AccountData();
    }

    @Override
    public AccountData[] newArray(int size) {
      return new AccountData[size];
    }
  };
}
