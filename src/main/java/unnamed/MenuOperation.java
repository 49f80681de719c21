/*
 * Carries one text-menu question as a Parcelable. The field id, label id, option source and title
 * are fixed at construction. value holds the chosen option once it is set. The Parcel constructor
 * reads the five strings in the order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One text-menu question: the page's answer field and label ids, the options (see
 * DefaultMenuModel) and the dialog title. The chosen option comes back as the value.
 */
public class MenuOperation implements Parcelable {
    public final String fieldId;
    public final String labelId;
    public final String source;
    public final String title;
    /**
     * Null until an option is chosen; the only field that can change.
     */
    public String value;

    public MenuOperation(String fieldId, String labelId, String source, String title) {
        this.fieldId = fieldId;
        this.labelId = labelId;
        this.source = source;
        this.title = title;
    }

    protected MenuOperation(Parcel in) {
        // The order must match writeToParcel: field id, label id, source, title, then value.
        this(in.readString(), in.readString(), in.readString(), in.readString());
        value = in.readString();
    }

    public String getFieldId() { return fieldId; }
    public String getLabelId() { return labelId; }
    public String getSource() { return source; }
    public String getTitle() { return title; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldId);
        dest.writeString(labelId);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(value);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Factory that Parcelable requires for rebuilding instances and arrays from a Parcel.
     */
    public static final Creator<MenuOperation> CREATOR = new Creator<MenuOperation>() {
        @Override
        public MenuOperation createFromParcel(Parcel in) { return new MenuOperation(in); }

        @Override
        public MenuOperation[] newArray(int size) { return new MenuOperation[size]; }
    };
}
