package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * One voice-note question. SurveyPresenter gives the limit in ms, the page's title, field and label ids and the
 * session start; VoiceNotePresenter sets the recorded file (value = file name, description = the
 * label text SurveyPresenter shows).
 */
public class VoiceNoteResult implements Parcelable {
    public final int maxDurationMs;
    public final String title;
    public final String fieldId;
    public final String labelId;
    public final long startTime;
    public String value;
    public String description;
    public String filePath;
    public String fileData;

    public VoiceNoteResult(int maxDurationMs, String title, String fieldId, String labelId, long startTime) {
        this.maxDurationMs = maxDurationMs;
        this.title = title;
        this.fieldId = fieldId;
        this.labelId = labelId;
        this.startTime = startTime;
    }

    protected VoiceNoteResult(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readLong());
        value = in.readString();
        description = in.readString();
        filePath = in.readString();
        fileData = in.readString();
    }

    public String getTitle() { return title; }
    public String getFieldId() { return fieldId; }
    public String getLabelId() { return labelId; }

    public int getMaxDurationSeconds() { return maxDurationMs / 1000; }

    /** Session files sit directly in the cache dir, as FileCacheStore.moveFilesToCache puts them. */
    public String getFolder() { return ""; }

    /** The "_<startTime>." part is what FileCacheStore renames between sessions. */
    public String getFileName() { return fieldId + "_" + startTime + ".3gp"; }

    public String getName() { return value; }
    public String getLabelText() { return description; }

    /** Size in KB of the recorded file, "0" when there is none. */
    public String getSize() {
        return filePath == null ? "0" : String.valueOf(new File(filePath).length() / 1024.0);
    }

    public void setValue(String value) { this.value = value; }
    public void setDescription(String description) { this.description = description; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public void setFileData(String fileData) { this.fileData = fileData; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxDurationMs);
        dest.writeString(title);
        dest.writeString(fieldId);
        dest.writeString(labelId);
        dest.writeLong(startTime);
        dest.writeString(value);
        dest.writeString(description);
        dest.writeString(filePath);
        dest.writeString(fileData);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<VoiceNoteResult> CREATOR = new Creator<VoiceNoteResult>() {
        @Override
        public VoiceNoteResult createFromParcel(Parcel in) { return new VoiceNoteResult(in); }

        @Override
        public VoiceNoteResult[] newArray(int size) { return new VoiceNoteResult[size]; }
    };
}
