package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

/** Keeps the constant state of each drawable loaded by id, so the same drawable can be made again. */
public final class DrawableCache {
  private static final DrawableCache INSTANCE = new DrawableCache();
  private final SparseArray<Drawable.ConstantState> states = new SparseArray<>();

  public static DrawableCache getInstance() {
    return INSTANCE;
  }

  public synchronized void processDrawable(Context context, int id, Drawable drawable) {
    Drawable.ConstantState state = drawable.getConstantState();
    if (state != null) {
      states.put(id, state);
    }
  }
}
