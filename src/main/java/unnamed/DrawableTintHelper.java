package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

/** Applies a TintInfo to a drawable for a view state, as a colour filter. */
public final class DrawableTintHelper {
  private DrawableTintHelper() {}

  public static void applyTint(Drawable drawable, TintInfo tint, int[] state) {
    if (tint.hasTintList || tint.hasTintMode) {
      PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
      if (!tint.hasTintList || tint.tintList == null || mode == null) {
        drawable.setColorFilter(null);
        return;
      }
      int color = tint.tintList.getColorForState(state, Color.TRANSPARENT);
      drawable.setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(color, mode));
    } else {
      drawable.clearColorFilter();
    }
  }
}
