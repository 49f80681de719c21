/*
 * Rebuilds an AppSettings object from a SafeParcel-encoded Parcel. createFromParcel reads the
 * object header to find where the object ends, then walks the field records one at a time. Each
 * record's field id picks a local variable, and every local starts at a default value. After the
 * loop it checks that reading stopped at the end and passes all locals, in ascending id order, to
 * the AppSettings constructor. newArray supplies typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AppSettingsCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object's payload, and the loop below
        // reads only while the position is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        long field6 = 0;
        long field7 = 0;
        String field8 = null;
        // These defaults are what AppSettings receives for any field missing from the parcel, so
        // ids 9 and 16 come out true, not false, when they are not written.
        boolean field9 = true;
        boolean field10 = false;
        // When id 11 is absent it defaults to Integer.MIN_VALUE widened to long, -2147483648; when
        // present, the parcel value is read as a full long.
        long field11 = Integer.MIN_VALUE;
        String field12 = null;
        long field14 = 0;
        int field15 = 0;
        boolean field16 = true;
        boolean field18 = false;
        String field19 = null;
        // This is a boxed Boolean so that an absent id 21 stays null and can be told apart from a
        // written true or false.
        Boolean field21 = null;
        long field22 = 0;
        ArrayList<String> field23 = null;
        String field24 = null;
        // Ids 25, 26, 31 and 36 start as empty strings, while the other string fields start as
        // null.
        String field25 = "";
        String field26 = "";
        String field27 = null;
        boolean field28 = false;
        long field29 = 0;
        // When id 30 is absent it defaults to 100, not 0.
        int field30 = 100;
        String field31 = "";
        int field32 = 0;
        long field34 = 0;
        String field35 = null;
        String field36 = "";
        long field37 = 0;
        int field38 = 0;
        // Records may arrive in any order; each case reads one record and continues, and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Any id without a case, among them 1, 13, 17, 20, 33 and anything above 38,
                    // has its payload skipped by size, so the next record is still read from the
                    // right position.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue; 
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 4: {
                    field4 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 6: {
                    field6 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 7: {
                    field7 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 9: {
                    field9 = SafeParcelReader.readBoolean(parcel, header);
                    continue; 
                }
                case 10: {
                    field10 = SafeParcelReader.readBoolean(parcel, header);
                    continue; 
                }
                case 11: {
                    field11 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 12: {
                    field12 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 14: {
                    field14 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 15: {
                    field15 = SafeParcelReader.readInt(parcel, header);
                    continue; 
                }
                case 16: {
                    field16 = SafeParcelReader.readBoolean(parcel, header);
                    continue; 
                }
                case 18: {
                    field18 = SafeParcelReader.readBoolean(parcel, header);
                    continue; 
                }
                case 19: {
                    field19 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 21: {
                    field21 = SafeParcelReader.readBooleanObject(parcel, header);
                    continue; 
                }
                case 22: {
                    field22 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 23: {
                    // field23 stays null, not an empty list, when id 23 is absent.
                    field23 = SafeParcelReader.createStringList(parcel, header);
                    continue; 
                }
                case 24: {
                    field24 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 25: {
                    field25 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 26: {
                    field26 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 27: {
                    field27 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 28: {
                    field28 = SafeParcelReader.readBoolean(parcel, header);
                    continue; 
                }
                case 29: {
                    field29 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 30: {
                    field30 = SafeParcelReader.readInt(parcel, header);
                    continue; 
                }
                case 31: {
                    field31 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 32: {
                    field32 = SafeParcelReader.readInt(parcel, header);
                    continue; 
                }
                case 34: {
                    field34 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 35: {
                    field35 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 36: {
                    field36 = SafeParcelReader.createString(parcel, header);
                    continue; 
                }
                case 37: {
                    field37 = SafeParcelReader.readLong(parcel, header);
                    continue; 
                }
                case 38: {
                    field38 = SafeParcelReader.readInt(parcel, header);
                    continue; 
                }
            }
        }
        // This checks that reading ended exactly at end, so a record whose size ran past the
        // object boundary causes a failure instead of a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the AppSettings constructor's parameter order, so a new
        // field needs a new local, a new case and an insertion at the matching position here.
        return new AppSettings(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field18, field19, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36, field37, field38);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested length, created as AppSettings[] although it
        // is declared as Object[].
        return new AppSettings[size];
    }
}
