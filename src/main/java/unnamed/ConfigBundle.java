/*
 * Writes a configuration as a safe parcel that holds only the fields whose numbers are listed in
 * presentFields. Fields not listed leave no entry in the parcel at all.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;
import java.util.Set;

/** A configuration bundle: fields 1 to 4, of which those in presentFields were set. */
public final class ConfigBundle extends AbstractSafeParcelable {
  @SuppressWarnings("unchecked")
  public static final Parcelable.Creator<ConfigBundle> CREATOR = new ConfigBundleCreator();

  /**
   * Holds field numbers as Integer. contains(1) boxes its argument to Integer, so a set of Long or
   * other number types matches nothing and no field is written.
   */
  final Set presentFields;
  final int version;
  final List<ConfigItem> items;
  final int status;
  final ConfigPayload payload;

  public ConfigBundle(Set presentFields, int version, List<ConfigItem> items, int status, ConfigPayload payload) {
    this.presentFields = presentFields;
    this.version = version;
    this.items = items;
    this.status = status;
    this.payload = payload;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(out);
    if (presentFields.contains(1)) {
      SafeParcelWriter.writeInt(out, 1, version);
    }
    if (presentFields.contains(2)) {
      // With writeNull set to true, a null items list is still written as a null entry under field
      // 2.
      SafeParcelWriter.writeTypedList(out, 2, items, true);
    }
    if (presentFields.contains(3)) {
      SafeParcelWriter.writeInt(out, 3, status);
    }
    if (presentFields.contains(4)) {
      SafeParcelWriter.writeParcelable(out, 4, payload, flags, true);
    }
    SafeParcelWriter.finishObjectHeader(out, start);
  }
}
