/*
 * Carries a picture-menu question to the picker and back as a Parcelable. The five constructor
 * fields are fixed, while value, labelText and imagePath start null and are filled by the setters
 * once an option is picked. The parcel constructor and writeToParcel share one field order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture-menu question: the page's answer field, label and image ids, the options (JSON
 * array of {"value", "label", "image_url"}, inline or the URL of a cached JSON) and the dialog
 * title. The picked option comes back as value, label text and image path.
 */
public class PicMenuResult implements Parcelable {
    public final String fieldId;
    public final String labelId;
    public final String imageId;
    public final String source;
    public final String title;
    public String value;
    public String labelText;
    public String imagePath;

    public PicMenuResult(String fieldId, String labelId, String imageId, String source, String title) {
        this.fieldId = fieldId;
        this.labelId = labelId;
        this.imageId = imageId;
        this.source = source;
        this.title = title;
    }

    protected PicMenuResult(Parcel in) {
        // Java evaluates these arguments left to right, so the five reads follow the first five
        // writes of writeToParcel; reordering either side would swap fields.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        value = in.readString();
        labelText = in.readString();
        imagePath = in.readString();
    }

    public String getFieldId() { return fieldId; }
    public String getLabelId() { return labelId; }
    public String getImageId() { return imageId; }
    public String getSource() { return source; }
    public String getTitle() { return title; }
    public String getValue() { return value; }
    public String getLabelText() { return labelText; }
    public String getImagePath() { return imagePath; }
    public void setValue(String value) { this.value = value; }
    public void setLabelText(String labelText) { this.labelText = labelText; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay fieldId, labelId, imageId, source, title, value, labelText,
        // imagePath to match the parcel constructor.
        dest.writeString(fieldId);
        dest.writeString(labelId);
        dest.writeString(imageId);
        dest.writeString(source);
        dest.writeString(title);
        dest.writeString(value);
        dest.writeString(labelText);
        dest.writeString(imagePath);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * Rebuilds instances through the protected parcel constructor, including any picked value
     * already set.
     */
    public static final Creator<PicMenuResult> CREATOR = new Creator<PicMenuResult>() {
        @Override
        public PicMenuResult createFromParcel(Parcel in) { return new PicMenuResult(in); }

        @Override
        public PicMenuResult[] newArray(int size) { return new PicMenuResult[size]; }
    };
}
