/*
 * Rebuilds a GoogleSignInOptions from a Parcel in the SafeParcel format. createFromParcel takes
 * the object's end offset from the header and reads tagged fields until it reaches that offset.
 * Field ids 1 to 10 map onto the version, the scope list, the account, three boolean flags, three
 * strings and an extension list. Unknown ids are skipped, absent fields keep 0, false or null, and
 * ensureAtEnd checks the position before the constructor runs. newArray supplies typed arrays.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList scopes = null;
        Account account = null;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList extensions = null;
        String logSessionId = null;
        // Field order in the parcel does not matter because each header carries its id. A repeated
        // id replaces the earlier value.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // An unknown id is skipped rather than rejected, which keeps the loop aligned on
                // the next header.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 10: {
                    logSessionId = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 9: {
                    // Field 9 is a list of extension parcelables, not plain strings like 7, 8 and 10.
                    extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    continue;
                }
                case 8: {
                    hostedDomain = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    serverClientId = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 5: {
                    serverAuthCodeRequested = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    idTokenRequested = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 3: {
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    continue;
                }
                case 2: {
                    scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    continue;
                }
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field-id order 1 to 10, even though the switch lists the ids from
        // 10 down.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new GoogleSignInOptions[n];
    }
}
