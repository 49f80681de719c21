package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** One key and value of an IntStringMap, as it is parcelled. */
public final class IntStringEntry extends AbstractSafeParcelable {
  public static final Parcelable.Creator<IntStringEntry> CREATOR = new Parcelable.Creator<IntStringEntry>() {
    @Override
    public IntStringEntry createFromParcel(Parcel in) {
      int end = SafeParcelReader.validateObjectHeader(in);
      String key = null;
      int value = 0;
      while (in.dataPosition() < end) {
        int header = SafeParcelReader.readHeader(in);
        int field = SafeParcelReader.getFieldId(header);
        if (field == 2) {
          key = SafeParcelReader.createString(in, header);
        } else if (field == 3) {
          value = SafeParcelReader.readInt(in, header);
        } else {
          SafeParcelReader.skipUnknownField(in, header);
        }
      }
      SafeParcelReader.ensureAtEnd(in, end);
      return new IntStringEntry(key, value);
    }

    @Override
    public IntStringEntry[] newArray(int size) {
      return new IntStringEntry[size];
    }
  };

  public final String key;
  public final int value;

  public IntStringEntry(String key, int value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int start = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeString(out, 2, key, false);
    SafeParcelWriter.writeInt(out, 3, value);
    SafeParcelWriter.finishObjectHeader(out, start);
  }
}
