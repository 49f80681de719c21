package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

/** Reads attribute values the way Material components do, over MaterialResources. */
public final class AttrUtils {
  private AttrUtils() {}

  public static int getDimensionValue(Context context, TypedArray attributes, int index, int defaultValue) {
    return MaterialResources.getDimensionPixelSize(context, attributes, index, defaultValue);
  }
}
