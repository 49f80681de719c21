package unnamed;

import android.os.Bundle;

/** What ResponsesAdapter tells its screen. */
public interface EditListener {
    void onEmpty();
    void onEdit(Bundle extras);
}
