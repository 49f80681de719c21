/*
 * Abstract value type for a log request: event wall-clock and uptime times, a list of log events,
 * a QoS tier, client info, and a log source given as an integer id or as a name. Instances are
 * built through builder(), which returns LogRequestImpl's builder.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class LogRequest {

  public abstract long eventTimeMs();

  public abstract long eventUptimeMs();

  public abstract List logEvents();

  public abstract QosTier qosTier();

  public abstract Integer logSource();

  public abstract ClientInfo clientInfo();

  public abstract String logSourceName();

  public static Builder builder() {
    return new LogRequestImpl.LogRequestBuilderImpl();
  }

  public abstract static class Builder {

    public abstract Builder setEventTimeMs(long value);

    public abstract Builder setEventUptimeMs(long value);

    public abstract Builder setLogEvents(List value);

    public abstract Builder setQosTier(QosTier qosTier);

    /**
     * Convenience overload that autoboxes the int and hands it to setLogSourceId.
     */
    public Builder setLogSource(int logSource) {
      return setLogSourceId(logSource);
    }

    public abstract Builder setLogSourceId(Integer logSourceId);

    public Builder setLogSourceName(String logSourceName) {
      return setLogSourceNameValue(logSourceName);
    }

    public abstract Builder setLogSourceNameValue(String logSourceName);

    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract LogRequest build();
  }
}
