package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A safe-parcel object whose fields no caller reads: reading skips its fields, writing writes none. */
public abstract class EmptySafeParcel extends AbstractSafeParcelable {
  public static void skip(Parcel in) {
    in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
  }
}
