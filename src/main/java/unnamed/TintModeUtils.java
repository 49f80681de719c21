package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.DrawableUtils;

/** Tint-mode parsing over AppCompat DrawableUtils, and the drawable fix-up before tinting. */
public final class TintModeUtils {
  private TintModeUtils() {}

  public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
    return DrawableUtils.parseTintMode(value, defaultMode);
  }

  /** Makes the drawable safe to tint: a mutable drawable gets its own state first. */
  public static void fixDrawable(Drawable drawable) {
    if (DrawableUtils.canSafelyMutateDrawable(drawable)) {
      drawable.mutate();
    }
  }
}
