/*
 * Immutable pair of an event type and a timestamp, exposed through the AudioLevel accessors
 * getIndex and getValue, with value-based equality, hashing and text.
 */
package unnamed;

public final class EventRecord extends AudioLevel {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecord(final int eventType, final long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final int getIndex() {
        return eventType;
    }

    @Override
    public final long getValue() {
        return eventTimestamp;
    }

    /**
     * Any AudioLevel with the same index and value counts as equal, not just another EventRecord.
     */
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof AudioLevel) {
            final var other = (AudioLevel) obj;
            return this.eventType == other.getIndex() && this.eventTimestamp == other.getValue();
        } else {
            return false;
        }
    }

    public final int hashCode() {
        final long hashBase = eventTimestamp;
        // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves. For example,
        // timestamp 1 gives 1, which is then XOR-ed with the mixed event type.
        final int value = (int) (hashBase ^ (hashBase >>> 32));
        return value ^ (eventType ^ 0xf4243) * 1000003;
    }

    public final String toString() {
        return "EventRecord{eventType=" + eventType + ", eventTimestamp=" + eventTimestamp + "}";
    }
}
