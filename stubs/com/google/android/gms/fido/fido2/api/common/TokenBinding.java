// Stand-in for com.google.android.gms.fido.fido2.api.common.TokenBinding (play-services-fido, not
// served here): a token binding status and id, written and read as a safe-parcel object.
package com.google.android.gms.fido.fido2.api.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class TokenBinding extends AbstractSafeParcelable {
  public static final Parcelable.Creator<TokenBinding> CREATOR = new Parcelable.Creator<TokenBinding>() {
    @Override
    public TokenBinding createFromParcel(Parcel in) {
      int end = SafeParcelReader.validateObjectHeader(in);
      String status = null;
      String id = null;
      while (in.dataPosition() < end) {
        int header = SafeParcelReader.readHeader(in);
        int field = SafeParcelReader.getFieldId(header);
        if (field == 2) {
          status = SafeParcelReader.createString(in, header);
        } else if (field == 3) {
          id = SafeParcelReader.createString(in, header);
        } else {
          SafeParcelReader.skipUnknownField(in, header);
        }
      }
      SafeParcelReader.ensureAtEnd(in, end);
      return new TokenBinding(status, id);
    }

    @Override
    public TokenBinding[] newArray(int size) {
      return new TokenBinding[size];
    }
  };

  private final String status;
  private final String id;

  /**
   * The status is kept as given, with no check; the play-services-fido TokenBinding instead parses
   * it into a token binding status and rejects a name that is not one.
   */
  public TokenBinding(String status, String id) {
    this.status = status;
    this.id = id;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TokenBinding && java.util.Objects.equals(status, ((TokenBinding) o).status)
        && java.util.Objects.equals(id, ((TokenBinding) o).id);
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(status, id);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeString(out, 2, status, false);
    SafeParcelWriter.writeString(out, 3, id, false);
    SafeParcelWriter.finishObjectHeader(out, start);
  }
}
