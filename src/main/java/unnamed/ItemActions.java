package unnamed;

import android.net.Uri;

/**
 * Queue operations take the survey they act on; isIdle takes none.
 */
public interface ItemActions {

    void onStart();

    void onStop();

    void onCancel();

    void onFinish();

    boolean isQueued(Survey survey);
    void enqueue(Survey survey);

    void remove(Survey survey);
    void retry(Survey survey);
    void pause(Survey survey);

    void setSource(Uri url, Survey survey);

    boolean isPaused(Survey survey);
    boolean isIdle();
}
