/*
 * Rebuilds a CredentialRecord from a safe parcel, matching fields 2 to 10 by id and skipping any
 * other id. The nine values then go to the constructor in id order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import java.util.ArrayList;
import java.util.List;

/** Reads a CredentialRecord back from the fields its writeToParcel writes. */
public final class CredentialRecordCreator implements Parcelable.Creator<CredentialRecord> {
  @Override
  public CredentialRecord createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    byte[] keyHandle = null;
    // The numbers are boxed so that a field missing from the parcel stays null, which keeps absent
    // apart from zero. For example, a parcel without field 6 gives a null priority, not 0.
    Double timeoutSeconds = null;
    String credentialId = null;
    List transports = null;
    Integer priority = null;
    TokenBinding tokenBinding = null;
    String statusName = null;
    CredentialExtensions extensions = null;
    Long createdAt = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          keyHandle = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 3:
          timeoutSeconds = SafeParcelReader.readDoubleObject(parcel, header);
          break;
        case 4:
          credentialId = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          // transports stays null when field 5 is missing. When the field is present it becomes a
          // list, which may be empty.
          transports = readTransports(parcel, header);
          break;
        case 6:
          priority = SafeParcelReader.readIntegerObject(parcel, header);
          break;
        case 7:
          tokenBinding = SafeParcelReader.createParcelable(parcel, header, TokenBinding.CREATOR);
          break;
        case 8:
          statusName = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          // Field 9 goes through CredentialExtensions.CREATOR, which hands its contents to skip.
          extensions = SafeParcelReader.createParcelable(parcel, header, CredentialExtensions.CREATOR);
          break;
        case 10:
          createdAt = SafeParcelReader.readLongObject(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws unless reading stopped exactly at the header's end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new CredentialRecord(keyHandle, timeoutSeconds, credentialId, transports, priority, tokenBinding, statusName, extensions, createdAt);
  }

  private static List readTransports(Parcel parcel, int header) {
    List transports = new ArrayList();
    // The items are unparcelled into the fresh list using this class's class loader.
    SafeParcelReader.readList(parcel, header, transports, CredentialRecordCreator.class.getClassLoader());
    return transports;
  }

  @Override
  public CredentialRecord[] newArray(int size) {
    return new CredentialRecord[size];
  }
}
