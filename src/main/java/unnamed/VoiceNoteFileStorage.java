/*
 * Locates one voice-note recording under the app's cache directory and answers questions about it.
 * Every method except getFileName goes through getFile, which creates the folder when needed and
 * records the absolute path in filePath. So getFilePath returns null until getFile,
 * deleteRecording or getDuration has run once. getDuration reads the length from the file's media
 * metadata and turns every failure into 0.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * The recording as a file named fileName in folder under the app's cache dir ("" = the cache dir
 * itself).
 */
public class VoiceNoteFileStorage implements VoiceNoteStorage {
    public final String folder;
    public final String fileName;
    /** Absolute path, known once getFile has resolved it. */
    public String filePath;

    public VoiceNoteFileStorage(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File getFile(Context context) {
        // An empty folder selects the cache dir itself; mkdirs then finds it already present, and
        // its boolean result is ignored in both cases.
        File dir = folder.isEmpty() ? context.getCacheDir() : new File(context.getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, fileName);
        filePath = file.getAbsolutePath();
        return file;
    }

    @Override
    public void deleteRecording(Context context) {
        getFile(context).delete();
    }

    @Override
    public int getDuration(Context context) {
        File file = getFile(context);
        // A missing file also reports length 0, so absent and empty recordings both return 0
        // before any retriever is opened.
        if (file.length() <= 0) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration key holds milliseconds as a decimal string, e.g. "4200" gives 4200; an
            // unparsable value throws NumberFormatException, a RuntimeException, and lands in the
            // catch as 0.
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }
}
