/*
 * Rebuilds a ScopedOptions from a SafeParcel-encoded Parcel. Fields 1 to 3 supply three ints and
 * field 4 an array of Scope, read in whatever order they appear until the header's end offset; any
 * other id is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creates ScopedOptions from a Parcel.
 */
public final class ScopedParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Int fields that never appear stay 0, and a missing field 4 leaves scopes null; the
        // constructor receives these as they are.
        int secondaryValue = 0;
        int primaryValue = 0;
        int versionCode = 0;
        Scope[] scopes = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the value read earlier.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    primaryValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    secondaryValue = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws unless the read position equals the end offset from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 to 4, not the order in which the locals are declared.
        return new ScopedOptions(versionCode, primaryValue, secondaryValue, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ScopedOptions[size];
    }
}
