/*
 * Computes and holds the fixed viewing-condition terms that CAM16 colour conversions reuse for
 * every colour. create first maps the white point into CAM16 RGB. From the surround, luminances
 * and discount flag it then derives the degree of adaptation, the per-channel gains, the
 * luminance-level factor and the background terms, and last the white's achromatic response. The
 * constructor only stores results, and the getters return them unchanged. defaultModel is built
 * once, when the class is initialised.
 */
package unnamed;

/**
 * Precomputed viewing-condition parameters for CAM16 color conversions.
 */
public final class ColorAppearanceModel {
  public final float chromaticity;
  // Background relative luminance
  public final float n;

  // Background induction factors
  public final float nbb;
  public final float ncb;
  /**
   * These are the per-channel adaptation gains; the getter returns this same array, so writing
   * into it changes the model for every user, defaultModel included.
   */
  public final float[] dRgb;
  public final float fl;
  public final float flRoot;
  public final float achromaticResponse;
  // Exponential nonlinearity
  public final float z;
  public final float nc;

  // Standard viewing conditions: mid-grey background, average surround
  public static final ColorAppearanceModel defaultModel = create(
      ColorUtils.WHITE_POINT_D65,
      (float) (200d / Math.PI * ColorUtils.yFromLstar(50.0f) / 100d),
      50.0f,
      2.0f,
      false);

  public ColorAppearanceModel(float n,
                        float achromaticResponse,
                        float nbb,
                        float ncb,
                        float chromaticity,
                        float nc,
                        float[] dRgb,
                        float fl,
                        float flRoot,
                        float z) {
    this.n = n;
    this.achromaticResponse = achromaticResponse;
    this.nbb = nbb;
    this.ncb = ncb;
    this.chromaticity = chromaticity;
    this.nc = nc;
    this.dRgb = dRgb;
    this.fl = fl;
    this.flRoot = flRoot;
    this.z = z;
  }

  public static ColorAppearanceModel create(float[] whitePoint, float adaptingLuminance, float backgroundLuminance, float surround, boolean discountingIlluminant) {

    float[][] matrix = ColorUtils.XYZ_TO_CAM16RGB;

    float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
    float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
    float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];

    // Maps surround onto nC: surround 2.0 gives 2/10 + 0.8 = 1.0, and surround 0 gives 0.8.
    float nC = surround / 10 + 0.8f;

    // nC is split at 0.9 so that each half interpolates over its own range; for nC = 1.0 the upper
    // branch calls lerp(0.59, 0.69, 10 × 0.1 = 1.0).
    float cChromaticity = nC >= 0.9
            ? ColorUtils.lerp(0.59f, 0.69f, 10 * (nC - 0.9f))
            : ColorUtils.lerp(0.525f, 0.59f, 10 * (nC - 0.8f));

    float dFactor;
    if (discountingIlluminant) {
      dFactor = 1.0f;
    } else {
      dFactor =
              nC * (1.0f - ((1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42f) / 92.0f)));
    }

    // Clamps the degree of adaptation to the range 0 to 1; discounting the illuminant skips the
    // formula and gives full adaptation.
    dFactor = dFactor > 1.0 ? 1.0f : dFactor < 0 ? 0.0f : dFactor;

    // With dFactor = 1 each gain is 100 divided by the white's channel response; with dFactor = 0
    // each gain is 1, which leaves that channel unadapted.
    float rgbDFactor = 100.0f / rW * dFactor + 1.0f - dFactor;
    float gRgbDFactor = 100.0f / gW * dFactor + 1.0f - dFactor;
    float bRgbDFactor = 100.0f / bW * dFactor + 1.0f - dFactor;

    float[] cDRgb = new float[] {rgbDFactor, gRgbDFactor, bRgbDFactor};

    float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
    float k4 = k * k * k * k;
    float k4F = 1.0f - k4;
    // For adaptingLuminance = 0, k = 1 and k4F = 0, so cFl is 0, which in turn makes cRgbA, the
    // achromatic response and flRoot all 0.
    float cFl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);

    // backgroundLuminance is an L* value, so it is first turned into Y and divided by the white's
    // Y; the same ratio is stored as n.
    float cZ = 1.48f + (float) Math.sqrt(ColorUtils.yFromLstar(backgroundLuminance) / whitePoint[1]);
    float cNbb = 0.725f / (float) Math.pow(ColorUtils.yFromLstar(backgroundLuminance) / whitePoint[1], 0.2);
    // create always sets ncb equal to nbb; only the public constructor can give them different
    // values.
    float cNcb = cNbb;
    float[] cRgbA = new float[] {
            (float) Math.pow(cFl * cDRgb[0] * rW / 100.0, 0.42),
            (float) Math.pow(cFl * cDRgb[1] * gW / 100.0, 0.42),
            (float) Math.pow(cFl * cDRgb[2] * bW / 100.0, 0.42)
    };
    float[] cRgbAf = new float[]{
            (400.0f * cRgbA[0]) / (cRgbA[0] + 27.13f),
            (400.0f * cRgbA[1]) / (cRgbA[1] + 27.13f),
            (400.0f * cRgbA[2]) / (cRgbA[2] + 27.13f)
    };
    // Weights the adapted white channels 2 : 1 : 0.05 and scales the sum by nbb to get the white's
    // achromatic response.
    float cA = (2.0f * cRgbAf[0] + cRgbAf[1] + 0.05f * cRgbAf[2]) * cNbb;

    return new ColorAppearanceModel(
        ColorUtils.yFromLstar(backgroundLuminance) / whitePoint[1],
        cA,
        cNbb,
        cNcb,
        cChromaticity,
        nC,
        cDRgb,
        cFl,
        (float) Math.pow(cFl, 0.25),
        cZ);
  }

  public float getAchromaticResponse() {
    return achromaticResponse;
  }

  public float getChromaticity() {
    return chromaticity;
  }

  public float getFl() {
    return fl;
  }

  public float getFlRoot() {
    return flRoot;
  }

  public float getN() {
    return n;
  }

  public float getNbb() {
    return nbb;
  }

  public float getNc() {
    return nc;
  }

  public float getNcb() {
    return ncb;
  }

  public float[] getDRgb() {
    return dRgb;
  }

  public float getZ() {
    return z;
  }
}
