package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * Helper for {@link ImageView} to perform tinting of its drawable.
 */
 public class ImageViewHelper {
    public final ImageView imageView;

    /**
     * tint comes from the setters and wins over internalTint; tmpTint is scratch reused by
     * applyTintIfNeeded.
     */
    public TintInfo internalTint;
    public TintInfo tint;
    public TintInfo tmpTint;

    public int level = 0;

    public ImageViewHelper(ImageView view) {
        imageView = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(imageView.getContext(),
                        attrs, R.styleable.AppCompatImageView, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(),
                R.styleable.AppCompatImageView, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable imageDrawable = imageView.getDrawable();
            if (imageDrawable == null) {
                // srcCompat is read only when the view has no drawable yet; -1 means the attribute
                // is absent.
                int id = a.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (id != -1) {
                    imageDrawable = AppCompatResources.getDrawable(
                            imageView.getContext(), id);
                    if (imageDrawable != null) {
                        imageView.setImageDrawable(imageDrawable);
                    }
                }
            }
            if (imageDrawable != null) {
                TintModeUtils.fixDrawable(imageDrawable);
            }

            if (a.hasValue(R.styleable.AppCompatImageView_tint)) {
                ImageViewCompat.setImageTintList(imageView,
                        a.getColorStateList(R.styleable.AppCompatImageView_tint));
            }

            if (a.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                ImageViewCompat.setImageTintMode(imageView,
                        TintModeUtils.parseTintMode(a.getInt(R.styleable.AppCompatImageView_tintMode, -1),
                                null));
            }
        } finally {
            // Recycled in finally so the attributes are released even if reading one throws.
            a.recycle();
        }
    }

    /**
     * Stores the drawable's level so that {@link #applyLevel()} can restore it.
     */
    public void storeDrawableLevel(Drawable drawable) {
        level = drawable.getLevel();
    }

    /**
     * Restores the stored level on whichever drawable is current; with no drawable nothing
     * happens.
     */
    public void applyLevel() {
        // Update the drawable's level
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setLevel(level);
        }
    }

    public void setImageResourceCompat(int resId) {
        // 0 clears the image. Either way the tint is reapplied so the current drawable gets it.
        if (resId != 0) {
            Drawable imageDrawable = AppCompatResources.getDrawable(imageView.getContext(), resId);
            if (imageDrawable != null) {
                TintModeUtils.fixDrawable(imageDrawable);
            }
            imageView.setImageDrawable(imageDrawable);
        } else {
            imageView.setImageDrawable(null);
        }
        applySupportImageTint();
    }

    //region Image tinting

    /**
     * Returns the tint applied to the image drawable, if specified.
     *
     * @see #setSupportImageTintList(ColorStateList)
     * @see #applySupportImageTint()
     *
     * @return the tint applied to the image drawable
     */
    public ColorStateList getSupportImageTintList() {
        return tint != null ? tint.tintList : null;
    }

    /**
     * Specifies tint to be used for the image drawable.
     *
     * @param tintList the tint to apply, may be {@code null}
     *
     * @see #getSupportImageTintList()
     * @see #applySupportImageTint()
     */
    public void setSupportImageTintList(ColorStateList tintList) {
        if (tint == null) {
            tint = new TintInfo();
        }
        // hasTintList is set even for null, so a null list still counts as explicitly set; the
        // mode setter works the same way.
        tint.tintList = tintList;
        tint.hasTintList = true;

        applySupportImageTint();
    }

    /**
     * Returns the blending mode used to apply the tint to the image drawable, if specified.
     *
     * @see #setSupportImageTintMode(PorterDuff.Mode)
     * @see #applySupportImageTint()
     *
     * @return the blending mode used to apply the tint to the image drawable
     */
    public PorterDuff.Mode getSupportImageTintMode() {
        return tint != null ? tint.tintMode : null;
    }

    /**
     * Specifies the blending mode used to apply the tint to the image drawable.
     *
     * @param tintMode the blending mode used to apply the tint, may be
     *                 {@code null}
     *
     * @see #getSupportImageTintMode()
     * @see #applySupportImageTint()
     */
    public void setSupportImageTintMode(PorterDuff.Mode tintMode) {
        if (tint == null) {
            tint = new TintInfo();
        }
        tint.tintMode = tintMode;
        tint.hasTintMode = true;

        applySupportImageTint();
    }

    /**
     * Applies the tint to the image drawable.
     */
    public void applySupportImageTint() {
        final Drawable d = imageView.getDrawable();
        if (d != null) {
            TintModeUtils.fixDrawable(d);
        }

        if (d != null) {
            // With an internal tint present, a tint found through ImageViewCompat is applied
            // and ends the method; only if none is found do tint and internalTint below apply.
            if (hasInternalTint() && applyTintIfNeeded(d)) {
                return;
            }

            // The image tint takes precedence over the internal tint.
            if (tint != null) {
                DrawableTintHelper.applyTint(d, tint, imageView.getDrawableState());
            } else if (internalTint != null) {
                DrawableTintHelper.applyTint(d, internalTint, imageView.getDrawableState());
            }
        }
    }

    /**
     * Whether an internal tint has been set.
     */
    public final boolean hasInternalTint() {
        return internalTint != null;
    }

    public boolean shouldApplyTint() {
        // False when the background is a RippleDrawable.
        return !(imageView.getBackground() instanceof RippleDrawable);
    }

    public final boolean applyTintIfNeeded(Drawable drawable) {
        // tmpTint is cleared and refilled on every call, so its contents hold only for that call.
        // Returns true only if a compat tint list or mode was found and applied.
        if (tmpTint == null) {
            tmpTint = new TintInfo();
        }
        final TintInfo imageTint = tmpTint;
        imageTint.clear();

        final ColorStateList tintList = ImageViewCompat.getImageTintList(imageView);
        if (tintList != null) {
            imageTint.hasTintList = true;
            imageTint.tintList = tintList;
        }

        final PorterDuff.Mode tintMode = ImageViewCompat.getImageTintMode(imageView);
        if (tintMode != null) {
            imageTint.hasTintMode = true;
            imageTint.tintMode = tintMode;
        }

        if (imageTint.hasTintList || imageTint.hasTintMode) {
            DrawableTintHelper.applyTint(drawable, imageTint, imageView.getDrawableState());
            return true;
        }

        return false;
    }

    //endregion
 }
