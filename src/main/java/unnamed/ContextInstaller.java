package unnamed;

import android.content.Context;

/** Multidex install: the platform loads every dex itself since API 21 (minSdk), so nothing to do. */
public final class ContextInstaller {
    public static void install(Context context) {
    }
}
