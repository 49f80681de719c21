package unnamed;

/** The dimension resources BaseProgressIndicatorSpec reads. */
public final class DimenRes {
  private DimenRes() {}

  public static final int mtrl_progress_track_thickness = com.google.android.material.R.dimen.mtrl_progress_track_thickness;
}
