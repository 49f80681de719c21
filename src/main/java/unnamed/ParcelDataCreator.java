package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Rebuilds ParcelData from safe-parcel fields: id 1 is an int, ids 2 and 3 are shorts. A field
 * that is absent keeps 0.
 */
public final class ParcelDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int parcelType = 0;
        short pacXoffin = 0;
        short pacYoffin = 0;
        int parcelLen = SafeParcelReader.validateObjectHeader(parcel);

        // Reads up to the object's end position. Unknown field ids are skipped, so extra fields
        // from another writer do not break reading.
        while (parcel.dataPosition() < parcelLen) {
            int parcelSwitch =  SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(parcelSwitch)) {
                case 1:
                    parcelType = SafeParcelReader.readInt(parcel, parcelSwitch);
                    break;
                case 2:
                    pacXoffin = SafeParcelReader.readShort(parcel, parcelSwitch);
                    break;
                case 3:
                    pacYoffin = SafeParcelReader.readShort(parcel, parcelSwitch);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, parcelSwitch);
            }
        }

        // Fails if reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, parcelLen);
        return new ParcelData(parcelType, pacXoffin, pacYoffin);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelData[size];
    }
}
