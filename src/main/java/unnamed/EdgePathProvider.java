package unnamed;

/** Draws an edge of a shape into a Corner; the plain edge is a straight line. */
public class EdgePathProvider {
  /** Whether the edge must be clipped against its neighbouring corners. */
  public boolean isClosed() {
    return false;
  }

  public boolean requiresClipping() {
    return isClosed();
  }

  public void buildPath(float length, float center, float interpolation, Corner side) {
    side.lineTo(length, 0);
  }
}
