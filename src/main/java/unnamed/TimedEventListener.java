/*
 * Receives an event of a given type with its start and end times.
 */
package unnamed;

import java.util.EventListener;

public interface TimedEventListener extends EventListener {
  void onEvent(long start, int type, long end);
}
