/*
 * Static passthrough that loads an Interpolator for an animation resource id through
 * AnimationUtils.
 */
package unnamed;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class AnimationHelper {
    public static Interpolator loadInterpolator(Context context, int resource) {
        return AnimationUtils.loadInterpolator(context, resource);
    }
}
