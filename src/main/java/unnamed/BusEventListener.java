package unnamed;

/** Listens to bus events, at a priority. */
public interface BusEventListener {
  void onEvent(BusEvent event);

  int getPriority();
}
