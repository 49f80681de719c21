package unnamed;

import android.content.Context;

import java.io.File;

public interface VoiceNoteStorage {
    void deleteRecording(Context context);

    File getFile(Context context);

    /** Length of the stored recording in ms; 0 when there is none. */
    int getDuration(Context context);

    String getFileName();

    String getFilePath();
}
