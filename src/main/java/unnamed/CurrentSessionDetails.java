package unnamed;

/** The details of the current session a session publisher reports. */
public interface CurrentSessionDetails {
}
