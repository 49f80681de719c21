package unnamed;

/** Colour helpers: CAM16 viewing-condition constants and maths. */
public final class ColorUtils {
  private ColorUtils() {}

  /** The D65 white point in XYZ. */
  public static final float[] WHITE_POINT_D65 = {95.047f, 100.0f, 108.883f};

  /** XYZ to the cone responses CAM16 works in. */
  public static final float[][] XYZ_TO_CAM16RGB = {
      {0.401288f, 0.650173f, -0.051461f},
      {-0.250268f, 1.204414f, 0.045854f},
      {-0.002079f, 0.048952f, 0.953127f}
  };

  /** The relative luminance Y (0 to 100) of an L* lightness. */
  public static float yFromLstar(float lstar) {
    float ke = 8.0f;
    if (lstar > ke) {
      return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100f;
    }
    return lstar / (24389f / 27f) * 100f;
  }

  public static float lerp(float start, float stop, float amount) {
    return start + (stop - start) * amount;
  }
}
