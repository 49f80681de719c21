package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.ConnectionResult;

/**
 * Builds ConnectionInfo from a parcel by field id. Ids 1 to 5 are read and anything else takes the
 * M branch.
 */
public final class ConnectionRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean flagField4 = false;
        boolean flagField5 = false;
        Object binder = null;
        Object sessionInfo = null;
        // A field that does not appear keeps its default of 0, null or false.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            final int w = SafeParcelReader.getFieldId(header);
            if (w == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            }
            else if (w == 2) {
                binder = SafeParcelReader.readIBinder(parcel, header);
            }
            else if (w == 3) {
                sessionInfo = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
            }
            else if (w == 4) {
                flagField4 = SafeParcelReader.readBoolean(parcel, header);
            }
            else if (w != 5) {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
            else {
                flagField5 = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The casts rely on each id keeping the type it was read with.
        return new ConnectionInfo(versionCode, (IBinder)binder, (ConnectionResult)sessionInfo, flagField4, flagField5);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ConnectionInfo[n];
    }
}
