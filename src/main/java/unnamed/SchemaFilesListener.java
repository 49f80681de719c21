package unnamed;

/** The controller's side of FilesCallback. */
public interface SchemaFilesListener extends FilesCallback {
    void onFilesVerified(boolean allFound);

    @Override
    default void respond(boolean yes) {
        onFilesVerified(yes);
    }
}
