/*
 * Widens TimePicker so that, on each touch-down, it asks its parent to stop intercepting the
 * gesture; an enclosing ScrollView then leaves the drag to the picker's wheels.
 */
package com.galsavo.offlinesurveys.dateTimePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.TimePicker;

public class ScrollableTimePicker extends TimePicker {
    public ScrollableTimePicker(Context context) {
        super(context);
    }

    public ScrollableTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int actionMasked = ev.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            final ViewParent parent = getParent();
            if (parent != null) {
                // The disallow request lasts until the gesture ends, so setting it on the down
                // event covers the moves that follow.
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Never intercepts, so every event still reaches the picker's child views.
        return false;
    }
}
