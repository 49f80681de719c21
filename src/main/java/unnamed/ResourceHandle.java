/*
 * Subclasses supply a source and its metadata; closing the handle closes that source, and a
 * Factory is given a Context through withContext before build creates a handle.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closeable handle to a resource source and its metadata.
 */

public abstract class ResourceHandle implements Closeable {
    public ResourceHandle() {
    }

    public abstract ResourceSource getSource();

    public abstract ResourceMetadata getMetadata();

    @Override
    public void close() throws IOException {
        this.getSource().close();
    }

    public interface Factory {
        Factory withContext(Context context);

        ResourceHandle build();
    }
}
