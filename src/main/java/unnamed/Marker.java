package unnamed;

/** A named marker object, such as SegmentUtils.CLOSED. */
public final class Marker {
  public final String name;

  public Marker(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return "<" + name + ">";
  }
}
