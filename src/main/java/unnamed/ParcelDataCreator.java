/*
 * Rebuilds a ParcelData from a SafeParcel-encoded Parcel. Field 1 is read as an int type and
 * fields 2 and 3 as short offsets, and unknown field ids are skipped. Any field missing from the
 * parcel keeps the value zero.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelType = 0;
        short xOffset = 0;
        short yOffset = 0;
        // validateObjectHeader returns the position where this object ends, which bounds the loop
        // below.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may come in any order; each header carries its id and size, so the matching
            // reader or the skip consumes exactly that field.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    parcelType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    xOffset = SafeParcelReader.readShort(parcel, header);
                    break;
                case 3:
                    yOffset = SafeParcelReader.readShort(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Confirms that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelData(parcelType, xOffset, yOffset);
    }

    @Override
    public final Object[] newArray(int size) {
        // Needed by the Parcelable contract for typed arrays; every element starts null.
        return new ParcelData[size];
    }
}
