package unnamed;

/** The outcome a finished API call is reported with. */
public interface TaskOutcome {
}
