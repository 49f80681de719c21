/*
 * Builds the text of an SVG path element: a move to start, then one relative cubic curve command
 * whose coordinate triples curveTo appends. Each curve is written relative to lastPoint, which
 * curveTo then moves to the destination, so calls must come in drawing order.
 */
package unnamed;

public class PathBuilder {
  public static final Character CURVE_COMMAND = 'c';
  public static final Character MOVE_COMMAND = 'M';

  public final StringBuilder path;
  public final Point start;
  public Point lastPoint;
  public final Integer strokeWidth;

  public PathBuilder(Point start, Integer strokeWidth) {
    this.strokeWidth = strokeWidth;
    this.start = start;
    this.lastPoint = this.start;
    this.path = new StringBuilder();
    // One lowercase c is enough, because in SVG path data further coordinate triples repeat the
    // previous command.
    this.path.append(CURVE_COMMAND);
  }

  public PathBuilder curveTo(Point curve1, Point curve2, Point destination) {
    this.path.append(formatCurve(curve1, curve2, destination));
    this.lastPoint = destination;
    return this;
  }

  public final Point getLastPoint() {
    return lastPoint;
  }

  public final Integer getStrokeWidth() {
    return strokeWidth;
  }

  public final String formatCurve(Point curve1, Point curve2, Point destination) {
    String result =
        curve1.toRelativeString(this.lastPoint)
            + " "
            + curve2.toRelativeString(this.lastPoint)
            + " "
            + destination.toRelativeString(this.lastPoint)
            + " ";
    // A curve whose three relative points all print as 0,0 adds nothing and is dropped.
    if (result.equals("0,0 0,0 0,0 ")) {
      result = "";
    }
    return result;
  }

  @Override
  public String toString() {
    return "<path "
        + "stroke-width=\""
        + this.getStrokeWidth()
        + "\" "
        + "d=\""
        + MOVE_COMMAND
        + this.start
        + this.path
        + "\"/>";
  }
}
