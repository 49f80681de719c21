/*
 * Tests whether an event's source bits contain every bit of the given mask.
 */
package unnamed;

import android.view.MotionEvent;

public abstract class MotionEventUtils {

  public static boolean hasSource(MotionEvent motionEvent, int source) {
    return (motionEvent.getSource() & source) == source;
  }

}
