package physics;

import range.RandomRange;

/**
 * A damped spring pulling a value toward endPosition, set by its duration (the period of one
 * swing, in seconds) and bounce (0 no overshoot, toward 1 more bounce). updateValues advances a
 * value and velocity by a time step with the closed-form solution of the damped oscillator.
 */
public final class SpringModel {
    public double angularFrequency = 2 * Math.PI / 0.5;
    public double dampingRatio = 1.0;
    public double endPosition;
    public boolean hasEndPosition;
    /** Set once the derived constants match the current parameters. */
    public boolean initialized;
    public double valueThreshold = 0.001;
    public double velocityThreshold = 0.001 * 62.5;

    private double dampedFrequency;
    private double rootPlus;
    private double rootMinus;

    /** duration in seconds; bounce below 0 stretches the damping beyond critical. */
    public void configure(float duration, float bounce) {
        angularFrequency = 2 * Math.PI / Math.max(duration, 1e-3f);
        dampingRatio = bounce >= 0 ? 1.0 - bounce : 1.0 / (1.0 + bounce);
        initialized = false;
    }

    private void init() {
        if (initialized) {
            return;
        }
        double w = angularFrequency;
        double z = dampingRatio;
        if (z < 1) {
            dampedFrequency = w * Math.sqrt(1 - z * z);
        } else if (z > 1) {
            double s = w * Math.sqrt(z * z - 1);
            rootPlus = -z * w + s;
            rootMinus = -z * w - s;
        }
        initialized = true;
    }

    /** The velocity a run starts with from value: a spring released from rest keeps velocity. */
    public double computeStartVelocity(float value, float velocity) {
        init();
        return velocity;
    }

    public boolean isAtEquilibrium(float value, float velocity) {
        return Math.abs(velocity) < velocityThreshold && Math.abs(value - endPosition) < valueThreshold;
    }

    /** The value and velocity after deltaMs milliseconds. */
    public RandomRange updateValues(long deltaMs, float value, float velocity) {
        init();
        double t = deltaMs / 1000.0;
        double x0 = value - endPosition;
        double v0 = velocity;
        double w = angularFrequency;
        double z = dampingRatio;
        double x;
        double v;
        if (z < 1) {
            double wd = dampedFrequency;
            double decay = Math.exp(-z * w * t);
            double a = x0;
            double b = (v0 + z * w * x0) / wd;
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            x = decay * (a * cos + b * sin);
            v = -z * w * x + decay * (-a * wd * sin + b * wd * cos);
        } else if (z == 1) {
            double decay = Math.exp(-w * t);
            double b = v0 + w * x0;
            x = (x0 + b * t) * decay;
            v = b * decay - w * x;
        } else {
            double coeffB = (rootMinus * x0 - v0) / (rootMinus - rootPlus);
            double coeffA = x0 - coeffB;
            x = coeffA * Math.exp(rootMinus * t) + coeffB * Math.exp(rootPlus * t);
            v = coeffA * rootMinus * Math.exp(rootMinus * t) + coeffB * rootPlus * Math.exp(rootPlus * t);
        }
        RandomRange state = new RandomRange(1);
        state.value = (float) (x + endPosition);
        state.velocity = (float) v;
        return state;
    }
}
