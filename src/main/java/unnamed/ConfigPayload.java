/*
 * The payload field is consumed rather than read: the creator passes the parcel to skip and builds
 * a ConfigPayload with no arguments, so nothing parcelled survives.
 */
package unnamed;

import android.os.Parcel;

/** The payload item of a ConfigBundle parcel. */
public final class ConfigPayload extends EmptySafeParcel {
  public static final Creator<ConfigPayload> CREATOR = new Creator<ConfigPayload>() {
    @Override
    public ConfigPayload createFromParcel(Parcel in) {
      skip(in);
      return new ConfigPayload();
    }

    @Override
    public ConfigPayload[] newArray(int size) {
      return new ConfigPayload[size];
    }
  };
}
