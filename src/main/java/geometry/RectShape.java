package geometry;

/**
 * Colour ramp modifier of a particle system: for a value in (minValue, maxValue) the colour scale
 * goes linearly from startScale to endScale (type 2).
 */
public final class RectShape extends Shape2 {
    public RectShape(float minValue, float maxValue, float startScale, float endScale) {
        // Sizes are differences: minValue 10 and maxValue 30 give width 20. Reversed bounds are not
        // checked and give negative sizes.
        this.left = minValue;
        this.right = maxValue;
        this.width = maxValue - minValue;
        this.top = startScale;
        this.height = endScale - startScale;
        this.type = 2;
    }
}
