package unnamed;

/** The answer to the changed-structure question. */
public interface StructureChangeCallback {
    void respond(boolean yes);
}
