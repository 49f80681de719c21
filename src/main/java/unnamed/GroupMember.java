package unnamed;

import android.os.Parcel;

/** A member item of a Group parcel. */
public final class GroupMember extends EmptySafeParcel {
  public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
    @Override
    public GroupMember createFromParcel(Parcel in) {
      skip(in);
      return new GroupMember();
    }

    @Override
    public GroupMember[] newArray(int size) {
      return new GroupMember[size];
    }
  };
}
