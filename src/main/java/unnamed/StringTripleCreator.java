/*
 * Rebuilds a StringTriple from a safe-parcel-encoded Parcel. The reader walks the object's fields
 * until the end position given by its header, keeps string fields 1 to 3, skips any other field
 * id, and then checks that it stopped exactly at the end.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's data ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String part1 = null;
        String part2 = null;
        String part3 = null;

        // Fields may arrive in any order; each header gives the id and size of one field.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    part1 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 2:
                    part2 = SafeParcelReader.createString(parcel, header);
                    continue;
                case 3:
                    part3 = SafeParcelReader.createString(parcel, header);
                    continue;
                default:
                    // Unknown field ids are skipped by their encoded size, so extra fields do not
                    // break reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }

        // Throws if the loop overran the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Fields absent from the parcel stay null in the result.
        return new StringTriple(part1, part2, part3);
    }

    @Override
    public final Object[] newArray(int length) {
        return new StringTriple[length];
    }
}
