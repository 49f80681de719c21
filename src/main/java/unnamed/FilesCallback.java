package unnamed;

/** The answer after the screen was told of files that could not be downloaded. */
public interface FilesCallback {
    void respond(boolean yes);
}
