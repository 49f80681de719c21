package unnamed;

/** A point of a signature path, written as SVG coordinates. */
public final class Point {
  public final int x;
  public final int y;

  public Point(int x, int y) {
    this.x = x;
    this.y = y;
  }

  /** The coordinates relative to the given point, as "dx,dy". */
  public String toRelativeString(Point reference) {
    return (x - reference.x) + "," + (y - reference.y);
  }

  @Override
  public String toString() {
    return x + "," + y;
  }
}
