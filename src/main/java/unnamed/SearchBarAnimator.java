/*
 * Holds listener sets and show and hide animators for a search bar; hideCenterView stops both
 * animators before hiding the bar's center view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.search.SearchBar;

import java.util.LinkedHashSet;
import java.util.Set;

public class SearchBarAnimator {

  public final Set onShowListeners = new LinkedHashSet<>();
  public final Set onHideListeners = new LinkedHashSet<>();
  public final Set onStateListeners = new LinkedHashSet<>();

  public Animator showAnimator;
  public Animator hideAnimator;
  public Animator currentAnimator = null;

  public boolean enabled = true;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void hideCenterView(SearchBar searchBar) {
    // end() jumps an animator to its final values, so ending both first keeps either from
    // overwriting the alpha of 0 set below.
    if (showAnimator != null) {
      showAnimator.end();
    }
    if (hideAnimator != null) {
      hideAnimator.end();
    }
    View centerView = searchBar.getCenterView();
    if (centerView != null) {
      centerView.setAlpha(0);
    }
  }
}
