/*
 * Maps EditListener's onEmpty to closeActivity and onEdit to openSurvey, passing the extras
 * unchanged.
 */
package unnamed;

import android.os.Bundle;

/** The responses screen's names for EditListener. */
public interface ResponsesCallback extends EditListener {
    void closeActivity();
    void openSurvey(Bundle extras);

    @Override default void onEmpty() { closeActivity(); }
    @Override default void onEdit(Bundle extras) { openSurvey(extras); }
}
