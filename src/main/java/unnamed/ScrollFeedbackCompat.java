/*
 * Forwards scroll-limit and scroll-progress events for a view to the platform
 * ScrollFeedbackProvider where the running Android version has it, and drops them otherwise. The
 * choice is made once in the constructor and stored in impl. Every later call on this object
 * therefore goes to the same implementation.
 */
package unnamed;

import android.os.Build;
import android.view.ScrollFeedbackProvider;
import android.view.View;

public class ScrollFeedbackCompat {
    public final ScrollFeedbackImpl impl;

    /**
     * Chosen below the API level check; both of its methods do nothing.
     */
    public static class NoOpScrollFeedback implements ScrollFeedbackImpl {

        @Override
        public void onScrollLimit(int horizontalDirection, int verticalDirection, int source, boolean isMax) {

        }

        @Override
        public void onScrollProgress(int horizontalDirection, int verticalDirection, int source, int amount) {

        }
    }

    public interface ScrollFeedbackImpl {
        void onScrollLimit(int horizontalDirection, int verticalDirection, int source, boolean isMax);

        void onScrollProgress(int horizontalDirection, int verticalDirection, int source, int amount);
    }

    public static class ProviderScrollFeedback implements ScrollFeedbackImpl {
        public final ScrollFeedbackProvider provider;

        public ProviderScrollFeedback(View view) {
            // The provider is created once per view and reused for every forwarded call.
            provider = ScrollFeedbackProvider.createProvider(view);
        }

        @Override
        public void onScrollLimit(int horizontalDirection, int verticalDirection, int source, boolean isStart) {
            provider.onScrollLimit(horizontalDirection, verticalDirection, source, isStart);
        }

        @Override
        public void onScrollProgress(int horizontalDirection, int verticalDirection, int source, int amount) {
            provider.onScrollProgress(horizontalDirection, verticalDirection, source, amount);
        }
    }

    public ScrollFeedbackCompat(View view) {
        // ScrollFeedbackProvider exists only from this API level, so ProviderScrollFeedback is
        // instantiated only on this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            impl = new ProviderScrollFeedback(view);
        } else {
            impl = new NoOpScrollFeedback();
        }
    }

    public static ScrollFeedbackCompat create(View view) {
        return new ScrollFeedbackCompat(view);
    }


    /**
     * The boolean is passed unchanged to whichever implementation was chosen.
     */
    public void onScrollLimit(int horizontalDirection, int verticalDirection, int source, boolean isStart) {
        impl.onScrollLimit(horizontalDirection, verticalDirection, source, isStart);
    }

    public void onScrollProgress(int horizontalDirection, int verticalDirection, int source, int amount) {
        impl.onScrollProgress(horizontalDirection, verticalDirection, source, amount);
    }

}
