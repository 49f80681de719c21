package unnamed;

import android.os.Parcel;

/** A tag item of a Group parcel. */
public final class GroupTag extends EmptySafeParcel {
  public static final Creator<GroupTag> CREATOR = new Creator<GroupTag>() {
    @Override
    public GroupTag createFromParcel(Parcel in) {
      skip(in);
      return new GroupTag();
    }

    @Override
    public GroupTag[] newArray(int size) {
      return new GroupTag[size];
    }
  };
}
