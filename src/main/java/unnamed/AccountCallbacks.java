package unnamed;

import android.accounts.Account;

/** Callbacks of a work-account call: an account was added, or authenticator state was set. */
public abstract class AccountCallbacks {
  public abstract void zzb(Account account);

  public abstract void zzc(boolean value);
}
