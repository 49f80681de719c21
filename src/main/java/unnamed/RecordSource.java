package unnamed;

/** Where the items of a ResultEntry come from. */
public interface RecordSource {
}
