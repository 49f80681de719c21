package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Builds GoogleSignInOptions from a parcel by field id. Ids 1 to 10 must match the ids the writing
 * side uses.
 */
public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // end bounds the loop below; reading stops once the parcel position reaches it.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: 0, null or false.
        int versionCode = 0;
        Object scopes = null;
        Object account = null;
        boolean flagField4 = false;
        boolean flagField5 = false;
        boolean flagField6 = false;
        Object stringField7 = null;
        Object stringField8 = null;
        Object permissionInfos = null;
        Object stringField10 = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                // Field ids other than 1 to 10 take this branch, so the loop can still move on to
                // later fields.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 10: {
                    stringField10 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 9: {
                    // Field 9 is a list of extension parcelables, not plain strings like 7, 8 and 10.
                    permissionInfos = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    continue;
                }
                case 8: {
                    stringField8 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    flagField6 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 5: {
                    flagField5 = SafeParcelReader.readBoolean(parcel, header);
                    continue;
                }
                case 4: {
                    flagField4 = SafeParcelReader.readBoolean(parcel, header);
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
        // Gets the same end bound the loop used.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the constructor's parameters, not the order of the switch
        // cases.
        return new GoogleSignInOptions(versionCode, (ArrayList)scopes, (Account)account, flagField4, flagField5, flagField6, (String)stringField7, (String)stringField8, (ArrayList)permissionInfos, (String)stringField10);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new GoogleSignInOptions[n];
    }
}
