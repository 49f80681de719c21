package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfo extends BaseDrawable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR =
            new ConnectionRequestCreator();
    public final int version;
    public final IBinder binder;
    public final SessionInfo info;
    public final boolean enabled;
    public final boolean persistent;

    public ConnectionInfo(
            int version,
            IBinder binder,
            SessionInfo info,
            boolean enabled,
            boolean persistent
    ) {
        this.version = version;
        this.binder = binder;
        this.info = info;
        this.enabled = enabled;
        this.persistent = persistent;
    }

    /**
     * Only info and the binder-derived service take part; version, enabled and persistent are
     * ignored. info must be non-null, or this throws.
     */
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
            return this.info.equals(connectionInfoOther.info) && HashUtils.areEqual(this.getService(), connectionInfoOther.getService());
        }
    }

    public final SessionInfo getInfo() {
        return this.info;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field ids 1 to 5 must match what ConnectionRequestCreator reads back. The header has to
        // be finished last so the object size it records covers every field.
        int headerPosition = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeBinder(dest, 2, this.binder, false);
        ParcelWriter.writeParcelable(dest, 3, this.info, flags, false);
        ParcelWriter.writeBoolean(dest, 4, this.enabled);
        ParcelWriter.writeBoolean(dest, 5, this.persistent);
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }

    /**
     * Returns null when no binder is set.
     */
    public final ServiceProxy getService() {
        return this.binder == null ? null : ServiceProxy.Stub.asInterface(this.binder);
    }
}
