package unnamed;

import android.accounts.Account;

import com.google.android.gms.internal.auth.zzad;
import com.google.android.gms.internal.auth.zzaf;

/** The work-account service the auth calls run on. */
public interface AuthService {
  void setOptIn(boolean optIn);

  void getToken(zzad callback, String token);

  void clearToken(zzaf callback, Account account);
}
