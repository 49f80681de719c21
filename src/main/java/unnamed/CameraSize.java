package unnamed;

/** A camera preview or viewfinder size, in pixels. */
public final class CameraSize {
  public final int width;
  public final int height;

  public CameraSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public String toString() {
    return width + "x" + height;
  }
}
