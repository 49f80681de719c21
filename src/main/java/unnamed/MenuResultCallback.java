/*
 * Receives the menu screen's result intent and sets the screen's title.
 */
package unnamed;

import android.content.Intent;

public interface MenuResultCallback {
    void onResult(Intent intent);

    void setTitle(String title);
}
