package unnamed;

public class OffsetClock implements Clock {
    public final Clock baseClock;
    public long offsetMillis;

    /**
     * @param baseClock    the base, or <i>real</i> clock, to which the offset will be applied.
     * @param offsetMillis offset added to the time of the base clock
     */
    public OffsetClock(Clock baseClock, long offsetMillis) {
        this.baseClock = baseClock;
        this.offsetMillis = offsetMillis;
    }

    @Override
    public long now() {
        return this.baseClock.now() + this.offsetMillis;
    }

    public void setOffsetMillis(long offsetMillis) {
        this.offsetMillis = offsetMillis;
    }
}
