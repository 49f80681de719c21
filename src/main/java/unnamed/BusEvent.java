package unnamed;

/** An event on the bus a BusEventListener listens to. */
public interface BusEvent {
}
