package unnamed;

import android.content.Context;

/**
 * Callbacks for each stage of the app lifecycle. Each one receives the Context of that event.
 */
public interface AppLifecycleListener {
    void onAppCreate(Context context);

    void onAppStart(Context context);

    void onAppResume(Context context);

    void onAppPause(Context context);

    void onAppStop(Context context);

    void onAppSaveState(Context context);

    void onAppRestoreState(Context context);

    void onAppLowMemory(Context context);

    void onAppDestroy(Context context);
}
