package unnamed;

/** The shape of a rectangle: the same corner size, corner and edge on all four sides. */
public class ShapeModel {
  private final CornerTreatment cornerSize;
  private final EdgeTreatment corner;
  private final CornerPathProvider edge;

  public ShapeModel(CornerTreatment cornerSize, EdgeTreatment corner, CornerPathProvider edge) {
    this.cornerSize = cornerSize;
    this.corner = corner;
    this.edge = edge;
  }

  public CornerTreatment getTopLeftCornerTreatment() {
    return cornerSize;
  }

  public CornerTreatment getTopRightCornerTreatment() {
    return cornerSize;
  }

  public CornerTreatment getBottomLeftCornerTreatment() {
    return cornerSize;
  }

  public CornerTreatment getBottomRightCornerTreatment() {
    return cornerSize;
  }

  public EdgeTreatment getTopLeftEdgeTreatment() {
    return corner;
  }

  public EdgeTreatment getTopRightEdgeTreatment() {
    return corner;
  }

  public EdgeTreatment getBottomLeftEdgeTreatment() {
    return corner;
  }

  public EdgeTreatment getBottomRightEdgeTreatment() {
    return corner;
  }

  public CornerPathProvider getLeftPathProvider() {
    return edge;
  }

  public CornerPathProvider getTopPathProvider() {
    return edge;
  }

  public CornerPathProvider getRightPathProvider() {
    return edge;
  }

  public CornerPathProvider getBottomPathProvider() {
    return edge;
  }
}
