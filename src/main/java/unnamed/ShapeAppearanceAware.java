package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Lets callers hand a ShapeAppearanceModel to any implementer without knowing its concrete type.
 */
public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
