package unnamed;

/** The theme attributes BaseProgressIndicatorSpec reads. */
public final class AttrRes {
  private AttrRes() {}

  public static final int colorPrimary = com.google.android.material.R.attr.colorPrimary;
}
