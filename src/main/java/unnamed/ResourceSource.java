package unnamed;

import java.io.Closeable;

/** The source a ResourceHandle reads from; closing the handle closes it. */
public interface ResourceSource extends Closeable {
}
