package unnamed;

/** The styleable BaseProgressIndicatorSpec reads (res/values/attrs.xml) and its indexes. */
public final class StyleableRes {
  private StyleableRes() {}

  public static final int[] BaseProgressIndicator = R.styleable.ProgressIndicatorSpec;
  public static final int BaseProgressIndicator_trackThickness = R.styleable.ProgressIndicatorSpec_trackThickness;
  public static final int BaseProgressIndicator_trackCornerRadius = R.styleable.ProgressIndicatorSpec_trackCornerRadius;
  public static final int BaseProgressIndicator_indicatorColor = R.styleable.ProgressIndicatorSpec_indicatorColor;
  public static final int BaseProgressIndicator_trackColor = R.styleable.ProgressIndicatorSpec_trackColor;
  public static final int BaseProgressIndicator_showAnimationBehavior = R.styleable.ProgressIndicatorSpec_showAnimationBehavior;
  public static final int BaseProgressIndicator_hideAnimationBehavior = R.styleable.ProgressIndicatorSpec_hideAnimationBehavior;
  public static final int BaseProgressIndicator_indicatorTrackGapSize = R.styleable.ProgressIndicatorSpec_indicatorTrackGapSize;
}
