package unnamed;

import android.os.Bundle;

/** The analytics service whose connector AnalyticsBundleListener sends events to. */
public class AnalyticsService {
  /** Takes the events sent on, by message id. */
  public interface Connector {
    void send(int id, Bundle data);
  }

  private final Connector connector;

  public AnalyticsService(Connector connector) {
    this.connector = connector;
  }

  public static Connector getConnector(AnalyticsService service) {
    return service.connector;
  }
}
