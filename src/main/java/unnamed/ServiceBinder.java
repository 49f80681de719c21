package unnamed;

/** The connection to the measurement service events are sent to. */
public interface ServiceBinder {
}
