package unnamed;

import java.util.List;

/** A heartbeat record: the user agent and the dates it was used on. */
public abstract class HeartBeatResultBase {
  public abstract String getUserAgent();

  public abstract List<String> getUsedDates();
}
