package unnamed;

/** An amount read from a parcel: a money value and the event time in nanoseconds. */
public final class Amount {
  final Money amount;
  final double eventTimeInNanos;

  public Amount(Money amount, double eventTimeInNanos) {
    this.amount = amount;
    this.eventTimeInNanos = eventTimeInNanos;
  }
}
