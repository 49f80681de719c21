/*
 * Sends window insets down a view tree while capturing what each view's own handling returns. For
 * each view it briefly installs a listener. That listener stores the result from the tagged
 * listener, or from the view's own onApplyWindowInsets, and hands back consumed insets. The method
 * then dispatches and restores a listener from the tags. Unless the captured insets are null or
 * consumed, it recurses into a ViewGroup's children with them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsDispatcher {
    public static final WindowInsets CONSUMED_INSETS = WindowInsetsCompat.CONSUMED.toWindowInsets();
    public static boolean applyInsetsEnabled = false;

    public static WindowInsets dispatchWindowInsets(View view, WindowInsets windowInsets) {
        View.OnApplyWindowInsetsListener applyInsetsListener;
        Object listenerTag = view.getTag(R.id.tag_on_apply_window_listener);
        Object animationCallbackTag = view.getTag(R.id.tag_window_insets_animation_callback);
        // A listener stored under the listener tag wins; otherwise the animation-callback tag is
        // used only if it is also a listener.
        if (listenerTag instanceof View.OnApplyWindowInsetsListener) {
            applyInsetsListener = (View.OnApplyWindowInsetsListener) listenerTag;
        } else {
            applyInsetsListener = animationCallbackTag instanceof View.OnApplyWindowInsetsListener ? (View.OnApplyWindowInsetsListener) animationCallbackTag : null;
        }
        // One-element array so the lambda can hand the captured insets back.
        final WindowInsets[] result = new WindowInsets[1];
        // Temporarily intercept the view's insets handling to capture the insets it produces
        view.setOnApplyWindowInsetsListener((v, insets) -> applyListenerInsets(result, applyInsetsListener, v, insets));

        view.dispatchApplyWindowInsets(windowInsets);

        Object compatDispatchTag = view.getTag(R.id.tag_compat_insets_dispatch);
        // Restores the compat-dispatch tag's listener if present, else the one chosen above; a
        // null choice leaves the view with no listener.
        view.setOnApplyWindowInsetsListener(compatDispatchTag instanceof View.OnApplyWindowInsetsListener ? (View.OnApplyWindowInsetsListener) compatDispatchTag : applyInsetsListener);

        WindowInsets windowInsetsImpl = result[0];
        if (windowInsetsImpl != null && !windowInsetsImpl.isConsumed() && (view instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                dispatchWindowInsets(viewGroup.getChildAt(i), result[0]);
            }
        }
        // Returns this view's own captured insets, not anything its children produced.
        return result[0];
    }

    public abstract static class TransitionGroupHelper {
        public static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }
    }

    public static boolean isTransitionGroup(ViewGroup viewGroup) {
        return TransitionGroupHelper.isTransitionGroup(viewGroup);
    }

    public static WindowInsets applyListenerInsets(WindowInsets[] arr, View.OnApplyWindowInsetsListener onApplyWindowInsetsListener, View view, WindowInsets windowInsets) {
        if (onApplyWindowInsetsListener != null) {
            arr[0] = onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        } else {
            arr[0] = view.onApplyWindowInsets(windowInsets);
        }

        return CONSUMED_INSETS;
    }

}
