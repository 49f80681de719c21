/*
 * Parcelable value holding a version, a binder, a ConnectionResult and two flags, written as a
 * safe parcel and read back by ConnectionInfoCreator through CREATOR. getService turns the raw
 * binder into an IAccountAccessor on demand, so the field stores only the IBinder. Equality is
 * decided by the ConnectionResult and that derived service.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class ConnectionInfo extends AbstractSafeParcelable {
    /**
     * Creator used by the Android Parcelable machinery to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ConnectionInfo> CREATOR =
            new ConnectionInfoCreator();
    public final int version;
    public final IBinder binder;
    public final ConnectionResult info;
    public final boolean enabled;
    public final boolean persistent;

    public ConnectionInfo(
            int version,
            IBinder binder,
            ConnectionResult info,
            boolean enabled,
            boolean persistent
    ) {
        this.version = version;
        this.binder = binder;
        this.info = info;
        this.enabled = enabled;
        this.persistent = persistent;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (this == other) {
            return true;
        } else if (!(other instanceof ConnectionInfo)) {
            return false;
        } else {
            ConnectionInfo connectionInfoOther = (ConnectionInfo)other;
            // Only info and the service obtained from the binder take part; version, enabled and
            // persistent are ignored, so two instances differing only in those flags compare
            // equal.
            return this.info.equals(connectionInfoOther.info) && HashUtils.areEqual(this.getService(), connectionInfoOther.getService());
        }
    }

    public final ConnectionResult getInfo() {
        return this.info;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 5 must match what ConnectionInfoCreator reads back. The header has to
        // be finished last so the object size it records covers every field.
        int headerPosition = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.version);
        SafeParcelWriter.writeIBinder(dest, 2, this.binder, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.info, flags, false);
        SafeParcelWriter.writeBoolean(dest, 4, this.enabled);
        SafeParcelWriter.writeBoolean(dest, 5, this.persistent);
        SafeParcelWriter.finishObjectHeader(dest, headerPosition);
    }

    public final IAccountAccessor getService() {
        // A null binder yields null; otherwise the AIDL Stub.asInterface returns the local
        // implementation when the binder lives in this process, or a proxy for a remote one.
        return this.binder == null ? null : IAccountAccessor.Stub.asInterface(this.binder);
    }
}
