/*
 * Decodes a ConfigBundle from a SafeParcel Parcel, reading by field id a version, a typed list of
 * ConfigItem, a status and a nested ConfigPayload. Each id that is actually read is recorded in a
 * set, which is handed to ConfigBundle along with the values.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class ConfigBundleCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // This set lets ConfigBundle tell a field written as 0 or null from one that was never
        // sent; skipped unknown ids are not added to it.
        Set presentFields = new HashSet();
        int version = 0;
        ArrayList<ConfigItem> items = null;
        ConfigPayload configPayload = null;
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested ifs handle ids 1 to 4; any other id is skipped by size and the loop
            // continues.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                            continue;
                        }
                        configPayload = SafeParcelReader.createParcelable(parcel, header, ConfigPayload.CREATOR);
                        presentFields.add(4);
                        continue;
                    }
                    status = SafeParcelReader.readInt(parcel, header);
                    presentFields.add(3);
                    continue;
                }
                items = SafeParcelReader.createTypedList(parcel, header, ConfigItem.CREATOR);
                presentFields.add(2);
                continue;
            }
            version = SafeParcelReader.readInt(parcel, header);
            presentFields.add(1);
        }
        // The end check is done inline here: if a record overran end, a ParseException naming the
        // end position is thrown instead of a bundle being returned.
        if (parcel.dataPosition() == end) {
            return new ConfigBundle(presentFields, version, items, status, configPayload);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigBundle[size];
    }
}
