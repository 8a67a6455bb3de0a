package app.shape;

/** Internal use for widgets that apply shape appearance models. */
public interface ShapeAppearanceAware {
  /**
   * Sets the shape appearance model.
   */
  void setShapeAppearanceModel(shape2.ShapeAppearanceModel shapeAppearanceModel);
}
