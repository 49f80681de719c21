/*
 * Turns a safe parcel back into a ConnectionInfo. The object header gives the end offset, and each
 * field header's id picks the reader for that field. The values then go to the constructor in id
 * order.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

/**
 * Builds ConnectionInfo from a parcel by field id. Ids 1 to 5 are read and anything else is
 * skipped.
 */
public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean enabled = false;
        boolean persistent = false;
        IBinder binder = null;
        ConnectionResult connectionResult = null;
        // A field that does not appear keeps its default of 0, null or false.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
            else if (fieldId == 2) {
                binder = SafeParcelReader.readIBinder(parcel, header);
            }
            else if (fieldId == 3) {
                // Field 3 is unparcelled with ConnectionResult.CREATOR, so its bytes must hold a
                // ConnectionResult.
                connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            }
            else if (fieldId == 4) {
                enabled = SafeParcelReader.readBoolean(parcel, header);
            }
            else if (fieldId != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
            else {
                persistent = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        // Fails if the last field did not end exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(versionCode, binder, connectionResult, enabled, persistent);
    }

    @Override
    public final Object[] newArray(final int n) {
        // The return type is Object[], but the array created is a ConnectionInfo[], so callers can
        // cast it.
        return new ConnectionInfo[n];
    }
}
