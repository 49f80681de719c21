/*
 * Rebuilds a GeofenceEvent from a Parcel written in the SafeParcel format. createFromParcel reads
 * the object header to learn where the object ends, then loops over tagged fields and dispatches
 * on each field id to fill local defaults. Once the loop reaches the end, it constructs the event.
 * Fields that are absent keep their zero or null defaults, and newArray supplies typed arrays for
 * the Parcelable machinery.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GeofenceEventCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int code = 0;
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        Bundle extras = null;
        byte[] body = null;
        // Fields can arrive in any order because each header carries its own id. A repeated id
        // overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                code = SafeParcelReader.readInt(parcel, header);
            }
            else if (fieldId == 2) {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
            else if (fieldId == 3) {
                statusCode = SafeParcelReader.readInt(parcel, header);
            }
            else if (fieldId == 4) {
                extras = SafeParcelReader.createBundle(parcel, header);
            }
            else if (fieldId != 5) {
                // Id 1000 carries the version code. Any other unknown id is skipped.
                if (fieldId != 1000) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
                else {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                }
            }
            else {
                body = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        // Confirms that the read position matches the end taken from the header before the object
        // is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor order differs from the field ids: the version (id 1000) comes first,
        // followed by ids 1, 2, 3, 4 and 5.
        return new GeofenceEvent(versionCode, code, pendingIntent, statusCode, extras, body);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new GeofenceEvent[n];
    }
}
