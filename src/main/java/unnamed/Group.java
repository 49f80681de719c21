package unnamed;

import java.util.ArrayList;

/** A group read from a parcel. */
public final class Group {
  final ArrayList members;
  final GroupHeader header;
  final String name;
  final GroupSettings settings;
  final GroupStatus status;
  final ArrayList tags;

  public Group(ArrayList members, GroupHeader header, String name, GroupSettings settings, GroupStatus status, ArrayList tags) {
    this.members = members;
    this.header = header;
    this.name = name;
    this.settings = settings;
    this.status = status;
    this.tags = tags;
  }
}
