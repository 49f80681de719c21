package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

/** Builds the intent that sends an image file to another app through the app's FileProvider. */
public final class FileUris {
    private FileUris() {
    }

    public static Intent getUri(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(context, "com.galsavo.offlinesurveys.survey.Fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
