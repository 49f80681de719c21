package unnamed;

import com.google.android.material.shape.ShapePath;

/** The outline of one corner or edge, as a Material ShapePath, with its start and end points. */
public class Corner extends ShapePath {
  public float getStartX() {
    return startX;
  }

  public float getStartY() {
    return startY;
  }

  public float getEndX() {
    return endX;
  }

  public float getEndY() {
    return endY;
  }

  /** Starts the outline afresh at the given point. */
  public void moveTo(float x, float y) {
    reset(x, y);
  }
}
