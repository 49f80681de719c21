package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/** Class for producing Group instances by reading from a Parcel. */
public final class GroupCreator
    implements Parcelable.Creator<Group> {



  public GroupCreator() {
  }

  @Override
  public final Group createFromParcel(Parcel parcel) {
    int header = SafeParcelReader.N(parcel);
    ArrayList members = null;
    GroupHeader groupHeader = null;
    String groupName = null;
    GroupSettings groupSettings = null;
    GroupStatus status = null;
    ArrayList groupTags = null;
    // Ids 1 to 6 map to the constructor arguments in order; ids 1 and 6 are lists. Absent fields
    // stay null, a repeated id keeps its last value, and other ids go to SafeParcelReader.M.
    while (parcel.dataPosition() < header) {
      int fieldHeader = SafeParcelReader.E(parcel);
      switch (SafeParcelReader.w(fieldHeader)) {
        case 1:
          members = SafeParcelReader.u(parcel, fieldHeader, GroupMember.CREATOR);
          break;
        case 2:
          groupHeader = (GroupHeader) SafeParcelReader.p(parcel, fieldHeader, GroupHeader.CREATOR);
          break;
        case 3:
          groupName = SafeParcelReader.q(parcel, fieldHeader);
          break;
        case 4:
          groupSettings = (GroupSettings) SafeParcelReader.p(parcel, fieldHeader, GroupSettings.CREATOR);
          break;
        case 5:
          status = (GroupStatus) SafeParcelReader.p(parcel, fieldHeader, GroupStatus.CREATOR);
          break;
        case 6:
          groupTags = SafeParcelReader.u(parcel, fieldHeader, GroupTag.CREATOR);
          break;
        default:
          SafeParcelReader.M(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.v(parcel, header);
    return new Group(members, groupHeader, groupName, groupSettings, status, groupTags);
  }

  @Override
  public final Group[] newArray(int size) {
    return new Group[size];
  }



}
