/*
 * Read only to be passed over: createFromParcel hands the parcel to skip and returns a new
 * ConfigItem that keeps no values from it.
 */
package unnamed;

import android.os.Parcel;

/** An item of a ConfigBundle parcel. */
public final class ConfigItem extends EmptySafeParcel {
  public static final Creator<ConfigItem> CREATOR = new Creator<ConfigItem>() {
    @Override
    public ConfigItem createFromParcel(Parcel in) {
      skip(in);
      return new ConfigItem();
    }

    @Override
    public ConfigItem[] newArray(int size) {
      return new ConfigItem[size];
    }
  };
}
