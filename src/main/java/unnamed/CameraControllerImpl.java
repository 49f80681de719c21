package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Has the device's camera app take the photo of a "CameraOperation" into the session's cache dir
 * (through the app's FileProvider), then scales it to the operation's size and returns it.
 */
public class CameraControllerImpl implements CameraController {
    public static final String AUTHORITY = "com.galsavo.offlinesurveys.survey.Fileprovider";

    public final CameraListener listener;
    public final Context context;
    public final CameraResult operation;
    public final File photo;

    public CameraControllerImpl(CameraListener listener, Context context, Intent launchIntent) {
        this.listener = listener;
        this.context = context;
        this.operation = launchIntent.getParcelableExtra("CameraOperation");
        // The "_<startTime>." part is what FileCacheStore renames between sessions.
        this.photo = new File(context.getCacheDir(), operation.getFieldId() + "_" + operation.getStartTime() + ".jpg");
    }

    @Override
    public void start() {
        photo.delete();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, photo));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            listener.launchCamera(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            listener.cancelAndFinish();
        }
    }

    @Override
    public void resume() {
        if (photo.length() <= 0) {
            listener.cancelAndFinish();
            return;
        }
        try {
            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(photo.getAbsolutePath(), operation.getMaxSize());
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            operation.setName(photo.getName());
            operation.setFileName(photo.getName());
            operation.setSize(String.valueOf(photo.length() / 1024.0));
            // The page may come from another origin, so the preview travels inline.
            operation.setImagePath("data:image/jpeg;base64," + BitmapUtils.encodeBase64Jpeg(bitmap, 90));
        } catch (Exception e) {
            e.printStackTrace();
            listener.cancelAndFinish();
            return;
        }
        listener.finishWithResult(new Intent().putExtra("CameraOperation", operation));
    }
}
