package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps the signature of a "SignatureOperation" as a PNG in the session's cache dir; one drawn
 * earlier in the session is shown again.
 */
public class SignaturePresenterImpl implements SignaturePresenter {
    public final Context context;
    public final SignatureView view;
    public final SignatureResult operation;
    public final File file;

    public SignaturePresenterImpl(Context context, SignatureView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.operation = intent.getParcelableExtra("SignatureOperation");
        // The "_<startTime>." part is what FileCacheStore renames between sessions.
        this.file = new File(context.getCacheDir(), operation.getFieldId() + "_" + operation.getStartTime() + ".png");
    }

    @Override
    public void loadSignature() {
        if (file.isFile()) {
            try (FileInputStream in = new FileInputStream(file)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    view.showSignature(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveSignature(Bitmap bitmap) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            png.writeTo(out);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        operation.setName(file.getName());
        operation.setFileName(file.getName());
        operation.setSize(String.valueOf(file.length() / 1024.0));
        // The page may come from another origin, so the picture travels inline.
        operation.setImagePath("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        view.deliverResult(new Intent().putExtra("SignatureOperation", operation));
    }
}
