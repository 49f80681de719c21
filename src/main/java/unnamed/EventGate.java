package unnamed;

/** The gate session events are sent through. */
public interface EventGate {
}
