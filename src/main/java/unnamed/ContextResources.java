/*
 * Resources wrapper whose drawable lookup loads through the base class and then passes each
 * non-null drawable, with its id and the context, to the shared DrawableCache. The context is held
 * weakly, so that step is skipped once it has been collected.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class ContextResources extends ResourcesBase {
    public final WeakReference contextRef;

    public ContextResources(Context context, Resources resources) {
        super(resources);
        this.contextRef = new WeakReference(context);
    }

    @Override
    public Drawable getDrawable(int id) {
        Drawable drawable = loadDrawable(id);
        Context context = (Context)this.contextRef.get();
        if (drawable != null && context != null) {
            DrawableCache.getInstance().processDrawable(context, id, drawable);
        }

        return drawable;
    }
}
