package unnamed;

import android.os.Bundle;

/** A source of analytics events. */
public final class EventSource {
  private EventSource() {}

  /** Told of each event: its origin, name, parameters and time. */
  public interface Listener {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
  }
}
