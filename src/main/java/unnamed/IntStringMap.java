package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A two-way mapping between string names and integers.
 * If the string "gms_unknown" is mapped, it serves as the fallback for missing entries.
 */

public final class IntStringMap extends AbstractSafeParcelable implements FieldConverter {
	public final int version;

	/**
	 * Both maps are filled only through put, which keeps them in step.
	 */
	public final HashMap stringToInt;
	public final SparseArray intToString;

	public static final
	Parcelable.Creator <IntStringMap> CREATOR = new IntStringMapCreator();

	/**
	 * Restore a IntStringMap instance.
	 * @param version Version id written to the parcel.
	 * @param input List of string and integer entries
	 */

	public IntStringMap(
			int version,
			ArrayList input) {
		this.version = version;
		this.stringToInt = new HashMap();
		this.intToString = new SparseArray();
		int inputSize = input.size();
		// Entries are applied in list order, so a later duplicate key or value overwrites an
		// earlier one.
		for (int entry = 0; entry < inputSize; ++entry) {
			IntStringEntry item = (IntStringEntry) input.get(entry);
			this.put(item.key, item.value);
		}
	}

	/**
	 * Convert an integer to its string.
	 * @param i Integer that represents a string
	 * @return The associated string, or 'gms_unknown' if the integer is not mapped and 'gms_unknown' is
	 */

	@Override
	public final Object convertBack(Object i) {
		String result = (String) this.intToString.get((Integer) i);
		// Without a "gms_unknown" entry, an unmapped integer yields null.
		if (result == null && this.stringToInt.containsKey("gms_unknown")) {
			result = "gms_unknown";
		}
		return result;
	}

	/**
	 * Convert a string to its integer.
	 * @param s A string that is part of this mapping
	 * @return The associated integer for the string or the integer for 'gms_unknown' if the string does not exist in the mapping
	 */

	@Override
	public final Object convert(Object s) {
		Integer value = (Integer) this.stringToInt.get(s);
		Integer result;
		if (value == null) {
			// Null when neither the string nor "gms_unknown" is mapped.
			result = (Integer) this.stringToInt.get("gms_unknown");
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * Entry function to set the string name and an integer constant.
	 * @param key Name of the string value
	 * @param value Integer value
	 * @return Same instance, but with the parameters
	 */

	public IntStringMap put (String key, int value) {
		this.stringToInt.put(key, value);
		// When two keys share a value, intToString keeps only the last key, while stringToInt
		// keeps both.
		this.intToString.put(value, key);
		return this;
	}

	@Override
	public final void writeToParcel (Parcel dest, int flags) {
		int header = SafeParcelWriter.beginObjectHeader(dest);
		SafeParcelWriter.writeInt(dest, 1, this.version);
		ArrayList input = new ArrayList();

		// Entries are rebuilt from stringToInt, so their order follows HashMap iteration rather
		// than insertion.
		for (String key : (Set<String>) this.stringToInt.keySet()) {
			int value = (Integer) this.stringToInt.get(key);
			input.add(new IntStringEntry(key, value));
		}

		SafeParcelWriter.writeTypedList(dest, 2, input, false);
		SafeParcelWriter.finishObjectHeader(dest, header);
	}
}
