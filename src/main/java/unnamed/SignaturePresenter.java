/*
 * Contract for showing a stored signature and storing a newly drawn one.
 */
package unnamed;

import android.graphics.Bitmap;

public interface SignaturePresenter {
    void loadSignature();

    void saveSignature(Bitmap bitmap);
}
