/*
 * The picture-menu screen: it shows the dialog title and returns the result intent.
 */
package unnamed;

import android.content.Intent;

public interface PicMenuView {
    void deliverResult(Intent intent);

    void showTitle(String title);
}
