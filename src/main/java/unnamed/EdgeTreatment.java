package unnamed;

import android.graphics.RectF;

/** Draws a corner of a shape into a Corner; the plain treatment draws none, leaving a sharp corner. */
public class EdgeTreatment {
  public void applyCorner(Corner corner, float angle, float interpolation, RectF bounds, CornerTreatment size) {
    applyCorner(corner, angle, interpolation, size.compute(bounds));
  }

  public void applyCorner(Corner corner, float angle, float interpolation, float radius) {
  }
}
