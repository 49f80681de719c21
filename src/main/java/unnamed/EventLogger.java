/*
 * Receives an event by origin and name, with its parameters in a bundle.
 */
package unnamed;

import android.os.Bundle;

public interface EventLogger {
  void logEvent(String origin, String eventName, Bundle bundle);
}
