package unnamed;

public final class ReadFailureResult extends DataState {
    public final Throwable cause;

    /**
     * A read failure keeps the version but has no value, so the superclass receives null.
     */
    public ReadFailureResult(Throwable readException, int version) {
        super(version, null);
        CharUtils.checkParameterNotNull(readException, "readException");
        this.cause = readException;
    }

    public final Throwable getCause() {
        return this.cause;
    }
}
