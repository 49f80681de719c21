package unnamed;

/** An event on the bus an EventListener2 listens to. */
public interface BusEvent {
}
