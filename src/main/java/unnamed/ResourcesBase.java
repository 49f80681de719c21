package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Resources over the same assets, configuration and metrics as the resources it wraps. */
public class ResourcesBase extends Resources {
  public ResourcesBase(Resources resources) {
    super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
  }

  /** Loads a drawable the plain way, without what a subclass adds in getDrawable. */
  public final Drawable loadDrawable(int id) {
    return super.getDrawable(id, null);
  }
}
