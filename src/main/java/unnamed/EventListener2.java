package unnamed;

/** Listens to bus events, at a priority. */
public interface EventListener2 {
  void onEvent(BusEvent event);

  int getPriority();
}
