/*
 * Plays a list of animators together in an AnimatorSet. An animator that changes nothing is put at
 * the front, lasting as long as the latest-ending animator in the list.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public abstract class AnimatorUtils {

    public static void playTogetherWithDelay(AnimatorSet animatorSet, List animatorList) {

        int count = animatorList.size();
        long totalDelay = 0L;
        for (int i = 0; i < count; ++i) {
            Animator animator = (Animator) animatorList.get(i);
            // The end time is start delay plus duration: (100 ms, 300 ms) and (0, 250 ms) give 400
            // ms, and an empty list gives 0.
            totalDelay = Math.max(totalDelay, animator.getStartDelay() + animator.getDuration());
        }

        // Placeholder animator that spans the longest animation in the list
        Animator spacer = ValueAnimator.ofInt(new int[]{0, 0});
        spacer.setDuration(totalDelay);
        // The spacer goes into the caller's own list, which must accept add and grows by one.
        animatorList.add(0, spacer);
        animatorSet.playTogether(animatorList);
    }
}
