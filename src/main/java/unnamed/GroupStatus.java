package unnamed;

import android.os.Parcel;

/** The status item of a Group parcel. */
public final class GroupStatus extends EmptySafeParcel {
  public static final Creator<GroupStatus> CREATOR = new Creator<GroupStatus>() {
    @Override
    public GroupStatus createFromParcel(Parcel in) {
      skip(in);
      return new GroupStatus();
    }

    @Override
    public GroupStatus[] newArray(int size) {
      return new GroupStatus[size];
    }
  };
}
