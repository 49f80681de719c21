package unnamed;

import android.content.Context;
import android.text.TextPaint;

/** A text appearance that TextPaintHelper applies to its paint, for measuring and for drawing. */
public interface TextStyle {
  void applyMeasureState(Context context, TextPaint paint, FontRequestCallback callback);

  void applyDrawState(Context context, TextPaint paint, FontRequestCallback callback);
}
