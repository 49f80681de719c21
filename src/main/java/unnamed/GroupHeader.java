package unnamed;

import android.os.Parcel;

/** The header item of a Group parcel. */
public final class GroupHeader extends EmptySafeParcel {
  public static final Creator<GroupHeader> CREATOR = new Creator<GroupHeader>() {
    @Override
    public GroupHeader createFromParcel(Parcel in) {
      skip(in);
      return new GroupHeader();
    }

    @Override
    public GroupHeader[] newArray(int size) {
      return new GroupHeader[size];
    }
  };
}
