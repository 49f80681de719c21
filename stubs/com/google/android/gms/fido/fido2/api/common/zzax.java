// Stand-in for com.google.android.gms.fido.fido2.api.common.zzax (play-services-fido, not served
// here): thrown when a token binding status name is not known.
package com.google.android.gms.fido.fido2.api.common;

public class zzax extends Exception {
  public zzax(String message) {
    super(message);
  }
}
