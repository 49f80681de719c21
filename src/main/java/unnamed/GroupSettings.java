package unnamed;

import android.os.Parcel;

/** The settings item of a Group parcel. */
public final class GroupSettings extends EmptySafeParcel {
  public static final Creator<GroupSettings> CREATOR = new Creator<GroupSettings>() {
    @Override
    public GroupSettings createFromParcel(Parcel in) {
      skip(in);
      return new GroupSettings();
    }

    @Override
    public GroupSettings[] newArray(int size) {
      return new GroupSettings[size];
    }
  };
}
