/*
 * Rebuilds a LocationResult from a SafeParcel-encoded Parcel. Tagged fields are read until the
 * header's end offset; field 1 is taken as the typed list of Location objects and every other id
 * is skipped.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationResult;

import java.util.List;
import java.util.Collections;

/**
 * Creates LocationResults from a Parcel.
 */
public final class LocationResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Used when field 1 never appears, so the result gets an empty list rather than null.
        List locations = Collections.emptyList();

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    // If field 1 occurs more than once, the last occurrence replaces the earlier
                    // list.
                    locations = SafeParcelReader.createTypedList(parcel, header, Location.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws unless the read position equals the end offset given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new LocationResult(locations);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LocationResult[size];
    }
}
