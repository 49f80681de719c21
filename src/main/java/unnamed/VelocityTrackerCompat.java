/*
 * Adds per-axis velocity reads to VelocityTracker. On API 34 and above, the platform's
 * getAxisVelocity is used for every axis. Below that, X and Y come from the tracker itself, and
 * other axes come from a side ScrollVelocityTracker fed only with rotary-encoder events. Side
 * trackers live in a shared map keyed by the VelocityTracker, so both addMovement and
 * computeCurrentVelocity must go through this class for side velocities to be current.
 */
package unnamed;

import android.os.Build;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import java.util.Collections;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class VelocityTrackerCompat {
    /**
     * Weak keys let an entry disappear once its VelocityTracker is otherwise unreachable, and the
     * map is wrapped to synchronize each call.
     */
    public static Map trackers = Collections.synchronizedMap(new WeakHashMap());

    public static void addMovement(VelocityTracker velocityTracker, MotionEvent motionEvent) {
        velocityTracker.addMovement(motionEvent);
        if (Build.VERSION.SDK_INT >= 34) {
            return;
        }
        // Only events whose source equals SOURCE_ROTARY_ENCODER are mirrored into a side tracker,
        // which is created on first use.
        if (motionEvent.getSource() == InputDevice.SOURCE_ROTARY_ENCODER) {
            if (!trackers.containsKey(velocityTracker)) {
                trackers.put(velocityTracker, new ScrollVelocityTracker());
            }
            ((ScrollVelocityTracker) trackers.get(velocityTracker)).addMovement(motionEvent);
        }
    }

    public static void computeVelocity(VelocityTracker tracker, int units) {
        // Float.MAX_VALUE as the cap leaves velocities effectively unclamped.
        computeCurrentVelocity(tracker, units, Float.MAX_VALUE);
    }

    public static void computeCurrentVelocity(VelocityTracker velocityTracker, int units, float maxVelocity) {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        // Null when no rotary event was ever added for this tracker, which includes API 34 and
        // above, where addMovement creates none.
        ScrollVelocityTracker scrollTracker = getTracker(velocityTracker);
        if (scrollTracker != null) {
            scrollTracker.computeCurrentVelocity(units, maxVelocity);
        }
    }

    public static float getVelocity(VelocityTracker velocityTracker, int axis) {
        if (Build.VERSION.SDK_INT >= 34) {
            return VelocityTrackerCompat.AxisVelocityApi.getAxisVelocity(velocityTracker, axis);
        }
        // Axes 0 and 1 are MotionEvent.AXIS_X and AXIS_Y and are read directly. Any other axis
        // with no side tracker yields 0.
        if (axis == 0) {
            return velocityTracker.getXVelocity();
        }
        if (axis == 1) {
            return velocityTracker.getYVelocity();
        }
        ScrollVelocityTracker scrollTracker = getTracker(velocityTracker);
        if (scrollTracker != null) {
            return scrollTracker.getVelocity(axis);
        }
        return 0.0f;
    }

    public static ScrollVelocityTracker getTracker(VelocityTracker velocityTracker) {
        return (ScrollVelocityTracker) trackers.get(velocityTracker);
    }

    public abstract static class AxisVelocityApi {
        public static float getAxisVelocity(VelocityTracker velocityTracker, int axis) {
            return velocityTracker.getAxisVelocity(axis);
        }
    }
}
