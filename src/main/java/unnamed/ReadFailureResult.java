/*
 * Holds the exception that made a read fail, together with a version number; the version and null
 * go to the DataState constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ReadFailureResult extends DataState {
    public final Throwable cause;

    public ReadFailureResult(Throwable readException, int version) {
        super(version, null);
        Intrinsics.checkNotNullParameter(readException, "readException");
        this.cause = readException;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
