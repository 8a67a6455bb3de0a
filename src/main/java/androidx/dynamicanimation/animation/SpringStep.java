package androidx.dynamicanimation.animation;

/**
 * Reaches this library's spring step, which is package-private, for app.animation.SpringAnimation
 * (the app's inlined copy of SpringAnimation, whose frame step is not in the tree).
 */
public final class SpringStep {
    private SpringStep() {
    }

    /**
     * Advances a spring by deltaT ms from value/velocity. Returns {value, velocity, atRest}; at rest
     * (atRest 1) the value is the final position and the velocity 0.
     */
    public static float[] step(float finalPosition, double naturalFreq, double dampingRatio,
            double valueThreshold, float value, float velocity, long deltaT) {
        SpringForce force = new SpringForce(finalPosition);
        force.setStiffness((float) (naturalFreq * naturalFreq));
        force.setDampingRatio((float) dampingRatio);
        force.setValueThreshold(valueThreshold);
        DynamicAnimation.MassState state = force.updateValues(value, velocity, deltaT);
        if (force.isAtEquilibrium(state.mValue, state.mVelocity)) {
            return new float[]{finalPosition, 0f, 1f};
        }
        return new float[]{state.mValue, state.mVelocity, 0f};
    }
}
