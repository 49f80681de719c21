// Stand-in for com.google.android.gms.fido.fido2.api.common.zzay (play-services-fido, not served
// here): the token binding statuses, parsed from and printed as their names.
package com.google.android.gms.fido.fido2.api.common;

public enum zzay {
  PRESENT("present"),
  SUPPORTED("supported"),
  NOT_SUPPORTED("not-supported");

  private final String name;

  zzay(String name) {
    this.name = name;
  }

  public static zzay fromString(String name) throws zzax {
    for (zzay status : values()) {
      if (status.name.equals(name)) {
        return status;
      }
    }
    throw new zzax(String.format("Status %s not supported", name));
  }

  @Override
  public String toString() {
    return name;
  }
}
