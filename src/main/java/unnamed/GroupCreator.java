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
    int end = SafeParcelReader.validateObjectHeader(parcel);
    ArrayList members = null;
    GroupHeader groupHeader = null;
    String groupName = null;
    GroupSettings groupSettings = null;
    GroupStatus status = null;
    ArrayList groupTags = null;
    // Ids 1 to 6 map to the constructor arguments in order; ids 1 and 6 are lists. Absent fields
    // stay null, a repeated id keeps its last value, and other ids are skipped.
    while (parcel.dataPosition() < end) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(fieldHeader)) {
        case 1:
          members = SafeParcelReader.createTypedList(parcel, fieldHeader, GroupMember.CREATOR);
          break;
        case 2:
          groupHeader = SafeParcelReader.createParcelable(parcel, fieldHeader, GroupHeader.CREATOR);
          break;
        case 3:
          groupName = SafeParcelReader.createString(parcel, fieldHeader);
          break;
        case 4:
          groupSettings = SafeParcelReader.createParcelable(parcel, fieldHeader, GroupSettings.CREATOR);
          break;
        case 5:
          status = SafeParcelReader.createParcelable(parcel, fieldHeader, GroupStatus.CREATOR);
          break;
        case 6:
          groupTags = SafeParcelReader.createTypedList(parcel, fieldHeader, GroupTag.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, fieldHeader);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new Group(members, groupHeader, groupName, groupSettings, status, groupTags);
  }

  @Override
  public final Group[] newArray(int size) {
    return new Group[size];
  }



}
