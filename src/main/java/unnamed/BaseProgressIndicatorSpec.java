/*
 * Reads the shared progress-indicator attributes (thickness, corner radius, animation behaviours,
 * gap size, indicator and track colours) from a styled-attribute set once, in the constructor, and
 * keeps them as public fields. Indicator colours must be loaded before the track colour, because
 * the default track colour is derived from the first indicator colour. Subclasses can extend
 * validateSpec, which here only rejects a negative gap.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;

public abstract class BaseProgressIndicatorSpec {

    public int trackColor;

    public int[] indicatorColors = new int[0];

    public int trackThickness;

    public int trackCornerRadius;

    public int showAnimationBehavior;

    public int hideAnimationBehavior;

    public int indicatorTrackGapSize;

    public BaseProgressIndicatorSpec(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Default thickness used when the attribute set gives no trackThickness.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.mtrl_progress_track_thickness);
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, attributeSet, R.styleable.ProgressIndicatorSpec, defStyleAttr, defStyleRes);
        this.trackThickness = MaterialResources.getDimensionPixelSize(context, attributes, R.styleable.ProgressIndicatorSpec_trackThickness, dimensionPixelSize);
        // The corner radius is clamped to half the thickness using integer division, so a 5px
        // track with a 10px requested radius ends up with a radius of 2.
        this.trackCornerRadius = Math.min(MaterialResources.getDimensionPixelSize(context, attributes, R.styleable.ProgressIndicatorSpec_trackCornerRadius, 0), this.trackThickness / 2);
        this.showAnimationBehavior = attributes.getInt(R.styleable.ProgressIndicatorSpec_showAnimationBehavior, 0);
        this.hideAnimationBehavior = attributes.getInt(R.styleable.ProgressIndicatorSpec_hideAnimationBehavior, 0);
        this.indicatorTrackGapSize = attributes.getDimensionPixelSize(R.styleable.ProgressIndicatorSpec_indicatorTrackGapSize, 0);
        // Order matters: loadTrackColor reads indicatorColors[0], so indicator colours must
        // already be set.
        loadIndicatorColors(context, attributes);
        loadTrackColor(context, attributes);
        // The array is recycled only after both colour loaders have read from it.
        attributes.recycle();
    }

    public final void loadIndicatorColors(Context context, TypedArray typedArray) {
        // With no indicatorColor attribute, falls back to the theme's colorPrimary, or -1 when the
        // theme lacks it.
        if (!typedArray.hasValue(R.styleable.ProgressIndicatorSpec_indicatorColor)) {
            this.indicatorColors = new int[]{MaterialColors.getColor(context, R.attr.colorPrimary, -1)};
        } else if (typedArray.peekValue(R.styleable.ProgressIndicatorSpec_indicatorColor).type != 1) {
            // Any non-reference value is read as one colour, giving a single-element array.
            this.indicatorColors = new int[]{typedArray.getColor(R.styleable.ProgressIndicatorSpec_indicatorColor, -1)};
        } else {
            // type 1 is a resource reference, pointing to an array of colors
            this.indicatorColors = context.getResources().getIntArray(typedArray.getResourceId(R.styleable.ProgressIndicatorSpec_indicatorColor, -1));
            // An empty referenced array is rejected so that indicatorColors[0] in loadTrackColor
            // always exists.
            if (this.indicatorColors.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
    }

    public final void loadTrackColor(Context context, TypedArray typedArray) {
        if (typedArray.hasValue(R.styleable.ProgressIndicatorSpec_trackColor)) {
            this.trackColor = typedArray.getColor(R.styleable.ProgressIndicatorSpec_trackColor, -1);
            return;
        }
        // Without an explicit trackColor, the track uses the first indicator colour faded by the
        // theme's disabledAlpha.
        this.trackColor = this.indicatorColors[0];
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
        // Falls back to 0.2 when the theme has no disabledAlpha.
        float disabledAlpha = obtainStyledAttributes.getFloat(0, 0.2f);
        obtainStyledAttributes.recycle();
        // The alpha is scaled to 0–255 and truncated, so 0.2 gives (int) 51.0 = 51.
        this.trackColor = MaterialColors.compositeARGBWithAlpha(this.trackColor, (int) (disabledAlpha * 255.0f));
    }

    public boolean isHideAnimationEnabled() {
        // Any non-zero behaviour value counts as enabled; the value 0 alone disables it.
        return this.hideAnimationBehavior != 0;
    }

    public boolean isShowAnimationEnabled() {
        return this.showAnimationBehavior != 0;
    }

    public void validateSpec() {
        // Thickness and radius are not checked here; only the gap size has to be non-negative.
        if (this.indicatorTrackGapSize < 0) {
            throw new IllegalArgumentException("indicatorTrackGapSize must be >= 0.");
        }
    }
}
