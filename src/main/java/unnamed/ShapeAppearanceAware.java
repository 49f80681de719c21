package unnamed;

/**
 * Lets callers hand a ShapeModel to any implementer without knowing its concrete type.
 */
public interface ShapeAppearanceAware {
    void setShapeAppearanceModel(ShapeModel shapeAppearanceModel);
}
