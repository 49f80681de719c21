package unnamed;

/** Makes the unique ids of sessions. */
public interface UuidGenerator {
}
