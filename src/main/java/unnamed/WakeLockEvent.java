/*
 * Parcelable record of a single wake-lock acquire or release event, written with the safe-parcel
 * format. Fields 1 to 9 are written in a fixed order under fixed ids inside one object header, and
 * the reading side must use the same ids. All fields are final except callerName, which can be
 * filled in later through setCallerName.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Preconditions;

public final class WakeLockEvent extends AbstractSafeParcelable {

    /**
     * Reading is delegated to WakeLockEventCreator, which must use the same field ids as
     * writeToParcel.
     */
    public static final Parcelable.Creator<WakeLockEvent> CREATOR;

    public final long timestampMillis;
    public final boolean isAcquire;
    public final WorkSource workSource;
    public final String tag;
    public final int[] uids;
    public final boolean isShared;
    public final String displayName;
    public final long durationMillis;
    /**
     * Left non-final so setCallerName can set it after construction.
     */
    public String callerName;

    static {
        CREATOR = new WakeLockEventCreator();
    }

    public WakeLockEvent(long timestampMillis, boolean isAcquire, WorkSource workSource, String tag, int[] uids, boolean isShared, String displayName, long durationMillis, String callerName) {
        this.timestampMillis = timestampMillis;
        this.isAcquire = isAcquire;
        this.workSource = workSource;
        this.tag = tag;
        this.uids = uids;
        this.isShared = isShared;
        this.displayName = displayName;
        this.durationMillis = durationMillis;
        this.callerName = callerName;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public final WakeLockEvent setCallerName(String callerName) {
        this.callerName = callerName;
        return this;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNull(parcel);
        // Returns the start position; finishObjectHeader uses it to write the object's total size.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.timestampMillis);
        SafeParcelWriter.writeBoolean(parcel, 2, this.isAcquire);
        // With the false flag, a null value is left out of the parcel rather than written as a
        // null field; the same applies to the string and array fields below.
        SafeParcelWriter.writeParcelable(parcel, 3, this.workSource, flags, false);
        SafeParcelWriter.writeString(parcel, 4, this.tag, false);
        SafeParcelWriter.writeIntArray(parcel, 5, this.uids, false);
        SafeParcelWriter.writeBoolean(parcel, 6, this.isShared);
        SafeParcelWriter.writeString(parcel, 7, this.displayName, false);
        SafeParcelWriter.writeLong(parcel, 8, this.durationMillis);
        SafeParcelWriter.writeString(parcel, 9, this.callerName, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
