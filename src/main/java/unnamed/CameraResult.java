/*
 * Carries one photo request to the camera screen and its result back as a Parcelable. The four
 * final fields are the request and are set once by the constructor. The four mutable strings are
 * filled in through the setters after the photo is taken.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo question: SurveyPresenter fills the request part, CameraControllerImpl the file part.
 */
public class CameraResult implements Parcelable {
    public final int maxSize;
    public final String fieldId;
    public final String imageId;
    public final long startTime;
    public String name;
    public String fileName;
    public String size;
    public String imagePath;

    /**
     * maxSize goes to BitmapUtils.decodeScaledBitmap as the scaling limit. fieldId and startTime
     * name the cache file, so field "q1" with start time 1700 gives q1_1700.jpg.
     */
    public CameraResult(int maxSize, String fieldId, String imageId, long startTime) {
        this.maxSize = maxSize;
        this.fieldId = fieldId;
        this.imageId = imageId;
        this.startTime = startTime;
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, a long, then four
     * strings. Changing one side alone shifts every value after it.
     */
    protected CameraResult(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readLong());
        name = in.readString();
        fileName = in.readString();
        size = in.readString();
        imagePath = in.readString();
    }

    public int getMaxSize() { return maxSize; }
    public String getFieldId() { return fieldId; }
    public String getImageId() { return imageId; }
    public long getStartTime() { return startTime; }
    public String getName() { return name; }
    public String getFileName() { return fileName; }
    public String getSize() { return size; }
    public String getImagePath() { return imagePath; }
    public void setName(String name) { this.name = name; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    /**
     * size holds kilobytes as text, so a 2048-byte file becomes "2.0".
     */
    public void setSize(String size) { this.size = size; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxSize);
        dest.writeString(fieldId);
        dest.writeString(imageId);
        dest.writeLong(startTime);
        dest.writeString(name);
        dest.writeString(fileName);
        dest.writeString(size);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<CameraResult> CREATOR = new Creator<CameraResult>() {
        @Override
        public CameraResult createFromParcel(Parcel in) { return new CameraResult(in); }

        @Override
        public CameraResult[] newArray(int size) { return new CameraResult[size]; }
    };
}
