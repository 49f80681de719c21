package unnamed;

import com.google.android.gms.common.api.Scope;

/** Options read from a parcel: a version, two values and the scopes. */
public final class ScopedOptions {
  final int versionCode;
  final int primaryValue;
  final int secondaryValue;
  final Scope[] scopes;

  public ScopedOptions(int versionCode, int primaryValue, int secondaryValue, Scope[] scopes) {
    this.versionCode = versionCode;
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
    this.scopes = scopes;
  }
}
