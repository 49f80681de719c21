/*
 * Immutable, parcelable record of a credential: its key handle, id, transports, timeout, priority,
 * token binding and binding status, extensions and creation time. The constructor takes the
 * token-binding status by name and parses it, and writeToParcel writes it back as a name. Those
 * two methods must stay in step, together with the field ids the parcel creator reads. equals
 * compares every field, comparing the byte array by content and the transports as unordered
 * collections, and hashCode covers the same fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding;
import com.google.android.gms.fido.fido2.api.common.zzax;
import com.google.android.gms.fido.fido2.api.common.zzay;

import java.util.Arrays;
import java.util.List;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CredentialRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CredentialRecord> CREATOR = new CredentialRecordCreator();
    public final byte[] keyHandle;
    public final Double timeoutSeconds;
    public final String credentialId;
    public final List transports;
    public final Integer priority;
    public final TokenBinding tokenBinding;
    public final zzay tokenBindingStatus;
    public final CredentialExtensions extensions;
    public final Long createdAt;

    public CredentialRecord(byte[] keyHandle, Double timeoutSeconds, String credentialId, List transports, Integer priority, TokenBinding tokenBinding, String tokenBindingStatusName, CredentialExtensions extensions, Long createdAt) {
        // Only keyHandle and credentialId go through Checks.checkNotNull; every other argument is
        // stored as given, null included.
        this.keyHandle = Checks.checkNotNull(keyHandle);
        this.timeoutSeconds = timeoutSeconds;
        this.credentialId = Checks.checkNotNull(credentialId);
        this.transports = transports;
        this.priority = priority;
        this.tokenBinding = tokenBinding;
        this.createdAt = createdAt;
        // A null name leaves the status null. A name that zzay.fromString rejects raises zzax,
        // which is rethrown as IllegalArgumentException so callers get an unchecked exception.
        if (tokenBindingStatusName != null) {
            try {
                this.tokenBindingStatus = zzay.fromString(tokenBindingStatusName);
            } catch (zzax e) {
                throw new IllegalArgumentException(e);
            }
        } else {
            this.tokenBindingStatus = null;
        }

        this.extensions = extensions;
    }

    public byte[] getKeyHandle() {
        return this.keyHandle;
    }

    public Integer getPriority() {
        return this.priority;
    }

    public String getCredentialId() {
        return this.credentialId;
    }

    public Double getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public TokenBinding getTokenBinding() {
        return this.tokenBinding;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CredentialRecord)) {
            return false;
        } else {
            CredentialRecord other = (CredentialRecord)obj;
            // Arrays.equals compares the key handle bytes by content, because an array's own
            // equals compares identity.
            if (!Arrays.equals(this.keyHandle, other.keyHandle)) {
                return false;
            } else if (!HashUtils.areEqual(this.timeoutSeconds, other.timeoutSeconds)) {
                return false;
            } else if (!HashUtils.areEqual(this.credentialId, other.credentialId)) {
                return false;
            } else {
                List ownTransports = this.transports;
                // Both lists null counts as equal, and exactly one null does not. Otherwise each
                // list must contain all of the other's elements, so order and repeats are ignored:
                // [a, b] equals [b, a, a].
                if (ownTransports != null || other.transports != null) {
                    if (ownTransports == null) {
                        return false;
                    }
                    List otherTransports = other.transports;
                    if (otherTransports == null || !ownTransports.containsAll(otherTransports) || !other.transports.containsAll(this.transports)) {
                        return false;
                    }
                }
                if (!HashUtils.areEqual(this.priority, other.priority)) {
                    return false;
                } else if (!HashUtils.areEqual(this.tokenBinding, other.tokenBinding)) {
                    return false;
                } else if (!HashUtils.areEqual(this.tokenBindingStatus, other.tokenBindingStatus)) {
                    return false;
                } else if (!HashUtils.areEqual(this.extensions, other.extensions)) {
                    return false;
                } else {
                    return HashUtils.areEqual(this.createdAt, other.createdAt);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // The key handle is reduced to Arrays.hashCode first, so byte arrays with equal contents
        // contribute the same value.
        return HashUtils.hashOf(new Object[]{Arrays.hashCode(this.keyHandle), this.timeoutSeconds, this.credentialId, this.transports, this.priority, this.tokenBinding, this.tokenBindingStatus, this.extensions, this.createdAt});
    }

    public List getTransports() {
        return this.transports;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are keyed by ids 2 through 10. The reading side in CREATOR has to use the same
        // ids, and headerPosition must reach finishObjectHeader.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeByteArray(parcel, 2, this.getKeyHandle(), false);
        SafeParcelWriter.writeDoubleObject(parcel, 3, this.getTimeoutSeconds(), false);
        SafeParcelWriter.writeString(parcel, 4, this.getCredentialId(), false);
        SafeParcelWriter.writeList(parcel, 5, this.getTransports(), false);
        SafeParcelWriter.writeIntegerObject(parcel, 6, this.getPriority(), false);
        SafeParcelWriter.writeParcelable(parcel, 7, this.getTokenBinding(), flags, false);
        // The status goes under id 8 in its toString form, or null when absent, mirroring the
        // constructor, which receives the status by name.
        zzay status = this.tokenBindingStatus;
        String statusName;
        if (status == null) {
            statusName = null;
        } else {
            statusName = status.toString();
        }

        SafeParcelWriter.writeString(parcel, 8, statusName, false);
        SafeParcelWriter.writeParcelable(parcel, 9, this.getExtensions(), flags, false);
        SafeParcelWriter.writeLongObject(parcel, 10, this.createdAt, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public CredentialExtensions getExtensions() {
        return this.extensions;
    }
}
