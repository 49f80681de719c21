package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public interface PicMenuPresenter {
    /**
     * Fills the grid; false when there is nothing to pick.
     */
    boolean loadPictures(Context context, Intent intent, Survey survey, GridView gridView);

    void onPictureSelected(Context context, AdapterView<?> parent, View view, int position, long id);
}
