/*
 * Value object pairing a byte array with a boolean. Equality compares the array contents rather
 * than its identity. It is written as SafeParcel field 1 (the flag) and field 2 (the bytes), and
 * CREATOR reads it back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FlaggedBytes extends AbstractSafeParcelable {

    public final byte[] data;

    public final boolean enabled;

    @Override
    public final boolean equals(Object that) {
        if (!(that instanceof FlaggedBytes)) {
            return false;
        } else {
            FlaggedBytes other = (FlaggedBytes) that;
            // Arrays.equals compares element by element and treats two null arrays as equal, so
            // separate copies holding the same bytes are equal.
            return enabled == other.enabled && Arrays.equals(data, other.data);
        }
    }

    @Override
    public final int hashCode() {
        return HashUtils.hash(enabled, data);
    }

    public FlaggedBytes(boolean enabled, byte[] data) {
        this.enabled = enabled;
        // The array is stored as given, so later writes to it by the caller change this object and
        // its equality.
        this.data = data;
    }

    public static final Parcelable.Creator<FlaggedBytes> CREATOR = new BytesCreator();



    @Override
    public final void writeToParcel(Parcel parcel, int placement) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, enabled);
        // With writeNull false, a null array is left out of the parcel.
        SafeParcelWriter.writeByteArray(parcel, 2, data, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
