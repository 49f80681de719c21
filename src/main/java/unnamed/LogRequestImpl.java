/*
 * Immutable value holding one log request: two event timestamps, client info, log source id and
 * name, the event list and the QoS tier. LogRequestBuilderImpl collects values through chained
 * setters, and build constructs the instance, refusing when either timestamp was never set; the
 * other fields may stay null. equals and hashCode cover all seven fields, and equals accepts any
 * LogRequest by comparing through its accessors.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;
import java.util.Objects;

/** The value class of LogRequest and its builder; both event times are required. */
public final class LogRequestImpl extends LogRequest {
  /**
   * Primitive long, because build rejects a missing timestamp before the constructor runs.
   */
  private final long eventTimeMs;
  private final long eventUptimeMs;
  private final ClientInfo clientInfo;
  private final Integer logSource;
  private final String logSourceName;
  private final List logEvents;
  private final QosTier qosTier;

  private LogRequestImpl(long eventTimeMs, long eventUptimeMs, ClientInfo clientInfo, Integer logSource, String logSourceName, List logEvents, QosTier qosTier) {
    this.eventTimeMs = eventTimeMs;
    this.eventUptimeMs = eventUptimeMs;
    this.clientInfo = clientInfo;
    this.logSource = logSource;
    this.logSourceName = logSourceName;
    this.logEvents = logEvents;
    this.qosTier = qosTier;
  }

  @Override
  public long eventTimeMs() {
    return eventTimeMs;
  }

  @Override
  public long eventUptimeMs() {
    return eventUptimeMs;
  }

  @Override
  public List logEvents() {
    return logEvents;
  }

  @Override
  public QosTier qosTier() {
    return qosTier;
  }

  @Override
  public Integer logSource() {
    return logSource;
  }

  @Override
  public ClientInfo clientInfo() {
    return clientInfo;
  }

  @Override
  public String logSourceName() {
    return logSourceName;
  }

  @Override
  public boolean equals(Object o) {
    // Accepts any LogRequest implementation, compared through its accessors, rather than only this
    // class.
    if (!(o instanceof LogRequest)) {
      return false;
    }
    LogRequest that = (LogRequest) o;
    // The longs are compared with ==, and the nullable fields with Objects.equals, so two nulls
    // count as equal.
    return eventTimeMs == that.eventTimeMs() && eventUptimeMs == that.eventUptimeMs()
        && Objects.equals(clientInfo, that.clientInfo()) && Objects.equals(logSource, that.logSource())
        && Objects.equals(logSourceName, that.logSourceName()) && Objects.equals(logEvents, that.logEvents())
        && Objects.equals(qosTier, that.qosTier());
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, so equal requests get equal hashes.
    return Objects.hash(eventTimeMs, eventUptimeMs, clientInfo, logSource, logSourceName, logEvents, qosTier);
  }

  /** Builds a LogRequestImpl. */
  public static final class LogRequestBuilderImpl extends LogRequest.Builder {
    /**
     * Boxed so that null marks a timestamp that was never set, which build reports.
     */
    private Long eventTimeMs;
    private Long eventUptimeMs;
    private ClientInfo clientInfo;
    private Integer logSource;
    private String logSourceName;
    private List logEvents;
    private QosTier qosTier;

    @Override
    public LogRequest.Builder setEventTimeMs(long value) {
      eventTimeMs = value;
      return this;
    }

    @Override
    public LogRequest.Builder setEventUptimeMs(long value) {
      eventUptimeMs = value;
      return this;
    }

    @Override
    public LogRequest.Builder setLogEvents(List value) {
      logEvents = value;
      return this;
    }

    @Override
    public LogRequest.Builder setQosTier(QosTier value) {
      qosTier = value;
      return this;
    }

    @Override
    public LogRequest.Builder setLogSourceId(Integer value) {
      logSource = value;
      return this;
    }

    @Override
    public LogRequest.Builder setLogSourceNameValue(String value) {
      logSourceName = value;
      return this;
    }

    @Override
    public LogRequest.Builder setClientInfo(ClientInfo value) {
      clientInfo = value;
      return this;
    }

    @Override
    public LogRequest build() {
      // Collects every missing name so one exception reports both. With neither timestamp set the
      // message is "Missing required properties: requestTimeMs requestUptimeMs"; these names
      // differ from the field names.
      String missing = "";
      if (eventTimeMs == null) {
        missing += " requestTimeMs";
      }
      if (eventUptimeMs == null) {
        missing += " requestUptimeMs";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxes the two Longs, which the checks above have shown to be non-null.
      return new LogRequestImpl(eventTimeMs, eventUptimeMs, clientInfo, logSource, logSourceName, logEvents, qosTier);
    }
  }
}
