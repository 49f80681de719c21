package unnamed;

/** An event from a source, at a time. */
public final class TimestampedEvent {
  public final int sourceId;
  public final long timestamp;

  public TimestampedEvent(int sourceId, long timestamp) {
    this.sourceId = sourceId;
    this.timestamp = timestamp;
  }
}
