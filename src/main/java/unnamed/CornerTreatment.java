package unnamed;

import android.graphics.RectF;

/** The size of a corner, worked out from the bounds of the shape. */
public interface CornerTreatment {
  float compute(RectF bounds);
}
