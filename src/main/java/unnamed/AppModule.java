package unnamed;

import android.content.Context;

/** Holds the application context the component's objects are built from. */
public class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context;
    }
}
