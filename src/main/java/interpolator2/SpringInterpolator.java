/*
 * Maps animation progress to an eased value with one of two curves, chosen by phase. In phase 0,
 * configure solves a SpringEstimator from the tension and friction in springConfig.
 * getInterpolation then samples that spring at progress times settleDuration and divides the
 * position by the spring's displacement. In phase 1, a fixed exponential curve is scaled by the
 * NORMALIZE constants, and any other phase returns progress unchanged. settleDuration is set only
 * in configure, so configure has to run again after springConfig changes for phase 0 to follow
 * them.
 */
package interpolator2;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import app.spring.SpringConfig;
import app.log2.SpringLog;
import pager.StringHelper;
import physics.SpringEstimator;
import app.toolbar.CommonUtils;

public final class SpringInterpolator implements Interpolator {

    // Reference values used to normalize the spring curve.
    public static final float NORMALIZE_SCALE = 1.0f / springCurve(1.0f);
    public static final float NORMALIZE_OFFSET =
            1.0f - (springCurve(1.0f) * NORMALIZE_SCALE);

    /**
     * The spring's estimated run time in milliseconds plus 20 ms; getInterpolation scales progress
     * by this value.
     */
    public float settleDuration;
    /**
     * Holds the last phase-0 result computed with a non-negligible displacement.
     */
    public float lastValue;
    public final SpringConfig springConfig;
    /**
     * Selects the curve: 0 for the solved spring, 1 for the normalized exponential curve, and any
     * other value for identity.
     */
    public int phase = 0;
    public final SpringEstimator spring;

    // Default tension 90 and friction 20.
    public SpringInterpolator() {
        this.springConfig = new SpringConfig(90.0d, 20.0d);
        this.spring = new SpringEstimator(null);
        configure(90.0d, 20.0d, 1000.0f, 0);
    }

    // Curve used by the second interpolation phase.
    public static float springCurve(float input) {
        // The input is stretched by 8, so only inputs below 0.125 take the first branch, x - (1 -
        // e^-x), which starts at 0 for input 0.
        float scaledInput = input * 8.0f;
        return scaledInput < 1.0f
                ? scaledInput - (1.0f - (float) Math.exp(-scaledInput))
                : StringHelper.multiplyAdd(1.0f, (float) Math.exp(1.0f - scaledInput), 0.63212055f, 0.36787945f);
    }

    public final void configure(double tension, double friction, float artMode, int startAtStroke) {
        this.springConfig.tension = tension;
        this.springConfig.friction = friction;
        SpringLog.verbose("VPInterpolator2", "tension=" + tension + " , friction=" + friction);
        SpringEstimator springEstimator = this.spring;
        SpringConfig springConfig = this.springConfig;
        springEstimator.solve(0.0f, artMode, startAtStroke, springConfig, 1.0f, 10.0f);
        // For example, if the solver estimates 480 ms, settleDuration becomes 500, and progress
        // 0.5 later samples the spring at 0.25 s.
        this.settleDuration = this.spring.getDurationMs() + 20.0f;
    }

    @Override
    public final float getInterpolation(float progress) {
        int currentState = this.phase;
        float lastInterpolationValue;

        if (currentState == 0) {
            // Progress of exactly 1 returns 1 directly, so the animation ends on its final value
            // whatever the spring position is.
            if (Float.compare(progress, 1.0f) != 0) {
                float currentPosition;
                float elapsedTimeSeconds = (this.settleDuration * progress) / 1000.0f;
                SpringEstimator springEstimator = this.spring;
                float splinePosition = springEstimator.getPositionAt(elapsedTimeSeconds);
                // Only negative progress gives a negative time; the time then falls back to the
                // real time elapsed since the estimator's startTimeMs.
                float adjustedTime = elapsedTimeSeconds < 0.0f
                        ? (float) ((SystemClock.elapsedRealtime() - springEstimator.startTimeMs) / 1000.0)
                        : elapsedTimeSeconds;

                float currentPositionCompare = springEstimator.getPositionAt(adjustedTime);
                // The position counts as settled when it lies within velocityThreshold of origin
                // on either side.
                boolean isAtEquilibrium = currentPositionCompare > springEstimator.origin - springEstimator.velocityThreshold && currentPositionCompare < springEstimator.origin + springEstimator.velocityThreshold;
                if (isAtEquilibrium) {
                    float timeSec = adjustedTime < 0.0f
                            ? (float) ((SystemClock.elapsedRealtime() - springEstimator.startTimeMs) / 1000.0)
                            : adjustedTime;
                    spring.estimate.SpringEstimator springSolver = springEstimator.solver;
                    float velocity = springSolver != null ? springSolver.getVelocity(timeSec) : 0.0f;
                    float velocityThreshold = springEstimator.velocityThreshold;

                    // Every branch here uses splinePosition; the equilibrium and velocity checks
                    // only decide whether a log line is written.
                    if (velocity > 0.0f - velocityThreshold && velocity < velocityThreshold + 0.0f) {
                        currentPosition = splinePosition;
                        StringBuilder equilibriumLog = new StringBuilder();
                        equilibriumLog.append("equilibrium at");
                        equilibriumLog.append(elapsedTimeSeconds);
                        SpringLog.verbose("VPInterpolator2", equilibriumLog.toString());
                    } else {
                        currentPosition = splinePosition;
                    }
                } else {
                    currentPosition = splinePosition;
                }

                spring.estimate.SpringEstimator solver = springEstimator.solver;
                float startPosition = solver != null ? solver.getInitialValue() : 0.0f;
                // The returned value is position divided by displacement. For example, with origin
                // 1 and endPosition 0, a position of 0.8 gives 0.8.
                float displacement = springEstimator.origin - springEstimator.endPosition;
                float valueRange = Math.abs(startPosition) + displacement;

                // A displacement near zero would blow up the division, so this branch divides by
                // |start| + displacement instead, and lastValue is left unchanged.
                if (Math.abs(displacement) < 1.0E-5f) {
                    lastInterpolationValue = (currentPosition + valueRange) / valueRange;
                } else {
                    this.lastValue = currentPosition / displacement;
                    CommonUtils.logBuilderFloat(new StringBuilder("getInterpolation mValue="), this.lastValue, "VPInterpolator2");
                    lastInterpolationValue = this.lastValue;
                }
            } else {
                lastInterpolationValue = 1.0f;
            }

            return lastInterpolationValue;
        } else if (this.phase == 1) {
            Float.compare(progress, 1.0f);

            // progress is reassigned to the scaled curve, so a result that is zero or negative
            // falls through to the final return without the offset.
            progress = NORMALIZE_SCALE * springCurve(progress);
            if (progress > 0.0f) {
                return NORMALIZE_OFFSET + progress;
            }
        }
        return progress;
    }
}
