/*
 * Screen side: shows a loaded bitmap and returns the finished result.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;

public interface SignatureView {
    void deliverResult(Intent intent);

    void showSignature(Bitmap bitmap);
}
