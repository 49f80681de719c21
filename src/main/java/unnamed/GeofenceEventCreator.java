package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Builds GeofenceEvent from a parcel. Field 1 and version code id 1000 are separate fields.
 */
public final class GeofenceEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field that does not appear keeps 0 or null.
        int intField1 = 0;
        int versionCode = 0;
        int intField3 = 0;
        Object pendingIntent = null;
        Object bundle = null;
        Object bytes = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int w = SafeParcelReader.getFieldId(header);
            if (w == 1) {
                intField1 = SafeParcelReader.readInt(parcel, header);
            }
            else if (w == 2) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
            else if (w == 3) {
                intField3 = SafeParcelReader.readInt(parcel, header);
            }
            else if (w == 4) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
            else if (w != 5) {
                // Id 1000 carries the version code. Any other unknown id takes the M branch.
                if (w != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
                else {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                }
            }
            else {
                // Field 5 is read as a byte array.
                bytes = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The version code comes first in the constructor even though its id is 1000.
        return new GeofenceEvent(versionCode, intField1, (PendingIntent)pendingIntent, intField3, (Bundle)bundle, (byte[])bytes);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new GeofenceEvent[n];
    }
}
