package unnamed;

import android.accounts.Account;
import java.util.ArrayList;

/** Sign-in options read from a parcel (the library class of this name has no public constructor for them). */
public final class GoogleSignInOptions {
  final int versionCode;
  final ArrayList scopes;
  final Account account;
  final boolean idTokenRequested;
  final boolean serverAuthCodeRequested;
  final boolean forceCodeForRefreshToken;
  final String serverClientId;
  final String hostedDomain;
  final ArrayList extensions;
  final String logSessionId;

  public GoogleSignInOptions(int versionCode, ArrayList scopes, Account account, boolean idTokenRequested, boolean serverAuthCodeRequested, boolean forceCodeForRefreshToken, String serverClientId, String hostedDomain, ArrayList extensions, String logSessionId) {
    this.versionCode = versionCode;
    this.scopes = scopes;
    this.account = account;
    this.idTokenRequested = idTokenRequested;
    this.serverAuthCodeRequested = serverAuthCodeRequested;
    this.forceCodeForRefreshToken = forceCodeForRefreshToken;
    this.serverClientId = serverClientId;
    this.hostedDomain = hostedDomain;
    this.extensions = extensions;
    this.logSessionId = logSessionId;
  }
}
