package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = SafeParcelReader.validateObjectHeader(parcel);
        String part1 = null;
        String part2 = null;
        String part3 = null;

        while (parcel.dataPosition() < header) {
            int field = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    part1 = SafeParcelReader.createString(parcel, field);
                    continue;
                case 2:
                    part2 = SafeParcelReader.createString(parcel, field);
                    continue;
                case 3:
                    part3 = SafeParcelReader.createString(parcel, field);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, field);
                    continue;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, header);
        return new StringTriple(part1, part2, part3);
    }

    @Override
    public final Object[] newArray(int length) {
        return new StringTriple[length];
    }
}
