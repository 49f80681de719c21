/*
 * Stores one CornerSize, one CornerTreatment and one EdgePathProvider, and answers every
 * per-corner and per-edge query with that same instance. Code that asks side by side therefore
 * gets the same object for all four. There is no per-side state, so making one corner differ means
 * adding fields here.
 */
package unnamed;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;

/** The shape of a rectangle: the same corner size, corner and edge on all four sides. */
public class ShapeModel {
  private final CornerSize cornerSize;
  private final CornerTreatment corner;
  private final EdgePathProvider edge;

  /**
   * Arguments are stored without checks, so a null one comes back from all four getters of its
   * kind.
   */
  public ShapeModel(CornerSize cornerSize, CornerTreatment corner, EdgePathProvider edge) {
    this.cornerSize = cornerSize;
    this.corner = corner;
    this.edge = edge;
  }

  public CornerSize getTopLeftCornerSize() {
    return cornerSize;
  }

  public CornerSize getTopRightCornerSize() {
    return cornerSize;
  }

  public CornerSize getBottomLeftCornerSize() {
    return cornerSize;
  }

  public CornerSize getBottomRightCornerSize() {
    return cornerSize;
  }

  public CornerTreatment getTopLeftCorner() {
    return corner;
  }

  public CornerTreatment getTopRightCorner() {
    return corner;
  }

  public CornerTreatment getBottomLeftCorner() {
    return corner;
  }

  public CornerTreatment getBottomRightCorner() {
    return corner;
  }

  public EdgePathProvider getLeftEdge() {
    return edge;
  }

  public EdgePathProvider getTopEdge() {
    return edge;
  }

  public EdgePathProvider getRightEdge() {
    return edge;
  }

  public EdgePathProvider getBottomEdge() {
    return edge;
  }
}
