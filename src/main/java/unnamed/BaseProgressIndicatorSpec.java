package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public abstract class BaseProgressIndicatorSpec {

    public int trackColor;

    public int[] indicatorColors = new int[0];

    public int trackThickness;

    public int trackCornerRadius;

    public int showAnimationBehavior;

    public int hideAnimationBehavior;

    public int indicatorTrackGapSize;

    public BaseProgressIndicatorSpec(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(DimenRes.mtrl_progress_track_thickness);
        TypedArray attributes = ThemeUtils.obtainStyledAttributes(context, attributeSet, StyleableRes.BaseProgressIndicator, defStyleAttr, defStyleRes);
        this.trackThickness = AttrUtils.getDimensionValue(context, attributes, StyleableRes.BaseProgressIndicator_trackThickness, dimensionPixelSize);
        this.trackCornerRadius = Math.min(AttrUtils.getDimensionValue(context, attributes, StyleableRes.BaseProgressIndicator_trackCornerRadius, 0), this.trackThickness / 2);
        this.showAnimationBehavior = attributes.getInt(StyleableRes.BaseProgressIndicator_showAnimationBehavior, 0);
        this.hideAnimationBehavior = attributes.getInt(StyleableRes.BaseProgressIndicator_hideAnimationBehavior, 0);
        this.indicatorTrackGapSize = attributes.getDimensionPixelSize(StyleableRes.BaseProgressIndicator_indicatorTrackGapSize, 0);
        loadIndicatorColors(context, attributes);
        loadTrackColor(context, attributes);
        attributes.recycle();
    }

    public final void loadIndicatorColors(Context context, TypedArray typedArray) {
        if (!typedArray.hasValue(StyleableRes.BaseProgressIndicator_indicatorColor)) {
            this.indicatorColors = new int[]{ColorUtils.getThemeColor(context, AttrRes.colorPrimary, -1)};
        } else if (typedArray.peekValue(StyleableRes.BaseProgressIndicator_indicatorColor).type != 1) {
            this.indicatorColors = new int[]{typedArray.getColor(StyleableRes.BaseProgressIndicator_indicatorColor, -1)};
        } else {
            // type 1 is a resource reference, pointing to an array of colors
            this.indicatorColors = context.getResources().getIntArray(typedArray.getResourceId(StyleableRes.BaseProgressIndicator_indicatorColor, -1));
            if (this.indicatorColors.length == 0) {
                throw new IllegalArgumentException("indicatorColors cannot be empty when indicatorColor is not used.");
            }
        }
    }

    public final void loadTrackColor(Context context, TypedArray typedArray) {
        if (typedArray.hasValue(StyleableRes.BaseProgressIndicator_trackColor)) {
            this.trackColor = typedArray.getColor(StyleableRes.BaseProgressIndicator_trackColor, -1);
            return;
        }
        this.trackColor = this.indicatorColors[0];
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.disabledAlpha});
        float disabledAlpha = obtainStyledAttributes.getFloat(0, 0.2f);
        obtainStyledAttributes.recycle();
        this.trackColor = ColorUtils.withAlpha(this.trackColor, (int) (disabledAlpha * 255.0f));
    }

    public boolean isHideAnimationEnabled() {
        return this.hideAnimationBehavior != 0;
    }

    public boolean isShowAnimationEnabled() {
        return this.showAnimationBehavior != 0;
    }

    public void validateSpec() {
        if (this.indicatorTrackGapSize < 0) {
            throw new IllegalArgumentException("indicatorTrackGapSize must be >= 0.");
        }
    }
}
