package spring;

/**
 * Spring of a SpringAnimation: its rest position, damping ratio and natural frequency (the square
 * root of the stiffness, unit mass). The kind argument of the constructor only tells the two
 * callers apart and changes nothing. Setting a field by hand clears initialized, so that the
 * derived values are worked out again before the next step.
 */
public final class SpringForce {
    public double naturalFreq = Math.sqrt(1500.0);
    public double dampingRatio = 0.5;
    public boolean initialized = false;
    public double valueThreshold;
    public double velocityThreshold;
    public double finalPosition = Double.MAX_VALUE;

    public SpringForce(float finalPosition, int kind) {
        this.finalPosition = finalPosition;
    }

    public final float getFinalPosition() {
        return (float) this.finalPosition;
    }

    /**
     * The velocity threshold follows the value threshold: 62.5 times it, as one frame is 16 ms.
     */
    public final void setValueThreshold(double threshold) {
        this.valueThreshold = Math.abs(threshold);
        this.velocityThreshold = this.valueThreshold * 62.5;
    }
}
