/*
 * Estimates scroll-axis velocity from a ring buffer of up to 20 recent scroll events. addMovement
 * records each event's scroll amount and time, resetting when more than 40 ms pass between events;
 * computeCurrentVelocity turns the samples from the last 100 ms before the newest into a clamped
 * velocity; getVelocity reports it for the scroll axis only. Positions hold each event's own
 * scroll amount, so a step's velocity is that amount divided by its time gap.
 */
package unnamed;

import android.view.MotionEvent;

public class ScrollVelocityTracker {
  public float velocity = 0;
  public final float[] positions = new float[MAX_RECORDS];
  public final long[] timestamps = new long[MAX_RECORDS];
  public int count = 0;
  public int index = 0;
  private static final int MAX_RECORDS = 20;

  public final void clear() {
    this.count = 0;
    this.velocity = 0f;
  }

  public void addMovement(MotionEvent event) {
    final long eventTime = event.getEventTime();

    // A gap over 40 ms from the newest sample drops the history, so a new gesture is not mixed
    // with the old one.
    if (count != 0) {
      final long prev = timestamps[index];
      if (eventTime - prev > 40) {
        clear();
      }
    }

    // Advances before writing, so index points at the newest sample; past 20 samples the oldest
    // slot is overwritten.
    index = (index + 1) % MAX_RECORDS;
    if (count != MAX_RECORDS) {
      count++;
    }

    positions[index] = event.getAxisValue(MotionEvent.AXIS_SCROLL);
    timestamps[index] = eventTime;
  }

  public void computeCurrentVelocity(int units, float maxVelocity) {
    // calculateVelocity gives units per millisecond, so units of 1000 yields per-second values
    // before clamping to plus or minus |maxVelocity|.
    velocity = (calculateVelocity() * units);
    if (velocity < -Math.abs(maxVelocity)) {
      velocity = -Math.abs(maxVelocity);
    } else if (velocity > Math.abs(maxVelocity)) {
      velocity = Math.abs(maxVelocity);
    }
  }

  public float getVelocity(int axis) {
    return axis == MotionEvent.AXIS_SCROLL ? velocity : 0;
  }

  public final float calculateVelocity() {
    final int horizon = 100;

    if (count < 2) {
      return 0f;
    }

    // Oldest retained sample: with index 2 and count 5, (2 + 20 - 4) % 20 = 18.
    int baseline = (index + MAX_RECORDS - (count - 1)) % MAX_RECORDS;
    final long timestamp = timestamps[index];

    long baselineTimestamp = timestamps[baseline];
    // Drops samples more than 100 ms older than the newest, lowering count for later calls too.
    while (timestamp - baselineTimestamp > horizon) {
      count--;
      baseline = (baseline + 1) % MAX_RECORDS;
      baselineTimestamp = timestamps[baseline];
    }

    if (count < 2) {
      return 0f;
    } else if (count == 2) {
      final int previous = (baseline + 1) % MAX_RECORDS;
      final long previousTimestamp = timestamps[previous];
      if (baselineTimestamp == previousTimestamp) {
        return 0f;
      } else {
        final float previousDisplacement = positions[previous];
        return previousDisplacement / (previousTimestamp - baselineTimestamp);
      }
    } else {
      // Count is greater than two
      float accumulatedVelocity = 0;
      int divisor = 0;
      for (int i = 0; i < count - 1; i++) {
        final int index = i + baseline;
        final long timestampI = timestamps[index % MAX_RECORDS];

        final int nextIndex = (index + 1) % MAX_RECORDS;
        final long timestampNext = timestamps[nextIndex];

        if (timestampNext == timestampI) {
          continue;
        }
        divisor++;

        // Keep track of the previous velocity
        final float prevVelocity = computeSqrtVelocity(accumulatedVelocity);
        // Compute the total velocity for the [squared] distance covered
        final float velocity = positions[nextIndex] / (timestamps[nextIndex] - timestampI);
        // Builds an energy-like sum that computeSqrtVelocity inverts; one step with velocity 2
        // gives 2 * 2 = 4, halved below to 2, and sqrt(2 * 2) = 2 returns the same velocity.
        accumulatedVelocity += (velocity - prevVelocity) * Math.abs(velocity);

        if (divisor == 1) {
          // First time around the loop, halve the velocity.
          accumulatedVelocity *= 0.5f;
        }
      }

      return computeSqrtVelocity(accumulatedVelocity);
    }
  }

  /**
   * Signed inverse of v|v|/2: an input of 2 gives 2, and -8 gives -4.
   */
  public static float computeSqrtVelocity(float vel) {
    return (vel < 0 ? -1 : 1) * (float) Math.sqrt(2 * Math.abs(vel));
  }
}
