/*
 * Picks a camera preview size for a viewfinder by ranking candidate sizes with a score that
 * subclasses supply. chooseBestSize ranks the candidates through sortByPreference, logs the
 * viewfinder size and the ranked list under a fixed tag, and returns the first entry. Subclasses
 * implement calculateScore, which alone drives the ordering, and getFramingRect.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class CameraSizeSelector {
    public static final String TAG;
    
    static {
        TAG = "hE";
    }
    
    public abstract float calculateScore(final CameraSize size, final CameraSize viewfinderSize);
    
    /**
     * The caller's list is sorted in place and so is reordered. An empty list makes get(0) throw
     * IndexOutOfBoundsException. With a null viewfinder size, the first entry in its original
     * order is returned.
     */
    public CameraSize chooseBestSize(final List list, final CameraSize cameraSize) {
        final List sortByPreference = this.sortByPreference(list, cameraSize);
        final StringBuilder sb = new StringBuilder();
        sb.append("Viewfinder size: ");
        sb.append(cameraSize);
        Log.i(CameraSizeSelector.TAG, sb.toString());
        Log.i(CameraSizeSelector.TAG, "Preview in order of preference: " + sortByPreference);
        return (CameraSize) sortByPreference.get(0);
    }
    
    public abstract Rect getFramingRect(final CameraSize size, final CameraSize viewfinderSize);
    
    public List sortByPreference(final List list, final CameraSize cameraSize) {
        // Without a viewfinder size there is nothing to score against, so the list keeps its
        // incoming order.
        if (cameraSize == null) {
            return list;
        }
        // Highest score first
        Collections.sort(list, new Comparator() {
            public int compareSizes(final CameraSize first, final CameraSize second) {
                final float firstScore = CameraSizeSelector.this.calculateScore(first, cameraSize);
                // The arguments are swapped to sort in descending order. For example, with scores
                // 0.8 for first and 0.5 for second, Float.compare(0.5, 0.8) returns -1, which
                // places the 0.8 size ahead. Both scores are recomputed on every comparison.
                return Float.compare(CameraSizeSelector.this.calculateScore(second, cameraSize), firstScore);
            }
            
            @Override
            public int compare(final Object o, final Object o2) {
                return this.compareSizes((CameraSize)o, (CameraSize)o2);
            }
        });
        return list;
    }
}
